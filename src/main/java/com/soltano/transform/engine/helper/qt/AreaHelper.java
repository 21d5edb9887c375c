/*
 * For scrollable G:Area parts, measures how far the child parts extend and records the result as a
 * q:preferredsize property. When any child sits at negative coordinates, every child is shifted
 * right and down by the largest negative offset. The superclass border conversion runs first.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.core.vc.ValueTranslator;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ListIterator;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class AreaHelper extends Border {

	@Override
	public void help(Part part) throws Exception {
		// The border conversion runs before the scroll handling.
		super.help(part);
		doScrollPane(part);

	}

	private boolean doScrollPane(Part part)
	throws ModelException
	{
		boolean result = false;
		// The class comparison is case-sensitive, and Boolean.valueOf treats only "true", in any
		// case, as scrollable.
		if (part.getPartClass().equals("G:Area") 
				&& part.getProperty("g:scrollable") != null
				&& Boolean.valueOf(part.getProperty("g:scrollable").getValue().toString())){
			result = true;
			// The starting extent is the area's own size minus the look-and-feel scrollbar width
			// and one pixel. For example, 200,100 with a 17-pixel scrollbar gives 182 by 82.
			// Without a size it stays 1 by 1.
			int maxWidth = 1;
			int maxHeight = 1;
			int translateX = 0;
			int translateY = 0;
			ValueTranslator translator = ValueTranslator.getInstance();
			UIDefaults defaults = UIManager.getDefaults();
			try {
				Dimension dim = (Dimension) translator.translate(part.getProperty("g:size").getValue(), Dimension.class);
				maxWidth = dim.width - (Integer)defaults.get("ScrollBar.width") - 1;
				maxHeight = dim.height - (Integer)defaults.get("ScrollBar.width") - 1;
			}
			catch (Exception ex){
				//do nothing. A window is a valid area - but doesn't have a size!
			}

			// Children lacking a size or location are skipped. The others widen the extent to
			// their right and bottom edges and record the largest negative offset on each axis.
			for (ListIterator it = part.getParts().listIterator(); it.hasNext();){
				Part curr = (Part) it.next();
				try {
					Dimension dim = (Dimension) translator.translate(curr.getProperty("g:size").getValue(), Dimension.class);
					Point pos = (Point) translator.translate(curr.getProperty("g:location").getValue(), Point.class);
					if (pos.x < 0 && Math.abs(pos.x) > translateX){
						translateX = Math.abs(pos.x);
					}
					if (pos.y < 0 && Math.abs(pos.y) > translateY){
						translateY = Math.abs(pos.y);
					}
					// Example: a child at -10,5 of size 50,20 has right edge 40 and sets
					// translateX to 10.
					maxWidth = maxWidth < dim.width + pos.x ? dim.width + pos.x : maxWidth;
					maxHeight = maxHeight < dim.height + pos.y ? dim.height + pos.y : maxHeight;
				}
				catch (Exception ex){
					//do nothing. Individual window elements might not have preferred sizes.
				}
			}
			Property preferredSizeProp = UIMLElementFactory.createProperty(part.getStyle());
			preferredSizeProp.setName("q:preferredsize");
			// The translation is added back, so an extent of 182 with a shift of 10 gives a
			// preferred width of 192.
			preferredSizeProp.setValue((maxWidth + translateX) + "," + (maxHeight + translateY));
			// The shift moves the child furthest up or left to 0 while keeping the relative
			// positions of all children.
			if (translateY > 0 || translateX > 0){
				for (ListIterator it = part.getParts().listIterator(); it.hasNext();){
					Part curr = (Part) it.next();
					try {
						Point pos = (Point) translator.translate(curr.getProperty("g:location").getValue(), Point.class);
						pos.x = pos.x + translateX;
						pos.y = pos.y + translateY;
						String newVal =  (String) translator.translate(pos, String.class);
						
						curr.getProperty("g:location").setValue(newVal);
					}
					catch (Exception ex){
						//do nothing. This is ok if we don't find size or location properties.
					}
				}
			}
		}
		// The result tells whether the part was handled as scrollable; help ignores it.
		return result;
	}
}
