/*
 * Joins the values of the child constants of a Constant whose model is "list" into one string,
 * separated by "~~", and returns it as the only vector entry.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.uiml.Constant;
import com.soltano.transform.engine.Conversion;

import java.util.ListIterator;
import java.util.Vector;

/**
 * A BWT-Conversion Helper that joins a list of constants with "~~".
 *
 */
public class ConstantListToStringTable implements Conversion {

    @Override
    public Vector convert(String value) throws Exception {
	return null;	
    }

    public Vector convert(Constant constantList) throws Exception {
	String model = constantList.getModel();
	StringBuffer toReturn = new StringBuffer();
	Vector ret = new Vector();

	// For any other model the vector holds one empty string. For example, children a, b and c give
	// "a~~b~~c".
	if (model.equalsIgnoreCase("list")) {
	    String temp;
	    ListIterator list = constantList.getConstants().listIterator();
	    Constant comp;

	    while (list.hasNext()) {
		comp = (Constant)list.next();
		temp = comp.getValue();
		if (list.hasNext()) {
		    temp += "~~";
		}
		toReturn.append(temp);
	    }
	}

	ret.add(toReturn.toString());
	return ret;
    } 
}
