/*
 * Loads every transform engine mapping through MappingDirectory as a JFace runnable, so the load
 * can run under a progress monitor.
 */
package com.soltano.transform.mapping.job;

import com.soltano.transform.mapping.MappingDirectory;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class LoadMappingFileRunnable implements IRunnableWithProgress {

	public static final String TASK_NAME = "Loading transform engine mappings ...";

	public LoadMappingFileRunnable() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		// Total work is UNKNOWN because the load reports no step count.
		monitor.beginTask(TASK_NAME, IProgressMonitor.UNKNOWN);

		try {
			MappingDirectory.internalInitializeLoadAll();
		} catch (Exception e) {
			// Wraps any failure unchecked, because run declares only InvocationTargetException and
			// InterruptedException.
			throw new RuntimeException(e);
		}
	}
}
