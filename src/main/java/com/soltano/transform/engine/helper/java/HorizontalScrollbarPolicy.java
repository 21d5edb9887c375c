/*
 * Turns a scrollbar policy keyword into the name of a horizontal scrollbar constant, returned in a
 * one-element Vector.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * This class is responsible for the conversion operation for the horizontal scrollbar policy
 */
public class HorizontalScrollbarPolicy implements Conversion
{
    private static final String SHOW_ALWAYS = "SHOW_ALWAYS";
    private static final String SHOW_AS_NEEDED = "SHOW_AS_NEEDED";
    private static final String SHOW_NEVER = "SHOW_NEVER";

    public Vector convert(String value) throws Exception
    {
        Vector vect = new Vector();

        // Matching is exact and case-sensitive, so any value other than the two tested keywords,
        // such as "show_always" or "", yields HORIZONTAL_SCROLLBAR_AS_NEEDED.
        if (value.equals(SHOW_ALWAYS))
        {
            vect.add("HORIZONTAL_SCROLLBAR_ALWAYS");
        }
        else if (value.equals(SHOW_NEVER))
        {
            vect.add("HORIZONTAL_SCROLLBAR_NEVER");
        }
        else
        {
            vect.add("HORIZONTAL_SCROLLBAR_AS_NEEDED");
        }

        return vect;
    }
}
