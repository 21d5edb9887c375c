package com.soltano.dom.uiml;

/**
 * A &lt;rule&gt; of a behavior: a condition and the action done when it holds.
 */
public class Rule extends UIMLElement {

	Rule() {
		super("rule");
	}

	public Condition getCondition() {
		return first(Condition.class);
	}

	public Action getAction() {
		return first(Action.class);
	}
}
