package com.soltano.dom.uiml;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.exception.UIMLException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Makes the elements of a UIML document. Each create method puts the new element in the tree,
 * under the element it is given; a new part comes with an empty style.
 */
public class UIMLElementFactory {

	/**
	 * Only static methods; no instance is made.
	 */
	private UIMLElementFactory() {
	}

	/**
	 * Makes a part at the end of the parent's children.
	 */
	public static Part createPart(Part parent) throws ModelException {
		// -1 is never a valid index, so by the rule above the part goes last.
		return createPart(parent, -1);
	}

	/**
	 * Makes a part as the index-th child part of the parent; an index out of range puts it last.
	 */
	public static Part createPart(Part parent, int index) throws ModelException {
		Part part = newPart();
		parent.insertPart(part, index);
		return part;
	}

	/**
	 * Makes a part at the end of the template's children.
	 */
	public static Part createPart(Template template) throws ModelException {
		Part part = newPart();
		template.attach(part);
		return part;
	}

	/**
	 * Makes a property in the given style.
	 */
	public static Property createProperty(Style style) throws ModelException {
		Property property = new Property();
		style.attach(property);
		return property;
	}

	/**
	 * Makes a property in the part's style, making the style if the part has none.
	 */
	public static Property createProperty(Part part) throws ModelException {
		// Reuses the part's style when it has one, so this never gives a part a second style.
		return createProperty(part.getStyle() != null ? part.getStyle() : createStyle(part));
	}

	/**
	 * Makes a style as the part's first child.
	 */
	public static Style createStyle(Part part) throws ModelException {
		Style style = new Style();
		// Goes before the first child element, so the style comes before the child parts.
		part.insertBefore(part.first(UIMLElement.class), style);
		return style;
	}

	/**
	 * Makes a constant as the value of the property.
	 */
	public static Constant createConstant(Property property) throws ModelException {
		Constant constant = new Constant();
		property.attach(constant);
		return constant;
	}

	/**
	 * Makes a constant at the end of a list constant.
	 */
	public static Constant createConstant(Constant list) throws ModelException {
		Constant constant = new Constant();
		list.attach(constant);
		return constant;
	}

	/**
	 * Builds the UIML tree of an XML &lt;uiml&gt; element. Text is kept only in elements that
	 * have no child elements.
	 * 
	 * @throws UIMLException
	 *           if the element is not &lt;uiml&gt;
	 */
	public static UIML createUIML(Element root) throws UIMLException {
		// The whole tree is built before the root's type is checked.
		UIMLElement uiml = read(root);
		if (!(uiml instanceof UIML)) {
			throw new UIMLException("The root element is <" + root.getTagName() + ">, not <uiml>.", null);
		}
		return (UIML) uiml;
	}

	/**
	 * Makes an element of the type that the tag names, or a plain UIMLElement.
	 */
	static UIMLElement createElement(String tag) {
		// Tags match case-sensitively. An unknown tag keeps its name in a plain UIMLElement.
		switch (tag) {
			case "uiml": return new UIML();
			case "interface": return new Interface();
			case "structure": return new Structure();
			case "part": return new Part();
			case "style": return new Style();
			case "property": return new Property();
			case "constant": return new Constant();
			case "behavior": return new Behavior();
			case "rule": return new Rule();
			case "condition": return new Condition();
			case "event": return new Event();
			case "action": return new Action();
			case "call": return new Call();
			case "param": return new Param();
			case "when-true": return new WhenTrue();
			case "when-false": return new WhenFalse();
			case "by-default": return new ByDefault();
			case "restructure": return new Restructure();
			case "template": return new Template();
			case "data": return new Data();
			case "peers": return new Peers();
			case "presentation": return new Presentation();
			default: return new UIMLElement(tag);
		}
	}

	/**
	 * Every part made by this factory comes with a style, as the create methods promise.
	 */
	private static Part newPart() {
		Part part = new Part();
		part.attach(new Style());
		return part;
	}

	private static UIMLElement read(Element source) {
		UIMLElement element = createElement(source.getTagName());
		NamedNodeMap attributes = source.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			// Each attribute is copied under the name it has in the XML.
			element.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder text = null;
		for (Node node = source.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				element.attach(read((Element) node));
			}
			else if (node instanceof Text) {
				// CDATA sections are Text nodes too, so they are joined in. The builder is made
				// only when text appears, so null means the element had no text at all.
				text = (text == null ? new StringBuilder() : text).append(node.getNodeValue());
			}
		}
		// In mixed content, such as the whitespace between child elements, the text is dropped. A
		// leaf keeps its text even when that text is only whitespace.
		if (text != null && element.first(UIMLElement.class) == null) {
			element.setText(text.toString());
		}
		return element;
	}
}
