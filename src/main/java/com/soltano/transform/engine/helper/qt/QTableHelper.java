/*
 * Runs the inherited border conversion, then turns a false g:scrollable into SHOW_NEVER policies
 * for both the horizontal and vertical scrollbars.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;

public class QTableHelper  extends Border {

	private static final String SCROLLABLE_PROP  = "g:scrollable";
	private static final String HORIZONTAL_SCROLL_PROP = "g:horizontalscrollbarpolicy";
	private static final String VERTICAL_SCROLL_PROP = "g:verticalscrollbarpolicy";
	private static final String SHOW_NEVER = "SHOW_NEVER";
	
	@Override
	public void help(Part part) throws Exception {
		super.help(part);
		doScrollPolicies(part);
	}
	
	private void doScrollPolicies(Part part)
	throws ModelException
	{
		final Property scrollable = part.getProperty(SCROLLABLE_PROP);
		if(scrollable == null){
			return;
		}
		
		try {
			// parseBoolean ignores case, and any text other than "true" counts as false. A missing
			// policy property is created in the part's style before it is set.
			boolean isScrollable = Boolean.parseBoolean(scrollable.getValue().toString());
			if(!isScrollable){
				Property horiz = part.getProperty(HORIZONTAL_SCROLL_PROP);
				if(horiz == null){
					horiz = UIMLElementFactory.createProperty(part.getStyle());
					horiz.setName(HORIZONTAL_SCROLL_PROP);
				}
				
				Property vert = part.getProperty(VERTICAL_SCROLL_PROP);
				if(vert == null){
					vert = UIMLElementFactory.createProperty(part.getStyle());
					vert.setName(VERTICAL_SCROLL_PROP);
				}
				
				horiz.setValue(SHOW_NEVER);
				vert.setValue(SHOW_NEVER);
			}
		} finally {
			// g:scrollable is removed in every case: when it is true, when it is false, and when
			// the conversion throws.
			part.removeProperty(scrollable);
		}
	}

}
