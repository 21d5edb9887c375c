/*
 * Gives a menu part a sub-menu id property whose value is the part id plus "_PulldownMenu0", so
 * "file" becomes "file_PulldownMenu0".
 */
package com.soltano.transform.engine.helper.motif.uil;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

public class Menu implements Helper {

	public void help(Part part) throws Exception {
	
			
		// the part must have a property with name "m:subMenuId".
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:subMenuId");
		prop.setValue(part.getId() + "_PulldownMenu0");
	}
	

}
