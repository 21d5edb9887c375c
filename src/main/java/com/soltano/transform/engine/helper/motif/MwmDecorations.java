/*
 * Turns a boolean into a Motif decoration value.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class MwmDecorations implements Conversion {

    public Vector convert(String s) throws Exception {
        Vector v = new Vector();
        // Only "true", in any case, yields "0", meaning no decorations.
        if (Boolean.valueOf(s).booleanValue()) {
            v.add("0");
        } else {
            v.add("MWM_DECOR_ALL");
        }
        return v;
    }
}
