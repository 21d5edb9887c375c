/*
 * Converts "horizontal" or "vertical", ignoring case, into a one-element vector with XmHORIZONTAL
 * or XmVERTICAL; any other value yields an empty vector, and null throws NullPointerException.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class SeparatorOrientation implements Conversion {

	
	@SuppressWarnings("unchecked")
	public Vector convert(String value) throws Exception {
		Vector returnValue = new Vector();
		if(value.equalsIgnoreCase("horizontal")){
			returnValue.add("XmHORIZONTAL");
		}else if(value.equalsIgnoreCase("vertical")){
			returnValue.add("XmVERTICAL");
		}
		return returnValue;
	}

}
