package com.soltano.dom.uiml;

import java.util.List;

/**
 * An &lt;interface&gt;: its structures, styles, behaviors and restructures.
 */
public class Interface extends UIMLElement {

	Interface() {
		super("interface");
	}

	/**
	 * Returns the interface's first style, or null if it has none.
	 */
	public Style getActiveStyle() {
		return first(Style.class);
	}

	/**
	 * Returns the structures as a live list.
	 */
	public List<Structure> getStructures() {
		return nodes(Structure.class);
	}
}
