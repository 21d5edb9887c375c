/*
 * Maps a tab layout keyword, compared without regard to case, to the name of a tab layout policy
 * constant.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class TabLayout implements Conversion
{
    public Vector convert(String value) throws Exception
    {
        Vector vect = new Vector();

        if (value.equalsIgnoreCase("WRAP"))
        {
            vect.add("WRAP_TAB_LAYOUT");
        }
        else if (value.equalsIgnoreCase("SCROLL"))
        {
            vect.add("SCROLL_TAB_LAYOUT");
        }
        else
        {
            // Only SCROLL changes the result. WRAP and every other value give WRAP_TAB_LAYOUT.
            vect.add("WRAP_TAB_LAYOUT");
        }
        return vect;
    }
}
