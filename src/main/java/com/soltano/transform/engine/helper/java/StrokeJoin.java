/*
 * Maps a stroke join keyword to the name of a line join constant, matching case-sensitively.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class StrokeJoin implements Conversion
{
    public Vector convert(String strokeJoinValue) throws Exception
    {
        Vector vect = new Vector();

        if (strokeJoinValue.equals("BEVEL"))
        {
            vect.add("JOIN_BEVEL");
        }
        else if (strokeJoinValue.equals("MITER"))
        {
            vect.add("JOIN_MITER");
        }
        else
        {
            // BEVEL and MITER map directly. Anything else, such as "bevel" or "", yields
            // JOIN_ROUND.
            vect.add("JOIN_ROUND");
        }
        return vect;
    }
}
