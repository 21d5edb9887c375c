/*
 * Maps an upper-case segment keyword to the name of a point type constant, falling back to the
 * start-point type.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class SegmentPointType implements Conversion
{

    public Vector convert(String segmentValue) throws Exception
    {
        Vector vect = new Vector();

        // Matching is exact, so "line" or an empty value gives TYPE_STARTPOINT. CONTROL is the
        // only keyword mapped to a control-point type rather than an endpoint type.
        if (segmentValue.equals("LINE") == true)
        {
            vect.add("TYPE_ENDPOINT_LINE");
        }
        else if (segmentValue.equals("QUADARC"))
        {
            vect.add("TYPE_ENDPOINT_QUADARC");
        }
        else if (segmentValue.equals("CUBICARC"))
        {
            vect.add("TYPE_ENDPOINT_CUBICARC");
        }
        else if (segmentValue.equals("CONTROL"))
        {
            vect.add("TYPE_CONTROLPOINT");
        }
        else
        {
            vect.add("TYPE_STARTPOINT");
        }
        return vect;
    }
}
