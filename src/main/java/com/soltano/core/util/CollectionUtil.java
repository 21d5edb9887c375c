package com.soltano.core.util;

import java.util.List;

/**
 * Helpers for collections.
 */
public class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * Joins the strings with the separator between them; an empty list gives "".
	 */
	public static String joinCollection(String separator, List<String> strings) {
		return String.join(separator, strings);
	}
}
