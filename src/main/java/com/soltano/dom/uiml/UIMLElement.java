package com.soltano.dom.uiml;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.exception.ReparentException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of a UIML document: its tag, its attributes (id, class, name, part-name, ...), its
 * text, its parent and its ordered children. The element types are subclasses that add typed
 * accessors; a tag with no type of its own is kept as a plain UIMLElement. toString() gives the
 * element as XML.
 */
public class UIMLElement implements IElement {

	/** Counts the ids given to elements that are in no document. */
	private static int detachedIds = 0;

	private final String tag;
	private UIMLElement parent;
	private final List<UIMLElement> children = new ArrayList<UIMLElement>();
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String text;

	UIMLElement(String tag) {
		this.tag = tag;
	}

	public INode getParent() {
		return parent;
	}

	/**
	 * Returns the children in document order, as a live list.
	 */
	public List<UIMLElement> getChildren() {
		return nodes(UIMLElement.class);
	}

	/**
	 * Returns the id. An element that has none is given one now, "<document>:<number>".
	 */
	public String getId() {
		String id = attributes.get("id");
		if (id == null) {
			UIMLElement root = root();
			id = root instanceof UIML ? ((UIML) root).newId() : "0:" + (++detachedIds);
			attributes.put("id", id);
		}
		return id;
	}

	public void setId(String id) {
		setAttribute("id", id);
	}

	/**
	 * Returns the document this element is in, or null if it is in none.
	 */
	public UIMLDocument getDocument() {
		UIMLElement root = root();
		return root instanceof UIML ? ((UIML) root).document : null;
	}

	/**
	 * Moves the node to the end of this element's children, taking it from its parent if it has
	 * one.
	 * 
	 * @throws ModelException
	 *           if the node is this element or one of its ancestors
	 */
	public void add(INode node) throws ModelException {
		insertBefore(null, node);
	}

	/**
	 * Removes the child from this element. A node that is not a child is ignored.
	 */
	public void remove(INode child) {
		if (child != null && child.getParent() == this) {
			((UIMLElement) child).detach();
		}
	}

	/**
	 * Returns a deep copy of this element, in no document. The copy and its descendants get new
	 * ids.
	 */
	public UIMLElement copy() {
		UIMLElement copy = UIMLElementFactory.createElement(tag);
		copy.attributes.putAll(attributes);
		copy.attributes.remove("id");
		copy.text = text;
		for (UIMLElement child : children) {
			copy.attach(child.copy());
		}
		return copy;
	}

	/**
	 * Returns this element and its descendants as XML, without an XML declaration.
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		write(out, "");
		return out.toString();
	}

	String getAttribute(String name) {
		return attributes.get(name);
	}

	void setAttribute(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		}
		else {
			attributes.put(name, value);
		}
	}

	String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	/**
	 * Appends an element that has no parent.
	 */
	void attach(UIMLElement child) {
		children.add(child);
		child.parent = this;
	}

	/**
	 * Moves the node before the given child, or to the end if the anchor is null or not a child.
	 */
	void insertBefore(UIMLElement anchor, INode node) throws ModelException {
		if (!(node instanceof UIMLElement)) {
			throw new ModelException("Not a UIML element: " + node);
		}
		UIMLElement child = (UIMLElement) node;
		for (UIMLElement e = this; e != null; e = e.parent) {
			if (e == child) {
				throw new ModelException("The element " + child.getId() + " cannot be placed inside itself.");
			}
		}
		child.detach();
		int index = children.indexOf(anchor);
		children.add(index < 0 ? children.size() : index, child);
		child.parent = this;
	}

	/**
	 * Moves the part so that it is the index-th of this element's parts; an index out of range
	 * puts it at the end.
	 */
	void insertPart(Part part, int index) throws ModelException {
		List<Part> parts = childrenOf(Part.class);
		insertBefore(index >= 0 && index < parts.size() ? parts.get(index) : null, part);
	}

	/**
	 * Appends a node that must not have a parent yet.
	 * 
	 * @throws ReparentException
	 *           if the node already has a parent
	 */
	void place(INode node) throws ModelException {
		if (node.getParent() != null) {
			throw new ReparentException("The element " + ((UIMLElement) node).getId()
			    + " already has a parent; remove it from there first.");
		}
		insertBefore(null, node);
	}

	void detach() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	/**
	 * Returns the children of the given type as a live list.
	 */
	<T extends UIMLElement> List<T> nodes(final Class<T> type) {
		return new NodeList<T>(() -> childrenOf(type));
	}

	/**
	 * Returns the children of the given type, in a new list.
	 */
	<T extends UIMLElement> List<T> childrenOf(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (UIMLElement child : children) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
		}
		return result;
	}

	/**
	 * Returns the first child of the given type, or null.
	 */
	<T extends UIMLElement> T first(Class<T> type) {
		List<T> found = childrenOf(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Returns every descendant of the given type, in document order.
	 */
	<T extends UIMLElement> List<T> descendants(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (UIMLElement child : children) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			result.addAll(child.descendants(type));
		}
		return result;
	}

	/**
	 * Returns the nearest ancestor of the given type, or null.
	 */
	<T extends UIMLElement> T ancestor(Class<T> type) {
		for (UIMLElement e = parent; e != null; e = e.parent) {
			if (type.isInstance(e)) {
				return type.cast(e);
			}
		}
		return null;
	}

	/**
	 * Returns the interface this element is in, or else the root of its tree: the elements that
	 * a part-name or part-class can name.
	 */
	UIMLElement scope() {
		Interface intfc = ancestor(Interface.class);
		return intfc != null ? intfc : root();
	}

	/**
	 * Returns the part-name attribute or, if there is none, the id of the part this element is
	 * in. Returns "" if there is neither.
	 */
	String partName() {
		String name = getAttribute("part-name");
		if (name == null) {
			Part part = ancestor(Part.class);
			name = part != null ? part.getId() : "";
		}
		return name;
	}

	private UIMLElement root() {
		UIMLElement e = this;
		while (e.parent != null) {
			e = e.parent;
		}
		return e;
	}

	private void write(StringBuilder out, String indent) {
		out.append(indent).append('<').append(tag);
		writeAttribute(out, "id", getId());
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			if (!attribute.getKey().equals("id")) {
				writeAttribute(out, attribute.getKey(), attribute.getValue());
			}
		}
		if (!children.isEmpty()) {
			out.append(">\n");
			for (UIMLElement child : children) {
				child.write(out, indent + "  ");
				out.append('\n');
			}
			out.append(indent).append("</").append(tag).append('>');
		}
		else if (text != null && text.length() > 0) {
			out.append('>').append(escape(text, false)).append("</").append(tag).append('>');
		}
		else {
			out.append("/>");
		}
	}

	private static void writeAttribute(StringBuilder out, String name, String value) {
		out.append(' ').append(name).append("=\"").append(escape(value, true)).append('"');
	}

	private static String escape(String s, boolean attribute) {
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '\r': out.append("&#13;"); break;
				case '"': out.append(attribute ? "&quot;" : "\""); break;
				case '\n': out.append(attribute ? "&#10;" : "\n"); break;
				case '\t': out.append(attribute ? "&#9;" : "\t"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
