package com.soltano.dom.uiml;

/**
 * A &lt;template&gt;: an element to be restructured into the interface.
 */
public class Template extends UIMLElement {

	Template() {
		super("template");
	}

	/**
	 * Returns the element the template holds, or null.
	 */
	public UIMLElement getChild() {
		return first(UIMLElement.class);
	}
}
