/*
 * Converts the first character of the value, after upper-casing, to its decimal character code;
 * for example, "save" gives "83".
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class Mnemonic  implements Conversion
{

    public Vector convert(String mnemonicValue) throws Exception
    {
        Vector vect = new Vector();
        mnemonicValue = mnemonicValue.toUpperCase();
        // An empty value makes charAt throw StringIndexOutOfBoundsException.
        int charCode = mnemonicValue.charAt(0);
        vect.add(Integer.toString(charCode));
        return vect;
    }
}
