package com.soltano.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the errors of the plug-ins, through java.util.logging, one logger per plug-in id.
 */
public class SoltanoLogger {

	private SoltanoLogger() {
	}

	public static void error(String plugin, String message, Exception e) {
		Logger.getLogger(plugin).log(Level.SEVERE, message, e);
	}
}
