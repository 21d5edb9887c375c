package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * The &lt;peers&gt;: the presentations, whose base names the vocabulary.
 */
public class Peers extends UIMLElement {

	/** Id of the active presentation; null means the first one. */
	private String active;

	Peers() {
		super("peers");
	}

	/**
	 * Returns the presentations as a live list: clearing it removes them from the peers.
	 */
	public List<Presentation> getPresentations() {
		return nodes(Presentation.class);
	}

	/**
	 * Adds a presentation that has no parent yet.
	 * 
	 * @throws com.soltano.dom.exception.ReparentException
	 *           if the presentation already has a parent
	 */
	public void addPresentation(Presentation presentation) throws ModelException {
		place(presentation);
	}

	/**
	 * Returns the presentation made active by id, else the first one, or null if there is none.
	 */
	public Presentation getActivePresentation() {
		for (Presentation presentation : childrenOf(Presentation.class)) {
			if (presentation.getId().equals(active)) {
				return presentation;
			}
		}
		return first(Presentation.class);
	}

	public void setActivePresentation(String id) {
		active = id;
	}
}
