package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

/**
 * The &lt;by-default&gt; branch of an action.
 */
public class ByDefault extends UIMLElement {

	ByDefault() {
		super("by-default");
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
}
