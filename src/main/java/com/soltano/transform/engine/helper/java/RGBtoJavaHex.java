package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;
import com.soltano.transform.engine.helper.common.RGBtoHex;

import java.util.Vector;

/**
 * This class is responsible performing conversion for RGB to RGB-HEX
 */
public class RGBtoJavaHex extends RGBtoHex implements Conversion
{
    public Vector convert(String value) throws Exception
    {
        // Both flags are false for Java output. Their meaning is defined by RGBtoHex.
        return super.convert(value, false, false);
    }
}
