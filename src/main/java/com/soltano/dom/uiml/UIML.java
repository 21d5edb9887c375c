package com.soltano.dom.uiml;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The &lt;uiml&gt; root of a document. It also hands out the generated ids of its elements,
 * "&lt;document number&gt;:&lt;element number&gt;", none of them an id already in the tree.
 */
public class UIML extends UIMLElement {

	/** Counts the UIML roots made, to number their generated ids. */
	private static int roots = 0;

	private final int number = ++roots;
	private int count = 0;
	private Set<String> ids;
	UIMLDocument document;

	UIML() {
		super("uiml");
	}

	/**
	 * Returns the first interface, or null if there is none.
	 */
	public Interface getActiveInterface() {
		return first(Interface.class);
	}

	public List<Interface> getInterfaces() {
		return nodes(Interface.class);
	}

	public List<Template> getTemplates() {
		return nodes(Template.class);
	}

	public List<Peers> getPeers() {
		return nodes(Peers.class);
	}

	public List<Data> getDatas() {
		return nodes(Data.class);
	}

	/**
	 * Links this root to the document that holds it.
	 */
	public void setDocument(UIMLDocument document) {
		this.document = document;
	}

	String newId() {
		if (ids == null) {
			ids = new HashSet<String>();
			ids.add(getAttribute("id"));
			for (UIMLElement element : descendants(UIMLElement.class)) {
				ids.add(element.getAttribute("id"));
			}
		}
		String id;
		do {
			id = number + ":" + (++count);
		}
		while (!ids.add(id));
		return id;
	}
}
