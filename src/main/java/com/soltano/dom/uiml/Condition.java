package com.soltano.dom.uiml;

/**
 * The &lt;condition&gt; of a rule.
 */
public class Condition extends UIMLElement {

	Condition() {
		super("condition");
	}

	/**
	 * Returns what is tested, usually an Event, or null.
	 */
	public UIMLElement getConditional() {
		return first(UIMLElement.class);
	}
}
