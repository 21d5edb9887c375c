/*
 * Replaces nothing but adds, for each child of a tab manager part, a tab button part of class
 * XmXrtTabB, positioned at the index of the tab it came from. Each tab's tab-related properties
 * are collected, checked for an icon and renamed onto its new button, with colours converted by
 * the Color conversion. Buttons are held in a map from button to tab and inserted only after the
 * child walk ends, so the list is not modified while being iterated.
 */
package com.soltano.transform.engine.helper.motif.uil;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Conversion;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.motif.Color;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class XrtTabManager implements Helper{

	/**
	 * Part class of every button this helper creates.
	 */
	private final String XRTTABBUTTONCLASS = "XmXrtTabB";

	public void help(Part part) throws Exception {
		
		ListIterator It = part.getParts().listIterator();
		Map map = new HashMap();
		
		while (It.hasNext()){
			Part tabPart = (Part) It.next();
			
			List props = this.getTabProperties(tabPart);
			boolean hasIcon = false;
			ListIterator propsIt = props.listIterator();
			while (propsIt.hasNext()) {
				Property prop = (Property) propsIt.next();
				// Comparison ignores case, so either g:tabIcon or j:tabIcon selected by
				// getTabProperties marks the tab as having an icon.
				if (prop.getName().equalsIgnoreCase("g:tabicon")  || prop.getName().equalsIgnoreCase("j:tabicon")){
					hasIcon = true;
				}
			}
			
			Part tabButton = this.createTabButton(tabPart, hasIcon);
			this.transformTabProperties(tabButton, props);
			
			// Keyed by button. HashMap iteration order is unspecified, so insertion order between
			// buttons is not fixed, but each button is positioned using its own tab.
			map.put(tabButton, tabPart);
			
		}
		
		Set parts = map.keySet();
		Iterator itParts = parts.iterator();
		
		while (itParts.hasNext()) {
			Part newPart = (Part) itParts.next();
			Part oldPart = (Part) map.get(newPart);
			int index = -1;
			if (oldPart != null){
				
				// The tab's current index is passed to addPart. If the tab is not found, index
				// stays -1 and the button is appended instead.
				index = part.getParts().indexOf(oldPart);
				if (index != -1){
					part.addPart(newPart, index );
				}

			} 
			// Covers both a missing mapped tab and a failed indexOf, appending the button in
			// either case.
			if (index == -1) {
				part.addPart(newPart);
			}
		}
	}
	
	/**
	 * Return a list for all properties of Xrt tab that must be transfered to a button.
	 * 
	 * @param part
	 * @return List
	 * @throws ModelException
	 */
	private List getTabProperties(Part part) throws ModelException {
		// Exact, case-sensitive names; j:name pairs with g:tabName. Selected properties keep the
		// tab's order and are the tab's own Property objects.
		Set propNames = new HashSet();
		List selectedProps = new Vector();
		
		propNames.add("g:tabName");
		propNames.add("j:name");
		propNames.add("g:tabBackground");
		propNames.add("j:tabBackground");	
		propNames.add("g:tabForeground");
		propNames.add("j:tabForeground");
		propNames.add("g:tabIcon");
		propNames.add("j:tabIcon");
		
		ListIterator it = part.getProperties().listIterator();
		while (it.hasNext()) {
			Property prop = (Property) it.next();
			if (propNames.contains(prop.getName())) {
				selectedProps.add(prop);
			}
		}
		return selectedProps;
	}
	
	/**
	 * This method creates a part for a Xrt tab button 
	 * 
	 * @param tabPart
	 * @param hasIcon
	 * @return Part
	 * @throws ModelException
	 */
	private Part createTabButton(Part tabPart, boolean hasIcon)
			throws ModelException {
		
		// The id is the tab id plus "_tabButton", e.g. "tab1" gives "tab1_tabButton".
		Part ret = UIMLElementFactory.createPart(tabPart);
		ret.setId(tabPart.getId() + "_tabButton");
		ret.setPartClass(XRTTABBUTTONCLASS);

		// set xrtGearLabelType
		Property labelTypeProp = UIMLElementFactory.createProperty(ret.getStyle());
		labelTypeProp.setName("xrtGearLabelType");
		// An icon switches the label type to string-plus-pixmap, otherwise it is string-only.
		if (hasIcon)
			labelTypeProp.setValue("XRTGEAR_TYPE_STRING_PIXMAP");
		else
			labelTypeProp.setValue("XRTGEAR_TYPE_STRING");
		
		return ret;
	}
	
	/**
	 * This method transforms a properties from Xrt tab to Xrt tab buttons .
	 * 
	 * @param tabButton
	 * @param properties
	 * @throws ModelException
	 */
	private void transformTabProperties(Part tabButton, List properties) throws ModelException {
		
		// translator gives button resource names for tab properties. convertor is keyed by those
		// new names, so only background and foreground values are converted.
		Map translator = new HashMap();
		Map convertor = new HashMap();

		translator.put("g:tabName", "labelString");
		translator.put("j:name", "labelString");
		translator.put("g:tabBackground", "background");	
		translator.put("j:tabBackground", "background");
		translator.put("g:tabForeground", "foreground");
		translator.put("j:tabForeground", "foreground");	
		translator.put("g:tabIcon", "xrtGearLabelPixmap");	
		translator.put("j:tabIcon", "xrtGearLabelPixmap");	
		
		convertor.put("background", new Color());
		convertor.put("foreground", new Color());
		
		ListIterator It = properties.listIterator();
		while (It.hasNext()){
			Property prop = (Property) It.next();
			String propName = translator.get(prop.getName()).toString();
			if (propName != null) {
				prop.setName(propName);
				Conversion conv = (Conversion) convertor.get(prop.getName());
				if (conv != null){
					try{
						// Only element 0 of the converted Vector is kept. A thrown exception is
						// swallowed and the original value stays.
						Vector val = conv.convert(prop.getValue().toString());
						prop.setValue(val.elementAt(0));
					}catch(Exception ex){	
					
					}
				}
			}
			// The same Property object, now renamed, is added to the button.
			tabButton.add(prop);
		}
	}
}
