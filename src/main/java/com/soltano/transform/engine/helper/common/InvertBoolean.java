package com.soltano.transform.engine.helper.common;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Class for inverting the value of a boolean in a UIML part.
 *
 */
public class InvertBoolean implements Conversion
{
	/**
	 * Invert the value of a boolean in a UIML part.
	 * 
	 * @param origValue The boolean value to be inverted.
	 */
	public Vector convert(String origValue) throws Exception
	{
		Vector V = new Vector();
		// The comparison ignores case, so "True" and "TRUE" both invert; the output is always
		// lowercase.
		String newVal = origValue.toUpperCase();
		if (newVal.compareTo("TRUE") == 0) {
			V.add("false");
		} else if (newVal.compareTo("FALSE") == 0) {
			V.add("true");
		} else {
			// Anything other than true or false is rejected rather than passed through.
			throw new Exception("Value was neither true nor false.");
		}
		return V;
	}
}
