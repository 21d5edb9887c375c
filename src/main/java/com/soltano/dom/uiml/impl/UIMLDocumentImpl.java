package com.soltano.dom.uiml.impl;

import com.soltano.dom.uiml.Peers;
import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * A named UIML document held in memory.
 */
public class UIMLDocumentImpl implements UIMLDocument {

	private final String name;
	private UIML uiml;

	public UIMLDocumentImpl(String name) {
		this.name = name;
	}

	public UIML getUIML() {
		return uiml;
	}

	/**
	 * Makes the tree the document's content.
	 */
	public void setUIML(UIML uiml) {
		this.uiml = uiml;
		// uiml must not be null: the back link to this document is set on it.
		uiml.setDocument(this);
	}

	/**
	 * Gives the base of the first peers block that has an active presentation. Null when there is
	 * no tree or no active presentation.
	 */
	public String getBase() {
		if (uiml != null) {
			for (Peers peers : uiml.getPeers()) {
				Presentation presentation = peers.getActivePresentation();
				if (presentation != null) {
					return presentation.getBase();
				}
			}
		}
		return null;
	}

	/**
	 * A new list on each call, holding the tree or nothing; changing it does not change the
	 * document.
	 */
	public List<UIML> getChildren() {
		List<UIML> children = new ArrayList<UIML>();
		if (uiml != null) {
			children.add(uiml);
		}
		return children;
	}

	/**
	 * Does nothing: nothing listens to the document's changes here.
	 */
	public void setLive(boolean live) {
	}

	/**
	 * Does nothing: the document holds no resources.
	 */
	public void close() {
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Always begins with a declaration naming UTF-8, the encoding UIMLXMLSerializer writes in.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + (uiml != null ? uiml.toString() + "\n" : "");
	}
}
