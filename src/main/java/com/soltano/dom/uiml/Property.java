package com.soltano.dom.uiml;

import java.util.ArrayList;
import java.util.List;

/**
 * A &lt;property&gt;: a name and a value for the parts it names by part-name or part-class, or
 * for the part whose style holds it. The value is a String, or a Constant (for example a list of
 * constants, model "list").
 */
public class Property extends UIMLElement {

	Property() {
		super("property");
	}

	/**
	 * Returns the name, or "" if the property has none yet.
	 */
	public String getName() {
		String name = getAttribute("name");
		return name != null ? name : "";
	}

	public void setName(String name) {
		setAttribute("name", name);
	}

	/**
	 * Returns the part-name attribute or, if there is none, the id of the part that holds this
	 * property. Returns "" if there is neither.
	 */
	public String getPartName() {
		return partName();
	}

	public void setPartName(String partName) {
		setAttribute("part-name", partName);
	}

	public String getPartClass() {
		return getAttribute("part-class");
	}

	/**
	 * Returns the value: the Constant this property holds if it holds one, else its text.
	 */
	public Object getValue() {
		Constant constant = first(Constant.class);
		return constant != null ? constant : getText();
	}

	/**
	 * Sets the value. A Constant becomes the property's child (a copy of it, if it belongs to
	 * another element); any other value is kept as text.
	 */
	public void setValue(Object value) {
		UIMLElement constant = null;
		if (value instanceof Constant) {
			constant = (Constant) value;
			if (constant.getParent() != null && constant.getParent() != this) {
				constant = constant.copy();
			}
		}
		for (UIMLElement child : childrenOf(UIMLElement.class)) {
			child.detach();
		}
		if (constant != null) {
			constant.detach();
			attach(constant);
		}
		setText(constant != null || value == null ? null : value.toString());
	}

	/**
	 * Returns the parts of the interface that this property applies to: the part its part-name
	 * names (by default the part that holds it) and the parts of its part-class.
	 */
	public List<Part> getAffectedParts() {
		List<Part> parts = new ArrayList<Part>();
		String partName = getPartName();
		String partClass = getPartClass();
		for (Part part : scope().descendants(Part.class)) {
			if (part.getId().equals(partName) || (partClass != null && partClass.equals(part.getPartClass()))) {
				parts.add(part);
			}
		}
		return parts;
	}

	/**
	 * Returns true if the property is kept separately with its part, in the part's own style,
	 * rather than in a style shared by the interface.
	 */
	public boolean isSeparate() {
		return getParent() instanceof Style && getParent().getParent() instanceof Part;
	}
}
