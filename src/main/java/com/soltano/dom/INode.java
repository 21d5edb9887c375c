package com.soltano.dom;

import com.soltano.dom.exception.ModelException;

import java.util.List;

/**
 * A node of a document tree: it knows its parent and its ordered children.
 */
public interface INode {

	/**
	 * Returns the node that holds this one, or null for a root or a detached node.
	 */
	public INode getParent();

	/**
	 * Returns the children of this node, in document order.
	 */
	public List<? extends INode> getChildren();

	/**
	 * Removes the given child from this node. A node that is not a child is ignored.
	 */
	public void remove(INode child) throws ModelException;
}
