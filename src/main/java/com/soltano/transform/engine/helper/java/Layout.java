/*
 * Maps a layout keyword to the name of a layout class, or to the string "null" for "none" and for
 * any unrecognised value.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class Layout  implements Conversion
{
    public Vector convert(String layoutValue) throws Exception
    {
        Vector vect = new Vector();

        // Only the "none" test ignores case. "Flow" and "Form" must match exactly, so "flow" also
        // gives "null".
        if (layoutValue.equalsIgnoreCase("none") == true)
        {
            vect.add("null");
        }
        else if (layoutValue.equals("Flow") == true)
        {
            vect.add("FlowLayout");
        }
        else if (layoutValue.equals("Form") == true)
        {
            vect.add("FormLayout");
        }
        else
        {
            vect.add("null");
        }

        return vect;
    }

}
