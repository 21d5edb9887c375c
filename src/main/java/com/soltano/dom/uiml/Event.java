package com.soltano.dom.uiml;

/**
 * An &lt;event&gt; in a rule's condition. Its name is its class, for example "G:ButtonPressed".
 */
public class Event extends UIMLElement {

	Event() {
		super("event");
	}

	public String getEventClass() {
		return getAttribute("class");
	}

	public String getName() {
		return getEventClass();
	}

	public void setName(String name) {
		setAttribute("class", name);
	}

	/**
	 * Returns the part-name attribute or, if there is none, the id of the part whose behavior
	 * holds the event. Returns "" if there is neither.
	 */
	public String getPartName() {
		return partName();
	}

	public void setPartName(String partName) {
		setAttribute("part-name", partName);
	}
}
