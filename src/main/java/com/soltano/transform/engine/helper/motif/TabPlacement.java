/*
 * Turns a tab side name (TOP, LEFT, BOTTOM or RIGHT, in any case) into a one-element vector with
 * the matching XRTGEAR_SIDE constant.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class TabPlacement implements Conversion {
	@SuppressWarnings("unchecked")
	public Vector convert(String value) throws Exception {
		Vector returnValue = new Vector();
		// Unlike the separator conversions, the result is never empty: every non-null input yields
		// exactly one constant, while null throws NullPointerException from equalsIgnoreCase.
		if(value.equalsIgnoreCase("TOP")){
			returnValue.add("XRTGEAR_SIDE_TOP");
		}else if(value.equalsIgnoreCase("LEFT")){
			returnValue.add("XRTGEAR_SIDE_LEFT");
		}else if(value.equalsIgnoreCase("BOTTOM")){
			returnValue.add("XRTGEAR_SIDE_BOTTOM");
		}else if(value.equalsIgnoreCase("RIGHT")){
			returnValue.add("XRTGEAR_SIDE_RIGHT");
		}else{  //unknown placement falls back to top
			returnValue.add("XRTGEAR_SIDE_TOP");
		}
		return returnValue;
	}
}
