package com.soltano.transform.engine.helper.common;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Duplicator conversion.
 */
public class DuplicatorConversion implements Conversion {

    /**
     * Returns the original value twice.
     *
     * @param origValue The original value from the UIML file to use.
     * @return The duplicated string.
     */
    public Vector convert(String origValue) throws Exception
    {
	// The same string reference is added twice, one for each output slot this conversion feeds.
	Vector V = new Vector();
	V.add(origValue);
	V.add(origValue);
	return V;
    }
}
