/*
 * Maps a list selection keyword, matched exactly, to the name of a list selection mode constant.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class ListSelectionMode implements Conversion
{
    public Vector convert(String value) throws Exception
    {
        Vector vect = new Vector();

        if (value.equals("IntervalSelection") == true)
        {
            vect.add("SINGLE_INTERVAL_SELECTION");
        }
        else if (value.equals("MultipleSelection") == true)
        {
            vect.add("MULTIPLE_INTERVAL_SELECTION");
        }
        else
        {
            // Any other value, such as "intervalselection" in lower case or "", gives
            // SINGLE_SELECTION.
            vect.add("SINGLE_SELECTION");
        }

        return vect;
    }

}
