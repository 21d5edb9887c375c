package com.soltano.dom.uiml;

import java.util.List;

/**
 * A UIML document: its &lt;uiml&gt; tree. toString() gives the document's XML, with an XML
 * declaration.
 */
public interface UIMLDocument {

	public UIML getUIML();

	/**
	 * Returns the base of the active presentation of the peers: the document's vocabulary, such
	 * as "GenericJH_1.0_Soltano_1.0". Returns null if there is none.
	 */
	public String getBase();

	/**
	 * Returns the root nodes: the &lt;uiml&gt; element.
	 */
	public List<UIML> getChildren();

	/**
	 * Turns live mode, in which changes would be reported as they happen, on or off.
	 */
	public void setLive(boolean live);

	/**
	 * Closes the document. The tree stays readable.
	 */
	public void close();
}
