package com.soltano.dom;

/**
 * A node that is an element: it has an id. Every element has one; an element that was given
 * none gets a generated id such as "34:34".
 */
public interface IElement extends INode {

	public String getId();

	public void setId(String id);
}
