/*
 * Converts a boolean string into one XRT table width mode: only "true", in any case, gives
 * XRTTBL_VARIABLE, and anything else, including null, gives XRTTBL_NOVALUE.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class WidthFloating implements Conversion {
	

	@SuppressWarnings("unchecked")
	public Vector convert(String value) throws Exception {
		Vector returnValue = new Vector();
		if(Boolean.valueOf(value).booleanValue()){
			returnValue.add("XRTTBL_VARIABLE");
		}else{
			returnValue.add("XRTTBL_NOVALUE");
		}
		return returnValue;
	}

}
