package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A BWT-Conversion Helper.
 *
 */
public class Alignment implements Conversion {

    /*
    BWT attribute name	        BWT values  UIL values            XM_ALIGNMENT values
     alignment	                               g:alignment              g:alignment
     Left                               "LEFT"                   "XmALIGNMENT_BEGINNING"
    Centered                            "CENTER"                 "XmALIGNMENT_CENTER"
    Right                               "RIGHT"                  "XmALIGNMENT_END"
    */

    private static Map fieldMap = new HashMap();

    static {
        fieldMap.put("LEFT", "XmALIGNMENT_BEGINNING");
        fieldMap.put("CENTER", "XmALIGNMENT_CENTER");
        fieldMap.put("RIGHT", "XmALIGNMENT_END");
    };

    /**
     * The Alignment key word is converted to the Motif alignment names.
     * Unknown values map to the centered alignment.
     */
    @Override
    public Vector convert(String alignment) throws Exception {
        // A null or unknown key yields null from the map, which leads to the centered fallback.
        String ret = (String) fieldMap.get(alignment);
        Vector v = new Vector();
        if (ret != null) {
            v.add(ret);
        } else {
            v.add("XmALIGNMENT_CENTER");
        }
        return v;
    }

}
