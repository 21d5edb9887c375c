package com.soltano.dom.uiml;

/**
 * A &lt;presentation&gt;; its base names the vocabulary, e.g. "GenericJH_1.0_Soltano_1.0".
 */
public class Presentation extends UIMLElement {

	Presentation() {
		super("presentation");
	}

	public String getBase() {
		return getAttribute("base");
	}

	public void setBase(String base) {
		setAttribute("base", base);
	}
}
