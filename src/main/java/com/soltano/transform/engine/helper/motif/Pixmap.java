/*
 * Passes the icon string through unchanged as the single result element.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Conversion from Java:Icon to MXML property
 *
 */
public class Pixmap implements Conversion {

    public Vector convert(String s) throws Exception {
        Vector v = new Vector();
        v.add(s);
        return v;
    }

}
