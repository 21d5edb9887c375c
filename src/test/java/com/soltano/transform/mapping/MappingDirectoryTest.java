/*
 * Drives the mapping directory through the host, which reaches its static methods by name and its
 * results only by reflection. initializeLoadAll reads every mapping registered in the extension
 * registry. getMappingService then returns the service for a source vocabulary, whose platforms
 * and mapping data are checked. The tests also install a bundle that points at a mapping file it
 * lacks, ask for an unknown vocabulary, and run the loading job under a recording monitor.
 */
package com.soltano.transform.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.transform.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/**
 * The mapping directory, loaded through the host's extension registry.
 */
class MappingDirectoryTest {

	/**
	 * The directory lives in the plugin's class loader, so it is named by string and called
	 * through the host.
	 */
	static final String DIRECTORY = "com.soltano.transform.mapping.MappingDirectory";

	@Test
	void loadsEveryRegisteredMapping() throws Exception {
		// The load runs first, since getMappingService reads what it loaded.
		Host.call(DIRECTORY, "initializeLoadAll");
		Object service = Host.call(DIRECTORY, "getMappingService", "GenericJH_1.0_Soltano_1.0");
		List<?> platforms = (List<?>) service.getClass().getMethod("getPlatforms").invoke(service);
		assertTrue(platforms.contains("Java_1.5_Swing") && platforms.contains("Java_1.3_Swing"), platforms.toString());
		Object data = service.getClass().getMethod("getMappingData", String.class, String.class).invoke(service, "G:Area", "Java_1.5_Swing");
		// The second entry of the mapping data for G:Area on Java 1.5 Swing names JPanel as its
		// initial class.
		assertEquals("JPanel", ((List<?>) data).get(1).getClass().getMethod("getInitialVocabClassName").invoke(((List<?>) data).get(1)));
	}

	@Test
	void aMappingFileMissingFromItsBundleLeavesTheOthersLoaded() throws Exception {
		File jar = File.createTempFile("missing", ".jar");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
		// The bundle holds only plugin.xml, so its mapping-file entry names a file that does not
		// exist.
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", "test.missing;singleton:=true");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			out.putNextEntry(new JarEntry("plugin.xml"));
			out.write(("<plugin><extension point='com.soltano.transform.mappings'><mapping source-vocabulary='Test_1.0'"
				+ " transform-target='None_1.0' mapping-file='mappings/none.xml'/></extension></plugin>").getBytes());
		}
		// The bundle is installed in the running framework and uninstalled in the finally block,
		// so later loads do not see it.
		Bundle bundle = Host.plugin().getBundleContext().installBundle(jar.toURI().toString());
		try {
			bundle.start();
			Host.call(DIRECTORY, "initializeLoadAll");
			Object service = Host.call(DIRECTORY, "getMappingService", "GenericJH_1.0_Soltano_1.0");
			// The generic vocabulary still lists 8 platforms after loading with the broken bundle
			// present.
			assertEquals(8, ((List<?>) service.getClass().getMethod("getPlatforms").invoke(service)).size());
		} finally {
			bundle.uninstall();
			jar.delete();
		}
	}

	@Test
	void namesAnUnknownVocabulary() throws Exception {
		Host.call(DIRECTORY, "initializeLoadAll");
		// Host.call reports a failure of the called method as an InvocationTargetException, whose
		// cause carries the directory's message.
		InvocationTargetException e = org.junit.jupiter.api.Assertions.assertThrows(InvocationTargetException.class,
			() -> Host.call(DIRECTORY, "getMappingService", "Generic_2.0"));
		assertEquals("The vocabulary Generic_2.0 is not recognized.", e.getCause().getMessage());
	}

	@Test
	void theRunnableLoadsTheMappingsUnderAMonitor() throws Exception {
		List<String> calls = new ArrayList<String>();
		// The job and the monitor interface come from the plugin's class loader, so the run method
		// is found by its exact parameter type.
		Object runnable = Host.plugin().loadClass("com.soltano.transform.mapping.job.LoadMappingFileRunnable").getConstructor().newInstance();
		Class<?> monitorType = Host.plugin().loadClass("org.eclipse.core.runtime.IProgressMonitor");
		runnable.getClass().getMethod("run", monitorType).invoke(runnable, Host.monitor(calls));
		// The job begins a single task with -1, the monitor's unknown amount of work, and makes no
		// other monitor call.
		assertEquals("[beginTask[Loading transform engine mappings ..., -1]]", calls.toString());
		// After the run the directory reports itself initialized.
		assertEquals(Boolean.TRUE, Host.call(DIRECTORY, "isInitialized"));
	}
}
