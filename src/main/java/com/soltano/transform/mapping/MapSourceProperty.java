package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/* This class is created when a source
 * <SourceProperty> is parsed */
class MapSourceProperty
{
	private Element element;

	/** Instantiates a new Source Property
	 * @param element A SourceProperty element */
	public MapSourceProperty (Element element)
	{
		this.element = element;
	}

	/** parse this element and return a
	 * PropertyData object
	 * @return An PropertyData object */
	public PropertyData parse ()
	{
		// first retrieve the target property or properties
		Vector targetPropertyList =
					MapDomUtils.getImmediateNamedChildren (element,
															"TargetProperty");

		// only the first TargetProperty tag is used
		MapTargetProperty targetProperty = new MapTargetProperty ((Element)targetPropertyList.
																				elementAt (0));

		PropertyData propertyData = targetProperty.parse ();

		// finally, get name attribute of SourceProperty
		Attr name = element.getAttributeNode ("name");

		// add into the PropertyData
		propertyData.setSourceName (name.getValue());

		return propertyData;
	}
}
