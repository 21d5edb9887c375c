package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * A BWT-transform implemented as a
 * {@link com.soltano.transform.engine.Conversion} Helper.
 *
 */
public class VerticalScrollbarPolicy implements Conversion {

    /**
     * SHOW_AS_NEEDED is never compared, because every unmatched value already falls back to the
     * as-needed policy.
     */
    private static final String SHOW_ALWAYS = "SHOW_ALWAYS";
    private static final String SHOW_AS_NEEDED = "SHOW_AS_NEEDED";
    private static final String SHOW_NEVER = "SHOW_NEVER";

    /**
     * This is the implementation of the helper transformation that converts
     * SHOW_ALWAYS to VERTICAL_SCROLLBAR_ALWAYS,
     * SHOW_NEVER to VERTICAL_SCROLLBAR_NEVER and
     * any other value to VERTICAL_SCROLLBAR_AS_NEEDED.
     *
     * The conversion is applied to the value field of a property.
     *
     * @param value the scrollbar policy value
     * @see Conversion
     */
    @Override
    public Vector convert(String value) throws Exception {
        // make String for Vector
        Vector ret = new Vector();
        // lookup constant
        if (value.equals(SHOW_ALWAYS)) {
            ret.add("VERTICAL_SCROLLBAR_ALWAYS");
        } else if (value.equals(SHOW_NEVER)) {
            ret.add("VERTICAL_SCROLLBAR_NEVER");
        } else {
            ret.add("VERTICAL_SCROLLBAR_AS_NEEDED");
        }
        return ret;
    }

}
