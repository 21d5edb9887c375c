/*
 * Parses the sample.uiml resource and checks its tree. It then makes two copies and runs the same
 * checks on each: one by reparsing the document's toString, and one by writing it through the
 * serializer and loading the file back with UIMLProject. Both copies must have the same text as
 * the first document.
 */
package com.soltano.dom.uiml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.soltano.dom.uiml.parser.UIMLParser;
import com.soltano.dom.uiml.serializer.UIMLXMLSerializer;
import com.soltano.transform.engine.helper.motif.ConstantListToStringTable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses a UIML file, checks its tree, and writes it out and reads it back.
 */
class RoundTripTest {

	@TempDir
	Path folder;

	@Test
	void parsesSerializesAndParsesBack() throws Exception {
		UIMLDocument doc;
		// The resource is looked up beside this class, in the same package.
		try (InputStream in = getClass().getResourceAsStream("sample.uiml")) {
			doc = new UIMLParser().parse(in, "sample", null);
		}
		checkTree(doc);

		// toString, as TransformEngine.transformCopy uses it
		UIMLDocument copy = new UIMLParser().parse(
		    new ByteArrayInputStream(doc.toString().getBytes(StandardCharsets.UTF_8)), null, null);
		assertNotSame(doc.getUIML(), copy.getUIML());
		checkTree(copy);
		// Equal text shows that toString, read back and written again, gives the same output.
		assertEquals(doc.toString(), copy.toString());

		// the serializer, as Tester uses it, and UIMLProject to load the file
		String file = folder.resolve("out.uiml").toString();
		new UIMLXMLSerializer().serialize(doc, file);
		UIMLDocument loaded = new UIMLProject().loadDocument(file, null);
		checkTree(loaded);
		assertEquals(doc.toString(), loaded.toString());
	}

	private void checkTree(UIMLDocument doc) throws Exception {
		assertEquals("GenericJH_1.0_Soltano_1.0", doc.getBase());

		Interface intfc = doc.getUIML().getActiveInterface();
		Part top = intfc.getStructures().get(0).getParts().get(0);
		Part form = top.getPart(0);
		Part ok = form.getPart(0);
		Part choice = form.getPart(1);
		assertEquals(List.of("top", "form", "ok", "choice"), List.of(top.getId(), form.getId(), ok.getId(), choice.getId()));
		assertEquals(List.of("G:TopContainer", "G:Area", "G:Button", "G:List"),
		    List.of(top.getPartClass(), form.getPartClass(), ok.getPartClass(), choice.getPartClass()));
		// top holds only form. Both ok and choice are children of form.
		assertEquals(1, top.getParts().size());

		// The ampersand in the title has to come back unchanged from each written copy.
		assertEquals(List.of("G:title=Orders & returns", "G:size=300,200"), describe(top));
		assertEquals(List.of(), describe(form));
		assertEquals(List.of("G:text=OK", "G:background-color=red", "G:font-size=12"), describe(ok));

		// Here a property's value is a list Constant rather than a string. The motif helper joins
		// its items with ~~ and returns the result as element 0.
		Constant list = (Constant) choice.getProperty("G:content").getValue();
		assertEquals("list", list.getModel());
		assertEquals("One~~Two~~Three", new ConstantListToStringTable().convert(list).get(0));

		List<Rule> rules = ok.getTriggeredRules();
		assertEquals(1, rules.size());
		// The rule's condition holds the event that triggers it.
		Event event = (Event) rules.get(0).getCondition().getConditional();
		assertEquals("G:ButtonPressed", event.getEventClass());
		// The action's children keep their order: first a property that affects choice, then a
		// call whose second param is _blank.
		Property visible = (Property) rules.get(0).getAction().getChildren().get(0);
		assertEquals(List.of(choice), visible.getAffectedParts());
		Call call = (Call) rules.get(0).getAction().getChildren().get(1);
		assertEquals("window.open", call.getName());
		assertEquals("_blank", call.getParams().get(1).getValue());
	}

	private static List<String> describe(Part part) throws Exception {
		List<String> result = new ArrayList<String>();
		for (Property property : part.getProperties()) {
			result.add(property.getName() + "=" + property.getValue());
		}
		return result;
	}
}
