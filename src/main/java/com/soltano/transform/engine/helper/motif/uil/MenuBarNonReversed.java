/*
 * When a menu bar carries g:rightjustifylastmenu, names the cascade button of its last G:Menu
 * child in an m:menuHelpWidget property. Without that property, children or a G:Menu child,
 * nothing is done.
 */
package com.soltano.transform.engine.helper.motif.uil;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.List;

public class MenuBarNonReversed implements Helper {

	public void help(Part part) throws Exception {
					
		// Only the presence of the property is checked, never its value.
		Property rightMenu = part.getProperty("g:rightjustifylastmenu");
		if (rightMenu == null)
			return;

		List parts = part.getParts();
		if (parts.isEmpty())
			return;
			
		int i = parts.size() - 1;
		// The scan runs from the end, so children [Menu a, Menu b, Separator] pick b and give
		// "b_cascadeButton".
		while (i >= 0 && !((Part) parts.get(i)).getPartClass().equals("G:Menu"))
			i--;
		if (i < 0)
			return;
		
		Part menu = (Part) parts.get(i);
		if (menu.getPartClass().equals("G:Menu")) {
			Property prop = UIMLElementFactory.createProperty(part.getStyle());
			prop.setName("m:menuHelpWidget");
			prop.setValue(menu.getId() + "_cascadeButton");
		}
	}
}
