package com.soltano.transform.engine.helper.html;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Font conversion.  Splits a font string of the form
 * family-style-size into its family, style, weight and size.
 */
public class Font implements Conversion {
    private static final String FONT_SEPARATOR = "-";

    /**
     * Splits the font string into family, style, weight and size.
     *
     * @param origValue The original value from the UIML file to use.
     * @return The family, style, weight and size, in that order.
     */
    public Vector convert(String origValue) throws Exception
    {
        Vector V = new Vector();
        String [] valueArray = null;
        String [] fontWeight = null;
        valueArray = origValue.split(FONT_SEPARATOR);

        // Fewer than three dash-separated pieces gives the fixed default of Times serif, normal,
        // normal, 12pt.
        if (valueArray.length < 3) {
            V.add(new String("\"Times\", serif"));
            V.add(new String("normal"));
            V.add(new String("normal"));
            V.add(new String("12pt"));
            return V;
        }

        String fontVal = "";

        /* All but the last two parts make up the family name */
        for (int ii=0; ii < valueArray.length - 2; ii++) {
            fontVal += valueArray[ii];
            if (ii != valueArray.length - 3) {
                fontVal += FONT_SEPARATOR;
            }
        }

	V.add(fontVal);
	// The order of the pieces is style then weight: element 0 of fontWeightandStyle is the style
	// and element 1 is the weight.
	V.add(fontWeightandStyle(valueArray[valueArray.length - 2])[0]);
	V.add(fontWeightandStyle(valueArray[valueArray.length - 2])[1]);
	// The last piece gets "pt" appended without any check that it is numeric.
	V.add(new String(valueArray[valueArray.length - 1]+"pt"));
	
        return V;
    }


    /**
     * Must catch all cases and return something
     */
    private String[] fontWeightandStyle(String weightAndStyle) {
        String[] ret = new String[2];
        ret[0] = "normal";
        ret[1] = "normal";
	
        // Both checks ignore case and look for substrings, so a single token such as "BoldItalic"
        // sets both. Anything else leaves both values as "normal".
        if (weightAndStyle.toLowerCase().indexOf("bold") != -1) {
	        ret[1] = "bold";
        }
	
        if (weightAndStyle.toLowerCase().indexOf("italic") != -1) {
	        ret[0] = "italic";
        }
	
        return ret;
    }
}
