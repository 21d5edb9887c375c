package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * A &lt;structure&gt;: the tree of parts of an interface.
 */
public class Structure extends UIMLElement {

	Structure() {
		super("structure");
	}

	/**
	 * Returns the top parts as a live list.
	 */
	public List<Part> getParts() {
		return nodes(Part.class);
	}

	/**
	 * Moves the part so that it is the index-th top part; an index out of range puts it last.
	 */
	public void addPart(Part part, int index) throws ModelException {
		insertPart(part, index);
	}
}
