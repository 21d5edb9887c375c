package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/* This class is created when a 
 * target property definition is 
 * encountered */
class MapTargetProperty
{
	private Element element;

	/** Instantiates a new PropertyTarget
	 * @param element A TargetProperty element */
	public MapTargetProperty (Element element)
	{
		this.element = element;
	}

	/** Parses the TargetProperty element
	 * @return A PropertyData object */
	public PropertyData parse ()
	{
		// The conversion is set explicitly to null when absent, so callers can test getConversion
		// for null to mean no conversion.
		PropertyData propertyData = new PropertyData ();

		// See if there is a conversion attribute
		// on this tag.  If so, read it and store
		if(element.hasAttribute ("conversion"))
		{
			Attr conversionAttr = element.getAttributeNode ("conversion");
			propertyData.setConversion (conversionAttr.getValue());
		}
		else
		{
			propertyData.setConversion (null);
		}
		
		// now run through all of the Property elements
		Vector mapPropertyList =
					MapDomUtils.getImmediateNamedChildren (element,
															"Property");
		// Property names are added in document order and duplicates are kept.
		for (int i = 0; i < mapPropertyList.size(); i++)
		{
			MapProperty mapProperty = new MapProperty ((Element)mapPropertyList.elementAt (i));
			String property = mapProperty.parse ();
			propertyData.addProperty (property);
		}

		return propertyData;
	}
}
