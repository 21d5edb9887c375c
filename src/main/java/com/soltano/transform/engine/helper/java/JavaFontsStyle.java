package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * This class is responsible performing conversion to JavaFonts-Style
 */
public class JavaFontsStyle extends JavaFonts implements Conversion
{
    public Vector convert(String value) throws Exception
    {
        // Only the style is filled in, as in "*-value-*".
        return super.convert(value, "font-style");
    }
}
