package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

/**
 * The &lt;action&gt; of a rule: properties to set and calls to make.
 */
public class Action extends UIMLElement {

	Action() {
		super("action");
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
