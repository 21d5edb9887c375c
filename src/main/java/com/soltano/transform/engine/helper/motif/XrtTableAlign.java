/*
 * Maps the alignment words LEFT, CENTER and RIGHT to middle-row table alignment constants,
 * returned in a Vector.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class XrtTableAlign implements Conversion {

	public Vector convert(String in) throws Exception {
		Vector vect = new Vector();
		// Matching is case-sensitive. Any other input returns an empty Vector, so reading its
		// element 0 would fail.
		if(in.equals("LEFT"))
			vect.add("XRTTBL_ALIGNMENT_MIDDLEBEGIN");
		else if(in.equals("CENTER"))
			vect.add("XRTTBL_ALIGNMENT_MIDDLECENTER");
		else if(in.equals("RIGHT"))
			vect.add("XRTTBL_ALIGNMENT_MIDDLEEND");
		return vect;
	}
}
