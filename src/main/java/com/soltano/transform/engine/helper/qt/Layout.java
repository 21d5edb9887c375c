/*
 * Maps a layout name to a one-element vector: exact-case "Flow" and "Form" give their layout
 * names, and anything else, including "None", gives "null".
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class Layout implements Conversion {

	@Override
	public Vector convert(String value) throws Exception 
	{
		Vector result = new Vector();
		
		if (value.equalsIgnoreCase("None")){
			result.add("null");
		} else if (value.equals("Flow")) {
			result.add("FlowLayout");
		}
		else if (value.equals("Form")){
			result.add("FormLayout");
		}
		else {			
			result.add("null");
		}		
		
		return result;
	}

}
