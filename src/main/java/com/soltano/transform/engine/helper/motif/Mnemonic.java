package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Conversion from LM:Mnemonic to MXML property
 *
 */
// TODO: Move accelerators from key property to label
public class Mnemonic implements Conversion {

    /**
     * This is Java:
     *
     * &lt;property name="g:mnemonic"&gt;70&lt;/property&gt;
     *
     */
    public Vector convert(String s) throws Exception {
        Vector v = new Vector();
        // Only the first character is used; for "F" the result is "70". An empty string throws.
        char c = s.charAt(0);
        v.add(new Integer(c).toString());
        return v;
    }
}
