package com.soltano.util;

/**
 * Helpers for strings.
 */
public class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * Returns true if the string is null or has no characters.
	 */
	public static boolean isEmpty(String s) {
		// Whitespace counts as characters: " " is not empty.
		return s == null || s.length() == 0;
	}
}
