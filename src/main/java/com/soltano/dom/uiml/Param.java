package com.soltano.dom.uiml;

/**
 * A &lt;param&gt; of a call; its value is its text.
 */
public class Param extends UIMLElement {

	Param() {
		super("param");
	}

	public String getValue() {
		return getText();
	}
}
