/*
 * Shrinks the size of decorated G:TopContainer and G:ChildFrame windows by fixed allowances. It
 * then creates a QWidget child with a FormLayout and moves into it every other child, except
 * G:MenuBar and G:ToolBar parts.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

/**
 * This helper encloses the contents of a main window, other than its MenuBar and ToolBar,
 * in a QWidget with a form layout.
 *
 */
public class QMainWindow implements Helper{

	// Width and height subtracted from a decorated window's size for its decorations.
	private static final int rWidth = 12; 
	private static final int rHeight = 30; 
	
	@Override
	public void help(Part part) throws Exception {
		// The size is adjusted before the widget exists. The widget's id is the window id followed
		// by "_QWidget".
		reduceSize(part);
		Part widget = UIMLElementFactory.createPart(part);
		widget.setPartClass("QWidget");
		widget.setId(part.getId() + "_" + "QWidget");
		widget.setProperty("layout", "FormLayout");
		for (Part child : part.getParts()){
			String partClass = child.getPartClass(); 
			// The new widget is already a child of the window, so it is excluded from being moved
			// into itself.
			if (!partClass.equals("G:MenuBar") && !partClass.equals("G:ToolBar") && child != widget){
				widget.addPart(child);
			}
		}
	}
	
	private void reduceSize(Part part) throws ModelException
	{
		String partClass = part.getPartClass();
		 if(partClass.equals("G:TopContainer")
		 		|| partClass.equals("G:ChildFrame"))
		{
			Property undecProp = part.getProperty("g:undecorated");
			Property sizeProp = part.getProperty("g:size");
			if (undecProp != null)
			{
				Object undec = undecProp.getValue();
				// Undecorated windows keep their size, because there are no decorations to
				// subtract.
				if(undec != null && Boolean.valueOf(undec.toString())){
					return;
				}
			}
			Object val = sizeProp != null ? sizeProp.getValue() : null;
			if (sizeProp != null && val instanceof String)
			{
				String[] widthHeight = val.toString().split(",");
				// Integer.decode also accepts hex forms such as "0x190". Example: "400,300"
				// becomes "388,270".
				int w = Integer.decode(widthHeight[0]);
				int h = Integer.decode(widthHeight[1]);
				
				w -= rWidth;
				h -= rHeight;
				
				sizeProp.setValue(String.format("%d,%d", w,h));
			}
		}
	}
}
