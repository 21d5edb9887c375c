package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;

/* This class is used when a 
 * <TargetEvent> tag is found */

class MapTargetEvent
{
	private Element element;

	public MapTargetEvent (Element element)
	{
		this.element = element;
	}

	/**
	 * Collects the Event children in document order; with none, the EventData has an empty event
	 * list.
	 */
	public EventData parse ()
	{
		// the return object
		EventData eventData = new EventData ();

		// now run through all of the Event elements
		Vector eventList =
					MapDomUtils.getImmediateNamedChildren (element,
															"Event");
		for (int i = 0; i < eventList.size(); i++)
		{
			MapEvent event = new MapEvent ((Element)eventList.elementAt (i));
			String target = event.parse ();
			eventData.addEvent (target);
		}
		return eventData;
	}
}
