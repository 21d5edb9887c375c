/*
 * Maps HORIZONTAL or VERTICAL, matched exactly, to the name of a split orientation constant.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class SplitOrientation implements Conversion
{

    public Vector convert(String value) throws Exception
    {
        Vector vect = new Vector();

        if (value.equals("HORIZONTAL"))
        {
            vect.add("HORIZONTAL_SPLIT");
        }
        else if (value.equals("VERTICAL"))
        {
            vect.add("VERTICAL_SPLIT");
        }
        else
        {
            // Any other value, including lower-case "vertical", gives HORIZONTAL_SPLIT, the same
            // result as HORIZONTAL.
            vect.add("HORIZONTAL_SPLIT");
        }

        return vect;
    }
}
