/*
 * Scans a part's triggered rules for an H:onClick event whose action calls window.open or
 * location.open. It turns that call's parameters into properties: the first parameter's value
 * becomes H:ref, and the second, when present, becomes H:target. Each property is created through
 * UIMLElementFactory from the part's style and named for the part's id. Once the H:ref property is
 * made, the rule is removed from its parent Behavior.
 */
package com.soltano.transform.engine.helper.html.Netscape;

import com.soltano.dom.uiml.Action;
import com.soltano.dom.uiml.Behavior;
import com.soltano.dom.uiml.Call;
import com.soltano.dom.uiml.Condition;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Param;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Rule;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.List;

/**
 * Turns an H:onClick rule that calls window.open or location.open
 * into H:ref and H:target properties on the part.
 **/
public class NS47Button implements Helper
{
	
	public void help(Part part) throws Exception
	{
		List rules = part.getTriggeredRules();	
		
		//go through the rules associated with the part
		for (int ri = 0; ri < rules.size(); ri++)
		{
			Rule rule = (Rule)rules.get(ri);
			Condition condition = rule.getCondition();
			
			// Rules without a condition, or whose conditional is not an Event, are skipped.
			if (condition == null) continue;
				
			Event event = null;
			
			if (condition.getConditional() instanceof Event)
			{
				event = (Event)condition.getConditional();	
			}

			if (event == null) continue;
			
			if (event.getEventClass().compareTo("H:onClick") == 0)
			{
				Action action = rule.getAction();
				
				// A null action ends the whole method, so rules after this one are not examined.
				if (action == null) return;
				
				List actionItems = action.getChildren();
				for (int ai = 0; ai < actionItems.size(); ai++)
				{
					if (actionItems.get(ai) instanceof Call)
					{
						Call call = (Call)actionItems.get(ai);
						String callName = call.getName();
						if ( (callName.compareTo("window.open") == 0) || (callName.compareTo("location.open") == 0))
						{
							List callParams = call.getParams();
							// The call must carry at least one parameter, because get(0) on an
							// empty list throws.
							Param param1 = (Param)callParams.get(0);
							Param param2 = callParams.size() > 1 ? (Param)callParams.get(1) : null;
															
							if (param1 != null)
							{
								String newPageLink = param1.getValue();
								Property prop = UIMLElementFactory.createProperty(part.getStyle());
								prop.setPartName(part.getId());
								prop.setName("H:ref");
								prop.setValue(newPageLink);								
								((Behavior)rule.getParent()).removeRule(rule);
							}
							// H:target is set only for a call with two or more parameters, for
							// example window.open(url, name).
							if (param2 != null)
							{
								String newPageTarget = param2.getValue();
								Property prop = UIMLElementFactory.createProperty(part.getStyle());
								prop.setPartName(part.getId());
								prop.setName("H:target");
								prop.setValue(newPageTarget);

							}
												
						}
					}
				}
			}
		}
	}
}
