package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Convert a boolean value about the modality of a shell or frame into
 * the matching Motif input mode tag
 */
public class ModalDialog implements Conversion {

    public Vector convert(String s) throws Exception {
        Vector v = new Vector();

        // Any string other than "true", ignoring case, counts as modeless.
        if (s.equalsIgnoreCase("true")) {
            v.add(new String("MWM_INPUT_PRIMARY_APPLICATION_MODAL"));
        } else {
            v.add(new String("MWM_INPUT_MODELESS"));
        }
        return v;
    }

}
