/*
 * Converts a part's generic border properties into Qt frame properties: g:border selects
 * q:frameStyle, g:borderwidth becomes q:lineWidth and g:bordercolor becomes q:bordercolor. It then
 * attaches a constant list of anchored, fill-docked interior layout constraints. Subclasses reach
 * this through super.help and combine it with their own conversions. Parts without g:border, and
 * G:TopContainer parts, are left untouched.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.HashMap;
import java.util.Map;

public class Border implements Helper {

	/**
	 * Built on first use and shared by every instance; its keys are lowercase border names.
	 */
	private static Map<String, String> frameStyleMap = null;
		
	@Override
	public void help(Part part) throws Exception {
		doBorder(part);
	}
	
	public void doBorder(Part part) 
	throws ModelException
	{
		Object color = null, width = null;
		final String BORDER_PROPERTY = "g:border";
		final Property border = part.getProperty(BORDER_PROPERTY);
		
		if (border == null){
			return;
		}
		
		// The comparison is case-sensitive, so only the exact class name "G:TopContainer" is
		// skipped.
		String partClass = part.getPartClass();
		// Filter out MDIs, which seem to have borders regardless of whether their parent has one.
		if (partClass.equals("G:TopContainer")){
			return;
		}
		
		// Get the property values we are interested in for this part
		//---------------------------------------------------------------
		Property prop = part.getProperty("g:bordercolor");
		// Colour and width are read and removed before any Qt property is written, so the generic
		// properties do not survive alongside the Qt ones.
		if (prop != null){
			color = prop.getValue();
			part.removeProperty(prop);
		}
		prop = part.getProperty("g:borderwidth");
		if (prop != null){
			width = prop.getValue();
			part.removeProperty(prop);
		}
		
		// create Qt properties
		//---------------------------------
		boolean titledBorder = false;
		final String Q_BORDER_PROPERTY = "q:frameStyle";
		Object value = border.getValue();
		// A null border value sets no frame style, but the line width and the interior constraints
		// are still added.
		if (value != null){
			String borderType = value.toString();
			// A titled border sets no q:frameStyle here.
			if ("titled".equalsIgnoreCase(borderType)){
				titledBorder = true;
			} else {
				// The lookup lowercases the name, so "EtchedIn" matches. An unmapped name such as
				// "empty" falls back to NoFrame.
				String frameStyle = lookupFrameStyle(borderType);
				if(frameStyle == null){
					frameStyle = "QFrame::NoFrame"; // Back off to a default frame style if we don't know the mapping of the incoming border style.
				}
				part.setProperty(Q_BORDER_PROPERTY, frameStyle);
			}
		}
		
		// Without g:borderwidth the width defaults to "2", so every part that gets past the early
		// returns receives q:lineWidth.
		Object lineWidth = (width != null) ? width : "2"; 
		part.setProperty("q:lineWidth", lineWidth);

		if (color != null) {
			part.setProperty("q:bordercolor", color.toString());
		}
		
		insertRecommendedInteriorDimensions(part, titledBorder, lineWidth);
	}

	private void insertRecommendedInteriorDimensions(Part part, boolean titledBorder, Object lineWidthValue) {
		Property lc = null;
		try {	
			// The property is created under the part, and its constant with model "list" receives
			// one named child constant per pair below.
			lc = UIMLElementFactory.createProperty(part);
			lc.setName("interiorLayoutConstraints");
			Constant constant = UIMLElementFactory.createConstant(lc);
			constant.setModel("list");
			{
				Object[] attributes = {
						"positionType",  "ANCHORED",
						"dockSide",      "FILL",
						"dockOffset",  "100.0",
						"dockOffsetType", "PIXEL",
						"topPosition",   0.0f,
						"leftPosition",  0.0f,
						"bottomPosition", 0.0f,
						"rightPosition", 0.0f,
						"topUnits",      "PIXEL",
						"bottomUnits",   "PIXEL",
						"rightUnits",    "PIXEL",
						"leftUnits",     "PIXEL"
				};

				// The loop steps by two, reading a name at the even index and its value at the
				// next index. The 24 entries give 12 constants, and the float entries become "0.0"
				// through toString.
				for(int i = 0; i < attributes.length; i+=2){
					Constant c = UIMLElementFactory.createConstant(constant);
					c.setName(attributes[i].toString());
					c.setValue(attributes[i+1].toString());
				}

			}
		} catch (ModelException e) {
			// A property that fails part-way is detached from its parent so no incomplete
			// constraint list remains. lc is null if creating it was what failed.
			removeIncompleteProperty(lc);
			String msg = "Unable to interpret line width property value as a simple integer. Value string: " + lineWidthValue;
			e.printStackTrace();
			SoltanoLogger.error("com.soltano.transform", msg, e);
		}
	}

	private void removeIncompleteProperty(Property lc) {
		if(lc == null){
			return;
		}
		
		try {
			lc.getParent().remove(lc);
		} catch (ModelException e1) {
			e1.printStackTrace();
			SoltanoLogger.error("com.soltano.transform", "Could not complete property removal.", e1);
		}
	}
		
	/**
	 * Returns null for unknown names; the caller handles that case.
	 */
	private String lookupFrameStyle(String borderType) {
		final String key = borderType.toLowerCase();

		final Map<String, String> map = getFrameStyleMap();
		final String frameStyle = map.get(key);
		return frameStyle;
	}
	
	private static Map<String, String> getFrameStyleMap(){
		if(frameStyleMap == null){
			frameStyleMap = new HashMap<String, String>();
			frameStyleMap.put("etchedin", "QFrame::Box | QFrame::Sunken");
			frameStyleMap.put("etchedout", "QFrame::Box | QFrame::Raised");
			frameStyleMap.put("line", "QFrame::Box | QFrame::Plain");
			frameStyleMap.put("beveled", "QFrame::StyledPanel | QFrame::Raised");
			frameStyleMap.put("recessed", "QFrame::StyledPanel | QFrame::Sunken");
		}
		
		return frameStyleMap;
	}
}
