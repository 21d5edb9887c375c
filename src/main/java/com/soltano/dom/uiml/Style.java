package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * A &lt;style&gt;: a list of properties, either of the interface or of one part.
 */
public class Style extends UIMLElement {

	Style() {
		super("style");
	}

	/**
	 * Returns the properties as a live list.
	 */
	public List<Property> getProperties() {
		return nodes(Property.class);
	}

	/**
	 * Adds a property that has no parent yet.
	 * 
	 * @throws com.soltano.dom.exception.ReparentException
	 *           if the property already has a parent
	 */
	public void addProperty(Property property) throws ModelException {
		place(property);
	}

	public void removeProperty(Property property) {
		remove(property);
	}
}
