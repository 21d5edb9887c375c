package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

/**
 * Replaces g:layout with a child layout part, and moves the existing child parts into it.
 */
public class LayoutHelper implements Helper {
	
	@Override
	public void help(Part part) 
	throws Exception 
	{
		doLayout(part);
	}
	
	public void doLayout(Part part) 
	throws ModelException
	{
		if (part.getProperty("g:layout") == null){
			return;
		}
		
		// Remove the Java layout property and add a Qt layout part if necessary.
		//---------------------------------------------------------------------
		Property layout = part.getProperty("g:layout");
		// The property is removed before its value is examined, so "null" and "None" also drop it.
		part.removeProperty(layout);
		String layoutValue = (String) layout.getValue();
		Part qLayoutPart = null;

		// Only "Flow" creates a layout part. Any other value removes the property and nothing
		// more.
		if (layoutValue.equals("null") || layoutValue.equals("None")) 
		{	
			return;
		} 
		else if (layoutValue.equals("Flow")) 
		{
			qLayoutPart = UIMLElementFactory.createPart(part);
			qLayoutPart.setPartClass("QHBoxLayout");
		} 
		
		if (qLayoutPart != null)
		{
			// Move any direct part children of this part to the layout
			// in the order they were defined.
			// -- ---------------------------------
			for (INode node : part.getChildren()) {
				if(node instanceof Part){
					// The new layout part is itself a child, so it is skipped here to avoid adding
					// it to itself.
					if(node != qLayoutPart){
						part.remove(node);
						qLayoutPart.add(node);
					}
				}
			}
		}
	}
}
