package com.soltano.dom.uiml;

/**
 * A &lt;data&gt; section, holding parts kept for reference.
 */
public class Data extends UIMLElement {

	Data() {
		super("data");
	}
}
