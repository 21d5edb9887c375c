package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * A BWT-Conversion Helper.
 * 
 */
public class Accelerator implements Conversion {

    /**
     * The value of the property of a part is converted by an identity function.
     * This function is used, because the mnemonics key (i.e. 'm') of a label
     * is an attribute of a UIML property while the accelerator key (i.e. '"ctl-m') is
     * mentioned by a part of another UIML model (i.e. the menu bar). This conversion turns a
     * mnemonics key into the accelerator.
     *
     * @see Conversion
     * @throws Exception
     */
    @Override
    public Vector convert(String mnemonics) throws Exception {
        // The result is always a single-element vector holding the input unchanged.
        Vector ret = new Vector();
        ret.add(mnemonics);
        return ret;
    }
}
