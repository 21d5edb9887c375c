package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

/**
 * The &lt;when-true&gt; branch of an action.
 */
public class WhenTrue extends UIMLElement {

	/**
	 * Package-private: UIMLElementFactory makes it from the "when-true" tag.
	 */
	WhenTrue() {
		super("when-true");
	}

	/**
	 * Adds a property that has no parent yet.
	 * 
	 * @throws com.soltano.dom.exception.ReparentException
	 *           if the property already has a parent
	 */
	public void addProperty(Property property) throws ModelException {
		// Fails instead of taking the property away from its current parent.
		place(property);
	}
}
