/*
 * Converts a boolean-like string into a one-element Vector that holds a table cell resize
 * constant.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class XRTTableCellResize implements Conversion {

	private static String RESIZE_NONE = "XRTTBL_RESIZE_NONE";
	private static String RESIZE_HORIZONTAL = "XRTTBL_RESIZE_HORIZONTAL";
	private static String RESIZE_VERTICAL = "XRTTBL_RESIZE_VERTICAL";

	public Vector convert(String in) throws Exception {
		Vector vect = new Vector();
		// Only "false" in any letter case gives RESIZE_NONE. Every other non-null string gives
		// RESIZE_HORIZONTAL. RESIZE_VERTICAL is never produced here.
		if (in.equalsIgnoreCase("false"))
			vect.add(RESIZE_NONE);
		else
			vect.add(RESIZE_HORIZONTAL);
		return vect;
	}
}
