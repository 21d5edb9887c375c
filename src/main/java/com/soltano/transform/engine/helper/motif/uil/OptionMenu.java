package com.soltano.transform.engine.helper.motif.uil;

import com.soltano.dom.uiml.Condition;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Rule;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.motif.Font;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class OptionMenu implements Helper {

	/**
	 * Turns an option list into a pulldown of push buttons, moving selection rules onto each
	 * button.
	 */
	public void help(Part part) throws Exception {
		// 1. change property "g:content" into sub-parts
		Property prop = part.getProperty("g:content");
			
		// the part must have a property with name "m:subMenuId".
		Property subMenuId = UIMLElementFactory.createProperty(part.getStyle());
		subMenuId.setName("m:subMenuId");
		// The pulldown id here must match the prefix used for the button ids below.
		subMenuId.setValue(part.getId() + "_PulldownMenu0");
		
		// The part could have rules. The value of the listSelectionChange event should be
		// transfered to each sub-widget. Transform it into an activateCallback for each sub-widget.
		ListIterator rulesIt = part.getBehavior().getRules().listIterator();
		List colects = new LinkedList();
		while (rulesIt.hasNext()){
			Rule rule = (Rule) rulesIt.next();
			Condition cond = rule.getCondition();
			if (cond != null){	
				UIMLElement ev = cond.getConditional();
				if (ev != null && ev instanceof Event){
					// Matching rules are renamed to activateCallback and removed from the option
					// menu, so only the buttons keep them.
					if (((Event) ev).getName().equalsIgnoreCase("g:listSelectionChanged")){
						((Event) ev).setName("activateCallback");
						colects.add(rule);
						rulesIt.remove();
					}
				}
			}
		
		}
		
		// 2. transform the property value into push button sub-parts
		if (prop != null && prop.getValue() instanceof Constant){
			Constant cons = (Constant) prop.getValue();
			
			// Buttons are numbered from 0 in content order, e.g. id
			// "m_PulldownMenu0_pushButtonGadget2" for the third entry.
			int i = 0;
			ListIterator It = cons.getConstants().listIterator();
			while (It.hasNext()) {
				
				Constant cons1 = (Constant) It.next();
				Part part1 = UIMLElementFactory.createPart(part);
				part1.setId(part.getId() + "_PulldownMenu0" + "_pushButtonGadget" + i++);
				part1.setPartClass("PushButtonGadget");
				
				// create same rules as for the current part has
				ListIterator It1 = colects.listIterator();
				while (It1.hasNext()){
					Rule rule = (Rule) It1.next();
					// Each button gets its own copy so the buttons do not share one rule object.
					part1.addRule((Rule) rule.copy());
				}
				
				Property prop1 = UIMLElementFactory.createProperty(part1.getStyle());
				prop1.setName("labelString");
				prop1.setValue(cons1.getValue());
				
				Property prop2 = part.getProperty("g:font");
				if (prop2 != null){
					Property prop3 =  UIMLElementFactory.createProperty(part1.getStyle());
					prop3.setName("fontList");
					prop3.setValue((new Font()).convert(prop2.getValue().toString()));
				}
				
				// Buttons are appended after any existing children, which shifts indexes used by
				// the selected index lookup.
				part.addPart(part1);
			}
		}

		//		 3. update the property "m:menuHistory"
		Property selIndexProp = part.getProperty("g:selectedindex");
		if (selIndexProp != null){
			String selIndex = selIndexProp.getValue().toString();
			
			try{
				int ind = Integer.parseInt(selIndex);
				// The selected index counts all children, not only the new buttons; a bad number
				// or out of range index sets no menu history.
				Part parent = (Part) part.getParts().get(ind);
				
				Property prop1 = UIMLElementFactory.createProperty(part.getStyle());
				prop1.setName("m:menuHistory");
				prop1.setValue(parent.getId());
			
			} catch (Exception ex){
				// no message
			}
		}
	}
}
