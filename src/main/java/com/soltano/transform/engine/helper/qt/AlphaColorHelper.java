package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

/**
 * Folds the alpha into the fill colour as "color,alpha" and drops the separate alpha property.
 */
public class AlphaColorHelper implements Helper {

	@Override
	public void help(Part part) 
	throws Exception 
	{
		Property fillColor = part.getProperty("g:fillColor");
		Property alpha = part.getProperty("g:alpha"); 
		
		// Without an alpha value or a fill colour the part is left unchanged.
		if(alpha == null || fillColor == null){
			return;
		}
		
		String newValue = fillColor.getValue().toString() + "," + alpha.getValue().toString();
		fillColor.setValue(newValue);
		part.removeProperty(alpha);
	}
	
}
