/*
 * Checks the model's rules on a fixed UIML text: how ids are generated, how a part's property list
 * merges its own style with the interface style, case-insensitive lookup, reparent errors, and
 * lists that lose elements when they move. Each test parses its own fresh document, so a change
 * made in one test never reaches another.
 */
package com.soltano.dom.uiml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.exception.ReparentException;
import com.soltano.dom.uiml.parser.UIMLParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The rules of the model that the engine and its helpers rely on.
 */
class ModelRulesTest {

	/**
	 * Part a has its own style with G:size and a lower-case g:text, and two buttons, b and one
	 * with no id. The interface style targets a by name, b by name, and every G:Button by class.
	 */
	private static final String UIML = "<uiml><interface><structure>"
	    + "<part id='a' class='G:Area'><style><property name='G:size'>300,200</property>"
	    + "<property name='g:text'>own</property></style>"
	    + "<part id='b' class='G:Button'/><part class='G:Button'/></part>"
	    + "</structure><style>"
	    + "<property part-name='a' name='G:text'>shared</property>"
	    + "<property part-name='b' name='G:location'>10,20</property>"
	    + "<property part-class='G:Button' name='G:font-size'>12</property>"
	    + "</style></interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";

	private static UIMLDocument parse(String uiml) throws Exception {
		// With a null name the parser numbers the document itself. With a null handler it keeps
		// the XML parser's default error handling.
		return new UIMLParser().parse(new ByteArrayInputStream(uiml.getBytes(StandardCharsets.UTF_8)), null, null);
	}

	private static Part part(UIMLDocument doc, int index) {
		// An index of -1 gives part a. Any other index gives a's child part, so 0 is b and 1 is
		// the button with no id.
		Part a = doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		return index < 0 ? a : a.getPart(index);
	}

	@Test
	void everyElementHasAnIdAndGeneratedIdsAreNew() throws Exception {
		UIMLDocument doc = parse(UIML);
		Set<String> ids = new HashSet<String>();
		for (UIMLElement element : doc.getUIML().descendants(UIMLElement.class)) {
			assertTrue(ids.add(element.getId()), element.getId());
		}
		assertTrue(ids.contains("a") && ids.contains("b"));
		String generated = part(doc, 1).getId();
		assertTrue(generated.matches("\\d+:\\d+"), generated);

		// A generated id skips the ids the document already holds: the next document is given
		// the number after this one, and this text already uses its first ids.
		int next = Integer.parseInt(generated.substring(0, generated.indexOf(':'))) + 1;
		UIMLDocument taken = parse("<uiml><part id='" + next + ":1'/><part id='" + next + ":2'/><part/></uiml>");
		assertEquals(next + ":3", taken.getUIML().getChildren().get(2).getId());

		// createPart adds a new part, with a new empty style, under a. Its id must differ from
		// every id that was parsed.
		Part created = UIMLElementFactory.createPart(part(doc, -1));
		assertTrue(ids.add(created.getId()));
		assertTrue(created.getStyle() != null);
	}

	@Test
	void propertiesOfAPartComeFromItsStyleAndFromTheInterfaceByNameOrClass() throws Exception {
		UIMLDocument doc = parse(UIML);
		// Own-style properties come first, then the interface's by-name one. The list keeps g:text
		// and G:text as two entries, although lookup ignores case.
		assertEquals(List.of("G:size", "g:text", "G:text"), names(part(doc, -1)));
		assertEquals(List.of("G:location", "G:font-size"), names(part(doc, 0)));
		// The unnamed button matches only the by-class rule.
		assertEquals(List.of("G:font-size"), names(part(doc, 1)));

		Property own = part(doc, -1).getProperty("G:size");
		assertEquals("a", own.getPartName());
		// The own-style property affects only a, while the by-class one affects both buttons.
		assertTrue(own.isSeparate());
		assertEquals(List.of(part(doc, -1)), own.getAffectedParts());
		Property byClass = part(doc, 1).getProperty("G:font-size");
		assertFalse(byClass.isSeparate());
		assertEquals(List.of(part(doc, 0), part(doc, 1)), byClass.getAffectedParts());
	}

	@Test
	void lookupIgnoresCaseAndPrefersWhatTheInterfaceGivesThePartByName() throws Exception {
		Part a = part(parse(UIML), -1);
		assertEquals("300,200", a.getProperty("g:size").getValue());
		// Both the own g:text and the interface's G:text match, and the interface's value, shared,
		// wins.
		assertEquals("shared", a.getProperty("G:TEXT").getValue());
		assertNull(a.getProperty("g:missing"));

		a.setProperty("G:Text", "changed");
		a.setProperty("m:new", "made");
		// Index 1 of the own style is g:text, so setProperty changed that entry. The new name was
		// appended at index 2.
		assertEquals("changed", a.getStyle().getProperties().get(1).getValue());
		assertEquals("made", a.getStyle().getProperties().get(2).getValue());
	}

	@Test
	void placingAPropertyThatHasAParentIsAReparentError() throws Exception {
		UIMLDocument doc = parse(UIML);
		Part a = part(doc, -1);
		Part b = part(doc, 0);
		Property size = a.getProperty("G:size");
		Style shared = doc.getUIML().getActiveInterface().getActiveStyle();

		assertThrows(ReparentException.class, () -> b.addProperty(size));
		assertThrows(ReparentException.class, () -> shared.addProperty(size));
		// Even adding size back to its own part fails while size still sits in a's style.
		assertThrows(ReparentException.class, () -> a.addProperty(size));
		assertSame(a.getStyle(), size.getParent());

		a.removeProperty(size);
		// Once removed, size has no parent, so b can take it into b's style.
		b.addProperty(size);
		assertSame(b.getStyle(), size.getParent());

		// add() and addPart() move a node; a part cannot go inside itself
		a.add(size);
		assertSame(a.getStyle(), size.getParent());
		// b is a's child, so putting a under b would put a inside itself.
		assertThrows(ModelException.class, () -> b.addPart(a));
	}

	@Test
	void listsLoseTheElementsThatLeaveButGainNone() throws Exception {
		UIMLDocument doc = parse(UIML);
		Part a = part(doc, -1);
		List<Part> parts = a.getParts();
		Part made = UIMLElementFactory.createPart(a);
		// The list was taken before createPart, so it does not contain the new part.
		assertEquals(2, parts.size());
		// Each move to made drops a part from the list, which is how the loop ends.
		while (!parts.isEmpty()) {
			made.addPart(parts.get(0));
		}
		assertEquals(List.of(made), a.getParts());

		for (Part child : made.getParts()) {
			// Each child is moved to the front in turn, which reverses the order, so b, first
			// before, ends up second.
			made.removePart(child);
			made.addPart(child, 0);
		}
		assertEquals("b", made.getParts().get(1).getId());

		Peers peers = doc.getUIML().getPeers().get(0);
		Presentation presentation = peers.getActivePresentation();
		peers.getPresentations().clear();
		// Clearing the list detaches the presentations, so none is active.
		assertNull(peers.getActivePresentation());
		peers.addPresentation(presentation);
		// getBase reads the base from the first active presentation it finds, so adding it back
		// restores the base.
		assertEquals("GenericJH_1.0_Soltano_1.0", doc.getBase());
	}

	private static List<String> names(Part part) throws Exception {
		return part.getProperties().stream().map(Property::getName).toList();
	}
}
