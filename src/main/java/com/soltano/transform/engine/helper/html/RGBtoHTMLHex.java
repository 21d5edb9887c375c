package com.soltano.transform.engine.helper.html;

import com.soltano.transform.engine.Conversion;
import com.soltano.transform.engine.helper.common.RGBtoHex;

import java.util.Vector;

/**
 *
 * Converts an RGB triplet into one HTML hex color value.
 * 
 */

public class RGBtoHTMLHex extends RGBtoHex implements Conversion 
{
  public RGBtoHTMLHex() {}

  /**
   * Passes fixed flags to the shared RGB converter; the result is a Vector holding one hex string.
   */
  public Vector convert(String triplet) throws Exception 
  {
    return super.convert(triplet, true, false);
  }

}
