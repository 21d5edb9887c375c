package com.soltano.dom.uiml;

import java.util.List;

/**
 * A &lt;call&gt; of a method in an action, with its parameters.
 */
public class Call extends UIMLElement {

	Call() {
		super("call");
	}

	public String getName() {
		return getAttribute("name");
	}

	/**
	 * Returns the parameters as a live list.
	 */
	public List<Param> getParams() {
		return nodes(Param.class);
	}
}
