package com.soltano.transform.mapping;

import java.util.Vector;

/* PropertyData is used to describe
* a Property, Property or Event, and 
* contains a conversion method, along with
* the set of potential properties that 
* must be supplied */
public class PropertyData
{
	private String conversion;
	private Vector properties;
	private String sourceName;

	/** Instantiates a new generic PropertyData item */
	public PropertyData ()
	{
		// conversion and sourceName start as null until a parser sets them.
		this.properties = new Vector ();
	}

	/**
	 * @param target The target property name
	 */
	protected void addProperty (String target)
	{
		this.properties.add (target);
	}

	/**
	 * @param conversion The conversion method
	 */
	protected void setConversion (String conversion)
	{
		this.conversion = conversion;
	}

	/**
	 * @return Returns the convertion method.
	 */
	public String getConversion ()
	{
		return conversion;
	}

	/**
	 * @return Returns the targetProperties
	 */
	public Vector getAllProperties ()
	{
		// The returned Vector is the internal list, so changes by callers alter this object.
		return properties;
	}

	/**
	 * @param propertyName The sourceName to set.
	 */
	public void setSourceName (String propertyName)
	{
		this.sourceName = propertyName;
	}

	/**
	 * @return Returns the sourceName
	 */
	public String getSourceName ()
	{
		return sourceName;
	}

	/**
	 * Outputs the PropertyData object in a readable format.
	 * Used for debugging purposes
	 */
	public String toString ()
	{
		// Only the target list is printed; conversion and source name are left out.
		String out = new String ("Property Data object contains " +
								"these target properties: " +
								properties);
		return out;
	}
}
