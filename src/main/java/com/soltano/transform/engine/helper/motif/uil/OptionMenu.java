/*
 * Expands an option menu part into pulldown push button children and carries its selection
 * behaviour over to them. It first sets a sub-menu id. It then takes out every rule fired by
 * g:listSelectionChanged, renames that event to activateCallback and removes the rule from the
 * part. Each entry of a constant g:content becomes a PushButtonGadget child with copies of those
 * rules, a label and an optional converted font. Finally g:selectedindex chooses the child whose
 * id becomes m:menuHistory.
 */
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

	public void help(Part part) throws Exception {
		// 1. change property "g:content" into sub-parts
		Property prop = part.getProperty("g:content");
			
		// the part must have a property with name "m:subMenuId".
		Property subMenuId = UIMLElementFactory.createProperty(part.getStyle());
		subMenuId.setName("m:subMenuId");
		subMenuId.setValue(part.getId() + "_PulldownMenu0");
		
		// The part could have rules. The value of the listSelectionChange event should be
		// transfered to each sub-widget. Transform it into an activateCallback for each sub-widget.
		ListIterator rulesIt = part.getBehavior().getRules().listIterator();
		List selectionRules = new LinkedList();
		while (rulesIt.hasNext()){
			Rule rule = (Rule) rulesIt.next();
			Condition cond = rule.getCondition();
			if (cond != null){	
				UIMLElement ev = cond.getConditional();
				if (ev != null && ev instanceof Event){
					if (((Event) ev).getName().equalsIgnoreCase("g:listSelectionChanged")){
						((Event) ev).setName("activateCallback");
						selectionRules.add(rule);
						// The rule is removed through the iterator so the list can be edited
						// mid-walk. It is kept already renamed, so every copy made below carries
						// activateCallback.
						rulesIt.remove();
					}
				}
			}
		
		}
		
		// 2. transform the property value into push button sub-parts
		if (prop != null && prop.getValue() instanceof Constant){
			Constant cons = (Constant) prop.getValue();
			
			int i = 0;
			ListIterator It = cons.getConstants().listIterator();
			while (It.hasNext()) {
				
				Constant option = (Constant) It.next();
				Part pushButton = UIMLElementFactory.createPart(part);
				// i starts at 0, so part "opt" yields "opt_PulldownMenu0_pushButtonGadget0", then
				// ...1, sharing the prefix of the sub-menu id above.
				pushButton.setId(part.getId() + "_PulldownMenu0" + "_pushButtonGadget" + i++);
				pushButton.setPartClass("PushButtonGadget");
				
				// create same rules as for the current part has
				ListIterator It1 = selectionRules.listIterator();
				while (It1.hasNext()){
					Rule rule = (Rule) It1.next();
					// Each button gets its own copy, so no Rule object is shared between buttons.
					pushButton.addRule((Rule) rule.copy());
				}
				
				Property labelProp = UIMLElementFactory.createProperty(pushButton.getStyle());
				labelProp.setName("labelString");
				labelProp.setValue(option.getValue());
				
				Property fontProp = part.getProperty("g:font");
				if (fontProp != null){
					Property fontListProp =  UIMLElementFactory.createProperty(pushButton.getStyle());
					fontListProp.setName("fontList");
					// The whole Vector returned by the Font conversion is stored as the value.
					fontListProp.setValue((new Font()).convert(fontProp.getValue().toString()));
				}
				
				part.addPart(pushButton);
			}
		}

		//		 3. update the property "m:menuHistory"
		Property selIndexProp = part.getProperty("g:selectedindex");
		if (selIndexProp != null){
			String selIndex = selIndexProp.getValue().toString();
			
			try{
				int ind = Integer.parseInt(selIndex);
				// The index is applied to the full child list as it stands after the buttons were
				// added. A non-numeric or out-of-range value throws, and the catch leaves
				// m:menuHistory unset.
				Part selected = (Part) part.getParts().get(ind);
				
				Property menuHistory = UIMLElementFactory.createProperty(part.getStyle());
				menuHistory.setName("m:menuHistory");
				menuHistory.setValue(selected.getId());
			
			} catch (Exception ex){
				// no message
			}
		}
	}
}
