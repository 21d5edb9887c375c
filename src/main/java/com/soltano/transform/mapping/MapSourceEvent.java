package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/* This class is used to parse a
 * <SourceEvent> tag, from which an
 * EventData object will be created */

class MapSourceEvent
{
	private Element element;

	public MapSourceEvent (Element element)
	{
		this.element = element;
	}

	/**
	 * Requires at least one TargetEvent child, otherwise elementAt(0) throws; extra TargetEvent
	 * children are ignored.
	 */
	public EventData parse ()
	{
		// first retrieve the target event and read it
		Vector targetEventList =
					MapDomUtils.getImmediateNamedChildren (element,
															"TargetEvent");

		// only the first TargetEvent tag is used
		MapTargetEvent targetEvent = new MapTargetEvent ((Element)targetEventList.
																elementAt (0));

		// The source name is set after the target parse so it overrides nothing set there.
		EventData eventData = targetEvent.parse ();

		// finally, get name attribute of SourceEvent
		Attr name = element.getAttributeNode ("name");

		// add into the EventData
		eventData.setSourceName (name.getValue());

		return eventData;
	}
}
