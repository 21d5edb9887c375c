package com.soltano.dom.uiml;

import java.util.List;

/**
 * A &lt;behavior&gt;: a list of rules.
 */
public class Behavior extends UIMLElement {

	Behavior() {
		super("behavior");
	}

	/**
	 * Returns the rules as a live list.
	 */
	public List<Rule> getRules() {
		return nodes(Rule.class);
	}

	public void removeRule(Rule rule) {
		remove(rule);
	}
}
