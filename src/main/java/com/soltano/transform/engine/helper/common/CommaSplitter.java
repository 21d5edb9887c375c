package com.soltano.transform.engine.helper.common;

import com.soltano.transform.engine.Conversion;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CommaSplit conversion.  Splits a string at each comma and returns
 * the list of strings.
 */
public class CommaSplitter implements Conversion {

    /**
     * Splits the string at each comma and returns a list containing the
     * substrings between each comma.  Whitespace is also used as a
     * delimiter.
     *
     * @param origValue The original value from the UIML file to use.
     * @return A Vector of strings that were separated by commas.
     */
    public Vector convert(String origValue) throws Exception
    {
        // Comma, space, tab and newline characters all act as delimiters, and runs of them are
        // collapsed, so "a, b,,c" yields three tokens and an empty string yields an empty Vector.
        StringTokenizer tokenizer = new StringTokenizer(origValue, " ,\t\n\r\f");
        Vector V = new Vector();
        while (tokenizer.hasMoreTokens())
            V.add(tokenizer.nextToken());
        return V;
    }
    
}
