package com.soltano.dom.uiml;

import java.util.List;

/**
 * A &lt;constant&gt;: a value, or a list of constants when its model is "list".
 */
public class Constant extends UIMLElement {

	Constant() {
		super("constant");
	}

	/**
	 * Returns the child constants as a live list.
	 */
	public List<Constant> getConstants() {
		return nodes(Constant.class);
	}

	public String getModel() {
		return getAttribute("model");
	}

	public void setModel(String model) {
		setAttribute("model", model);
	}

	public String getName() {
		return getAttribute("name");
	}

	public void setName(String name) {
		setAttribute("name", name);
	}

	/**
	 * Returns the value attribute or, if there is none, the text.
	 */
	public String getValue() {
		String value = getAttribute("value");
		return value != null ? value : getText();
	}

	public void setValue(String value) {
		setAttribute("value", value);
	}
}
