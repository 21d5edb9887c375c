package com.soltano.dom.uiml;

/**
 * A &lt;restructure&gt;: puts a template at a part (at-part), or before or after one (where,
 * where-part).
 */
public class Restructure extends UIMLElement {

	Restructure() {
		super("restructure");
	}

	public String getAtPart() {
		return getAttribute("at-part");
	}

	public void setAtPart(String atPart) {
		setAttribute("at-part", atPart);
	}

	public String getWhere() {
		return getAttribute("where");
	}

	public String getWherePart() {
		return getAttribute("where-part");
	}

	public void setWherePart(String wherePart) {
		setAttribute("where-part", wherePart);
	}

	public Template getTemplate() {
		return first(Template.class);
	}
}
