/*
 * Maps a compass keyword, compared without regard to case, to the capitalised region string, such
 * as "North", that a border layout uses as its constraint.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class LayoutBorder implements Conversion
{
    public Vector convert(String layoutValue) throws Exception
    {
        Vector vect = new Vector();

        if (layoutValue.equalsIgnoreCase("north") == true)
        {
            vect.add("North");
        }
        else if (layoutValue.equalsIgnoreCase("south") == true)
        {
            vect.add("South");
        }
        else if (layoutValue.equalsIgnoreCase("east") == true)
        {
            vect.add("East");
        }
        else if (layoutValue.equalsIgnoreCase("west") == true)
        {
            vect.add("West");
        }
        else
        {
            // Any other value, including "center" or "", falls back to "Center", so the result is
            // always one of five strings.
            vect.add("Center");
        }
        return vect;
    }
}
