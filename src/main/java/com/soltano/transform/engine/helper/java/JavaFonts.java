/*
 * Builds a font key of the form family-style-size, where only the slot named by attrName takes the
 * value and the other two stay "*". The family, size and style subclasses each fix attrName.
 */
package com.soltano.transform.engine.helper.java;

import java.util.Vector;

/**
 * This class is responsible performing conversion to JavaFonts
 */
public class JavaFonts
{
    public Vector convert(String value, String attrName) throws Exception
    {
        Vector vect = new Vector();

        String fontFamily = "*";
        String fontStyle = "*";
        String fontSize = "*";

        // Names are compared exactly. For example, ("12", "font-size") gives "*-*-12", while an
        // unknown name such as "font-weight" leaves the key at "*-*-*".
        if (attrName.compareTo("font-family") == 0)
        {
            fontFamily = value;
        }
        else if (attrName.compareTo("font-style") == 0)
        {
            fontStyle = value;
        }
        else if (attrName.compareTo("font-size") == 0)
        {
            fontSize = value;
        }

        String fontHashName = fontFamily + "-" + fontStyle + "-" + fontSize;
        vect.add(fontHashName);

        return vect;
    }
}
