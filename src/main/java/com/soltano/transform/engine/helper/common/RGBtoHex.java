package com.soltano.transform.engine.helper.common;

import java.util.Vector;

/**
 * RGBtoHex conversion.  Takes an RGB style comma separated list of
 * values.
 *
 */
public class RGBtoHex {
    /**
     * Converts a RGB style comma separated list into Hex format.
     * 
     * @param origValue The original value from the UIML file to use.
     * @param hash Whether or not to append a hash sign on the front.
     * @param alpha Whether or not to include the alpha value at the front.
     * @return The string value of the RGB tuple represented in hex format.
     */
    public Vector convert(String origValue, boolean hash, boolean alpha) {
        Vector V = new Vector();
        String result = new String("");
        String[] valueArray = convertLiteral(origValue).split(",");
        // Fewer than three components means the value is neither a named colour nor a valid RGB
        // list.
        if (valueArray.length < 3) {
            V.clear();
            /* If the passed-in value is still 6 chars long it's
               probably a hex value already.  Pass it through. */
            if (origValue.length() == 6) {
                V.add(origValue);
            } else {
                System.err.println("Transform engine could not convert the value " +
                                   origValue + " to " +
                                   "Hex.  Please check that the value is in proper " +
                                   "RGB format." );
                /*Default to gray */
                V.add("808080");
            }
            return V;
        }
        // Each of the first three components becomes two hex digits, so "255,0,128" gives
        // "ff0080". A non-numeric component throws NumberFormatException.
        for (int i=0; i < 3; i++) {
            result += zeroExtend16(Integer.toHexString(Integer.parseInt(valueArray[i])));
        }
        if (alpha) {
            // Alpha is read from the fourth component and prepended. A three-component list with
            // alpha set throws ArrayIndexOutOfBoundsException.
            result = zeroExtend16(Integer.toHexString(Integer.parseInt(valueArray[3]))) + result;
        }
        if (hash) {
            result = "#" + result;
        }
        V.add(result);
        return V;
    }

    /**
     * Zero extend and convert to hex
     * pads one zero in front to a two digit string if necessary
     */
    private String zeroExtend16(String myStr) {
        // Values 0 to 15 give one hex digit and are padded, so "a" becomes "0a". Values above 255
        // produce three digits and are left as they are.
        if (Integer.parseInt(myStr, 16) < 16) {
            return ("0" + myStr);
        }
        return myStr;
    }

    /**
     * Converts the value if not in comma format
     */
    private String convertLiteral(String myStr) {
        // A value containing a comma is never treated as a colour name.
        if (myStr.indexOf(",") != -1) {
            /* We need at least one comma to disambiguate literals
               from something else */
            return myStr;
        } else if (myStr.equalsIgnoreCase("black")) {
            // Named colours carry a fourth alpha component of 255, so they also work when alpha is
            // requested.
            return new String("0,0,0,255");
        } else if (myStr.equalsIgnoreCase("red")) {
            return new String("255,0,0,255");
        } else if (myStr.equalsIgnoreCase("green")) {
            return new String("0,255,0,255");
        } else if (myStr.equalsIgnoreCase("blue")) {
            return new String("0,0,255,255");
        } else if (myStr.equalsIgnoreCase("white")) {
            return new String("255,255,255,255");
        } else if (myStr.equalsIgnoreCase("yellow")) {
            return new String("255,255,0,255");
        } else if (myStr.equalsIgnoreCase("magenta")) {
            return new String("255,0,255,255");
        } else if (myStr.equalsIgnoreCase("cyan")) {
            return new String("0,255,255,255");
        } else if (myStr.equalsIgnoreCase("gray") ||
                   myStr.equalsIgnoreCase("grey")) {
            return new String("128,128,128,255");
        } else {
            return myStr;
        }
    }

}
