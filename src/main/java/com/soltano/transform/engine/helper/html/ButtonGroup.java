package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

/**
 * The ButtonGroup helper class.  If the h:name property of a button
 * is null, this method will add a property to group it with ButtonGroup buttons
 * 
 */
public class ButtonGroup implements Helper
{

	/*
	 * (non-Javadoc)
	 * @see com.soltano.transform.engine.Helper#help(com.soltano.dom.uiml.Part)
	 */
	public void help(Part p) throws Exception
	{
		Part child = null;
		// The part must be a G:ButtonGroup (any case) with a non-null g:group value; otherwise
		// only an error is printed.
		if (p.getPartClass().equalsIgnoreCase("G:ButtonGroup") &&
		                p.getProperty("g:group") != null &&
		                p.getProperty("g:group").getValue() != null) {
			java.util.List list = p.getParts();
			for (int ii=0; ii < list.size(); ii++) {
				child = (Part)list.get(ii);
				// Only direct children of class G:Button with no h:name are given the group name;
				// nested buttons and other classes are skipped.
				if ((buttonType(child.getPartClass()) == true) &&
				                child.getProperty("h:name") == null) {
				    // The property is created in the child's own style and named h:name, so
				    // buttons in the group share one name.
				    Property prop = UIMLElementFactory.createProperty(child.getStyle());

				    prop.setName("h:name");
				    prop.setValue(p.getProperty("g:group").getValue().toString());
				}
			}
			// g:group is removed only after all children are processed, since its value is read
			// inside the loop.
			p.removeProperty(p.getProperty("g:group"));
		} else {
		    System.err.println("---> Error in ButtonGroup helper: not a G:ButtonGroup " +
				       	"or g:group is null."); 
		}
			
	}
	
	private boolean buttonType(String type)
	{
		if (type.equalsIgnoreCase("G:Button")) {
			return true;
		}
		return false;
	}
}
