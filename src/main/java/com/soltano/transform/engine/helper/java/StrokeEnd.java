/*
 * Maps a stroke end keyword to the name of a line cap constant, returned in a one-element Vector.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class StrokeEnd implements Conversion
{
    public Vector convert(String strokeEndValue) throws Exception
    {
        Vector vect = new Vector();

        if (strokeEndValue.equals("SQUARE"))
        {
            vect.add("CAP_SQUARE");
        }
        else if (strokeEndValue.equals("BUTT"))
        {
            vect.add("CAP_BUTT");
        }
        else
        {
            // Matching is case-sensitive, so every value other than SQUARE and BUTT, including
            // "square", yields CAP_ROUND.
            vect.add("CAP_ROUND");
        }
        return vect;
    }

}
