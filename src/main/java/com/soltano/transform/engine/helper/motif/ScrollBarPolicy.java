/*
 * Maps a scroll bar display policy name to a Motif scrolling policy tag.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ScrollBarPolicy implements Conversion {

    private static final Map sbPolicyMap = new HashMap();

    static {
        sbPolicyMap.put("SHOW_ALWAYS", "XmSTATIC");
        sbPolicyMap.put("SHOW_AS_NEEDED", "XmAS_NEEDED");
        // SHOW_NEVER gets the same tag as SHOW_AS_NEEDED.
        sbPolicyMap.put("SHOW_NEVER", "XmAS_NEEDED");
    }

    public Vector convert(String s) throws Exception {

        Vector vec = new Vector();
        String tag = (String)sbPolicyMap.get(s);
        // A null or unknown policy name also falls back to XmAS_NEEDED.
        if (tag != null) {
            vec.add(tag);
        } else {
            // a reasonable default
            vec.add("XmAS_NEEDED");
        }

        return vec;
    }
}
