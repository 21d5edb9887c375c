package com.soltano.transform.engine.helper.common;

import com.soltano.transform.engine.Conversion;

import java.util.Properties;
import java.util.Vector;

/**
 * Class for inverting g:align values.
 *
 */
public class InvertAlign implements Conversion
{
	/**
	 * Maps each alignment value to its opposite.
	 */
	private static Properties alignMap = new Properties();

	/**
	 * CENTER maps to itself; any value outside these keys, including lowercase spellings, falls
	 * back to CENTER in convert.
	 */
	static
	{
		alignMap.setProperty("LEFT", "RIGHT");
		alignMap.setProperty("CENTER", "CENTER");
		alignMap.setProperty("RIGHT", "LEFT");
		alignMap.setProperty("TOP", "BOTTOM");
		alignMap.setProperty("BOTTOM", "TOP");
	}

	
	/**
	 * Invert an alignment value; unknown values become CENTER.
	 * 
	 * @param origValue The alignment value to be inverted.
	 */
	public Vector convert(String origValue) throws Exception
	{
		Vector V = new Vector();
		// Lookup is case-sensitive, so "left" is not found and becomes CENTER.
		V.add(alignMap.getProperty(origValue, "CENTER").toString());
		return V;
	}
}
