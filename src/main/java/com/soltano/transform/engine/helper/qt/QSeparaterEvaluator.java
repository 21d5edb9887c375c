/*
 * Returns true only when the parent is a Part whose class is exactly QMenu; a missing or non-Part
 * parent gives false.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.uiml.Part;
import com.soltano.transform.engine.CustomConditional;

public class QSeparaterEvaluator implements CustomConditional {

	@Override
	public boolean evaluate(Part part) 
	{
		if (part.getParent() != null && part.getParent() instanceof Part)
			return ((Part) part.getParent()).getPartClass().equals("QMenu");
		else
			return false;
	}

}
