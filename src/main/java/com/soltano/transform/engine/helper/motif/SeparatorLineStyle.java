/*
 * Maps a separator line style name, compared ignoring case, to a one-element vector holding the
 * matching Motif constant. "thick_and_thin" and "etched" both give XmSHADOW_ETCHED_OUT. An
 * unrecognised name gives an empty vector, and a null value throws NullPointerException.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class SeparatorLineStyle implements Conversion {

	
	@SuppressWarnings("unchecked")
	public Vector convert(String value) throws Exception {
		Vector returnValue = new Vector();
		if(value.equalsIgnoreCase("solid")){
			returnValue.add("XmSINGLE_LINE");
		}else if(value.equalsIgnoreCase("dashed")){
			returnValue.add("XmSINGLE_DASHED_LINE");
		}else if(value.equalsIgnoreCase("dotted")){
			returnValue.add("XmSHADOW_ETCHED_IN_DASH");
		}else if(value.equalsIgnoreCase("triple")){
			returnValue.add("XmDOUBLE_LINE");
		}else if(value.equalsIgnoreCase("thick_and_thin")){
			returnValue.add("XmSHADOW_ETCHED_OUT");
		}else if(value.equalsIgnoreCase("etched")){
			returnValue.add("XmSHADOW_ETCHED_OUT");
		}
		return returnValue;
	}

}
