package com.soltano.transform.engine.helper.html;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 *
 * Appends "px" to the input string and returns the resulting value.
 * 
 */

public class PxAppend implements Conversion 
{

  /**
   * For example "5" becomes "5px"; the result is a one-element Vector to fit the Conversion
   * interface.
   */
  public Vector convert(String pixel) throws Exception 
  {
    Vector result = new Vector();
    result.add(pixel.concat("px"));
    return result;
  }
  
}
