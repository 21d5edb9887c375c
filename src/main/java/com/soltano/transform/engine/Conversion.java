package com.soltano.transform.engine;

import java.util.Vector;

/**
 * A conversion of a property value, named by a mapping. TransformProperty calls the convert
 * method whose parameter fits the value (a conversion may add others, e.g. for a Constant). The
 * first element of the result is the property's new value; each further element is the value of
 * the next property name the mapping gives.
 */
public interface Conversion {

	/**
	 * Element 0 is the new value. Later elements go, in order, to the further property names of
	 * the mapping.
	 */
	public Vector convert(String value) throws Exception;
}
