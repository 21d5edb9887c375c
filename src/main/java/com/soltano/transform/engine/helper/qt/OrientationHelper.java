/*
 * Removes any g:border and rewrites g:orientation as a Qt frame line shape.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

public class OrientationHelper implements Helper {

	@Override
	public void help(Part part) throws Exception {
		doOrientation(part);
	}
	
	private void doOrientation(Part part) throws ModelException {
		String newValue = null;
		
		// Remove any border property
		//--------------------------------------
		if(part.getProperty("g:border") != null){
			part.removeProperty(part.getProperty("g:border"));
		}
		
		final Property orientation = part.getProperty("g:orientation");
		
		// Horizontal is the default. Only "VERTICAL", in any case, selects a vertical line, so a
		// value such as "diagonal" becomes a horizontal line.
		newValue = "QFrame::HLine | QFrame::Sunken";
		if(orientation.getValue() != null && orientation.getValue().toString().equalsIgnoreCase("HORIZONTAL")){
			newValue = "QFrame::HLine | QFrame::Sunken";
		} else if(orientation.getValue() != null && orientation.getValue().toString().equalsIgnoreCase("VERTICAL")){
			newValue = "QFrame::VLine | QFrame::Sunken";
		}
		
		// The Qt value is written back under the same g:orientation name.
		part.setProperty("g:orientation", newValue);
		return;		
	}
}
