package com.soltano.dom.uiml;

import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;

import java.util.ArrayList;
import java.util.List;

/**
 * A &lt;part&gt; of the user interface: its class, its own &lt;style&gt; and &lt;behavior&gt;,
 * and its child parts. Its properties are those of its own style and those of the interface's
 * styles that name it by part-name or by part-class.
 */
public class Part extends UIMLElement {

	Part() {
		super("part");
	}

	public String getPartClass() {
		return getAttribute("class");
	}

	public void setPartClass(String partClass) {
		setAttribute("class", partClass);
	}

	public String getWhere() {
		return getAttribute("where");
	}

	public String getWherePart() {
		return getAttribute("where-part");
	}

	public void setWherePart(String wherePart) {
		setAttribute("where-part", wherePart);
	}

	/**
	 * Returns the part's own style, or null if it has none.
	 */
	public Style getStyle() {
		return first(Style.class);
	}

	/**
	 * Returns the part's own behavior, or null if it has none.
	 */
	public Behavior getBehavior() {
		return first(Behavior.class);
	}

	/**
	 * Returns the child parts as a live list.
	 */
	public List<Part> getParts() {
		return nodes(Part.class);
	}

	/**
	 * Returns the index-th child part, or null if there is none.
	 */
	public Part getPart(int index) {
		List<Part> parts = childrenOf(Part.class);
		return index >= 0 && index < parts.size() ? parts.get(index) : null;
	}

	/**
	 * Moves the part to the end of this part's children.
	 */
	public void addPart(Part part) throws ModelException {
		add(part);
	}

	/**
	 * Moves the part so that it is the index-th child part; an index out of range puts it last.
	 */
	public void addPart(Part part, int index) throws ModelException {
		insertPart(part, index);
	}

	public void removePart(Part part) {
		remove(part);
	}

	/**
	 * Moves each of the nodes into this part, in order.
	 */
	public void addAll(List<? extends INode> nodes) throws ModelException {
		for (INode node : new ArrayList<INode>(nodes)) {
			add(node);
		}
	}

	/**
	 * Moves the node into this part: a property into the part's style and a rule into its
	 * behavior, each made if missing; any other node becomes a child.
	 */
	@Override
	public void add(INode node) throws ModelException {
		if (node instanceof Property) {
			style().add(node);
		}
		else if (node instanceof Rule) {
			behavior().add(node);
		}
		else {
			super.add(node);
		}
	}

	/**
	 * Adds a property that has no parent yet to the part's style, making the style if missing.
	 * 
	 * @throws com.soltano.dom.exception.ReparentException
	 *           if the property already has a parent
	 */
	public void addProperty(Property property) throws ModelException {
		style().place(property);
	}

	/**
	 * Adds a rule that has no parent yet to the part's behavior, making the behavior if missing.
	 * 
	 * @throws com.soltano.dom.exception.ReparentException
	 *           if the rule already has a parent
	 */
	public void addRule(Rule rule) throws ModelException {
		behavior().place(rule);
	}

	/**
	 * Removes the property from the document, wherever it is. A null property is ignored.
	 */
	public void removeProperty(Property property) {
		if (property != null) {
			property.detach();
		}
	}

	/**
	 * Returns every property that applies to this part, as a live list: first those of its own
	 * style, then those of the interface's styles whose part-name is this part's id or whose
	 * part-class is this part's class.
	 */
	public List<Property> getProperties() throws ModelException {
		return new NodeList<Property>(this::properties);
	}

	/**
	 * Returns the part's property with the given name, ignoring case, so that "g:size" finds
	 * "G:size": one that an interface style gives it by part-name if there is one (the engine
	 * copies those into the part's own style, and ImageHelper and List look for the original),
	 * else the first. Returns null if there is none.
	 */
	public Property getProperty(String name) throws ModelException {
		Property first = null;
		for (Property property : properties()) {
			if (property.getName() != null && property.getName().equalsIgnoreCase(name)) {
				if (!property.isSeparate() && getId().equals(property.getPartName())) {
					return property;
				}
				first = first != null ? first : property;
			}
		}
		return first;
	}

	/**
	 * Sets the value of the property with that name (ignoring case) in the part's own style, or
	 * adds the property there if it has none.
	 */
	public void setProperty(String name, Object value) throws ModelException {
		Style style = style();
		for (Property property : style.childrenOf(Property.class)) {
			if (property.getName() != null && property.getName().equalsIgnoreCase(name)) {
				property.setValue(value);
				return;
			}
		}
		Property property = UIMLElementFactory.createProperty(style);
		property.setName(name);
		property.setValue(value);
	}

	/**
	 * Returns the rules of the interface whose condition holds an event of this part. The list is
	 * a copy: changing it changes nothing in the document.
	 */
	public List<Rule> getTriggeredRules() {
		List<Rule> rules = new ArrayList<Rule>();
		for (Rule rule : scope().descendants(Rule.class)) {
			Condition condition = rule.getCondition();
			if (condition != null) {
				for (Event event : condition.descendants(Event.class)) {
					if (getId().equals(event.getPartName())) {
						rules.add(rule);
						break;
					}
				}
			}
		}
		return rules;
	}

	private List<Property> properties() {
		List<Property> properties = new ArrayList<Property>();
		for (Style style : childrenOf(Style.class)) {
			properties.addAll(style.childrenOf(Property.class));
		}
		Interface intfc = ancestor(Interface.class);
		for (Style style : intfc != null ? intfc.childrenOf(Style.class) : new ArrayList<Style>()) {
			for (Property property : style.childrenOf(Property.class)) {
				String partClass = property.getPartClass();
				if (getId().equals(property.getPartName()) || (partClass != null && partClass.equals(getPartClass()))) {
					properties.add(property);
				}
			}
		}
		return properties;
	}

	private Style style() throws ModelException {
		Style style = getStyle();
		return style != null ? style : UIMLElementFactory.createStyle(this);
	}

	private Behavior behavior() throws ModelException {
		Behavior behavior = getBehavior();
		if (behavior == null) {
			behavior = new Behavior();
			add(behavior);
		}
		return behavior;
	}
}
