/*
 * Drives the transform engine in the host on FORM, a generic form with a top container, an area, a
 * label and a button whose selection rule changes the label's text. Tests that work on the DOM use
 * Host.transform, Host.read and Host.parse. Tests that call other engine methods load the engine
 * and DOM classes from the plugin's class loader and invoke them by reflection, because getMethod
 * needs Class objects from that loader. Besides class and property mapping, the tests cover
 * copying, progress reporting, rendering preferences, rule sets, action mapping, parts mapped to
 * nothing, and error messages.
 */
package com.soltano.transform.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The engine's API and the rules it applies, run in the host on the Java Swing mapping.
 */
class TransformEngineTest {

	/**
	 * Trailing null fields are left out of the string: the error test finds Java_9_AWT in the
	 * message for ("Java", "9", "AWT", null, null, null).
	 */
	static final String JAVA = TransformUtils.createPlatformString("Java", "1.5", "Swing", null, null, null);
	/**
	 * Used only in the action test, where a restructure is checked on Qt.
	 */
	static final String QT = TransformUtils.createPlatformString("Qt", "4.0", null, null, null, null);

	/**
	 * The behavior rule fires on G:selected of ok and sets the label's G:text, so the transform
	 * must map both an event and an action property.
	 */
	static final String FORM = "<uiml><interface><structure>"
		+ "<part id='top' class='G:TopContainer'><style><property name='G:title'>Order</property></style>"
		+ "<part id='form' class='G:Area'>"
		+ "<part id='label' class='G:Label'><style><property name='G:text'>Name</property></style></part>"
		+ "<part id='ok' class='G:Button'/></part></part>"
		+ "</structure><behavior><rule><condition><event class='G:selected' part-name='ok'/></condition>"
		+ "<action><property part-name='label' name='G:text'>Thanks</property></action></rule></behavior>"
		+ "</interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";

	/**
	 * Returns the first part of the first structure of the active interface. The tests then index
	 * children by position, so the transform must keep the parts in order.
	 */
	static Part top(UIMLDocument doc) {
		return doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
	}

	/**
	 * A fresh engine per call, so a monitor set on one instance does not reach another test.
	 */
	static Object engine() throws Exception {
		return Host.plugin().loadClass("com.soltano.transform.engine.TransformEngine").getConstructor().newInstance();
	}

	/** The message of what the engine's transform of the document threw. */
	static String failure(String uiml, String platform) throws Exception {
		// Host.transform invokes the engine reflectively, so the engine's exception arrives
		// wrapped and its cause's message is returned. The result is null when the transform
		// succeeds.
		try {
			Host.transform(uiml, platform);
		} catch (InvocationTargetException e) {
			return e.getCause().getMessage();
		}
		return null;
	}

	@Test
	void transformsAGenericDocumentToSwing() throws Exception {
		UIMLDocument doc = Host.transform(FORM, JAVA);
		Part top = top(doc);
		assertEquals("JFrame", top.getPartClass());
		// The generic G:title becomes title, and the generic name does not remain beside it.
		assertEquals("title", top.getProperty("title").getName());
		assertNull(top.getProperty("G:title"));
		assertEquals("JLabel", top.getPart(0).getPart(0).getPartClass());
		assertEquals("JButton", top.getPart(0).getPart(1).getPartClass());
		// The event gains a generated id, and G:selected on ok becomes actionPerformed.
		assertTrue(doc.toString().contains("<event id=\"") && doc.toString().contains("class=\"actionPerformed\" part-name=\"ok\""));
		// The vocabulary part of the base changes to Java_1.5, while the Soltano_1.0 suffix of
		// GenericJH_1.0_Soltano_1.0 is kept.
		assertEquals("Java_1.5_Soltano_1.0", doc.getBase());
	}

	@Test
	void transformsAUIMLObject() throws Exception {
		// Host.parse returns an object of the plugin's classes, so getUIML and the UIML overload
		// of transform are called by reflection.
		Object doc = Host.parse(FORM);
		Object uiml = doc.getClass().getMethod("getUIML").invoke(doc);
		Class<?> type = Host.plugin().loadClass("com.soltano.dom.uiml.UIML");
		Object engine = engine();
		Object result = engine.getClass().getMethod("transform", type, String.class).invoke(engine, uiml, JAVA);
		assertEquals("JFrame", top(Host.read(result.toString())).getPartClass());
	}

	@Test
	void transformCopyLeavesTheSourceAndNormalizesIds() throws Exception {
		// With its id removed, ok gets one generated when the document is parsed.
		Object source = Host.parse(FORM.replace("<part id='ok'", "<part"));
		String before = source.toString();
		Class<?> type = Host.plugin().loadClass("com.soltano.dom.uiml.UIMLDocument");
		Object engine = engine();
		Object copy = engine.getClass().getMethod("transformCopy", type, String.class).invoke(engine, source, JAVA);
		// The source prints exactly as before, so transformCopy works only on its copy.
		assertEquals(before, source.toString());
		assertTrue(before.contains(":"));
		UIMLDocument doc = Host.read(copy.toString());
		assertEquals("JFrame", top(doc).getPartClass());
		// The copy drops the id the source generated for ok and gives digits, an underscore and
		// digits instead, such as 12_3.
		assertFalse(copy.toString().contains("id=\"" + top(Host.read(before)).getPart(0).getPart(1).getId()));
		assertTrue(top(doc).getPart(0).getPart(1).getId().matches("\\d+_\\d+"));
	}

	@Test
	void aMonitorSeesTheWholeTransform() throws Exception {
		List<String> calls = new ArrayList<String>();
		Object engine = engine();
		Class<?> monitorType = Host.plugin().loadClass("org.eclipse.core.runtime.IProgressMonitor");
		// Host.monitor records each monitor call into calls as a string.
		engine.getClass().getMethod("setMonitor", monitorType).invoke(engine, Host.monitor(calls));
		Class<?> type = Host.plugin().loadClass("com.soltano.dom.uiml.UIMLDocument");
		engine.getClass().getMethod("transform", type, String.class).invoke(engine, Host.parse(FORM), JAVA);

		// The first call opens a task of 100 units, and the last call closes it.
		assertEquals("beginTask[Transforming..., 100]", calls.get(0));
		assertEquals("done", calls.get(calls.size() - 1));
		int worked = 0;
		for (String call : calls) {
			if (call.startsWith("worked["))
				worked += Integer.parseInt(call.substring(7, call.length() - 1));
		}
		// The reported units must add up to between 95 and 100 of the 100 begun.
		assertTrue(worked >= 95 && worked <= 100, "worked " + worked);
		// The monitor is cleared once the transform ends.
		assertNull(engine.getClass().getMethod("getMonitor").invoke(engine));
	}

	@Test
	void renderingPreferencesChooseTheTargetClass() throws Exception {
		// Preferences are set by part-name, by part-class, and in the label's own style, and they
		// carry J:, H:, Q: or no prefix.
		String uiml = FORM.replace("</structure>", "</structure><style>"
			+ "<property part-name='ok' name='rendering'>G:Link.JLabel</property>"
			+ "<property part-class='G:Label' name='J:rendering'>G:TextField</property>"
			+ "<property part-class='G:Area' name='H:rendering'>G:TextField</property>"
			+ "<property part-class='G:Area' name='Q:rendering'>G:TextField</property></style>")
			.replace("<property name='G:text'>Name", "<property name='Q:rendering'>G:Button</property><property name='G:text'>Name");
		Part form = top(Host.transform(uiml, JAVA)).getPart(0);
		// The area's H: and Q: preferences leave it the default JPanel on Java. The J: preference
		// turns the label into a JTextField despite its own Q: preference, and G:Link.JLabel makes
		// ok a JLabel.
		assertEquals("JPanel", form.getPartClass());
		assertEquals("JTextField", form.getPart(0).getPartClass());
		assertEquals("JLabel", form.getPart(1).getPartClass());
	}

	@Test
	void ruleSetsChooseTheTargetClassAndChangeProperties() throws Exception {
		// Three links replace ok, so after the label they sit at positions 1, 2 and 3 in the area.
		String uiml = FORM.replace("<part id='ok' class='G:Button'/>",
			"<part id='image' class='G:Link'><style><property name='G:image-source'>go.png</property></style></part>"
			+ "<part id='old' class='G:Link'><style><property name='G:enabled'>FALSE</property>"
			+ "<property name='G:visited'>true</property><property name='G:text'>Home</property></style></part>"
			+ "<part id='plain' class='G:Link'><style><property name='G:enabled'>true</property></style></part>");
		Part form = top(Host.transform(uiml, JAVA)).getPart(0);
		Part image = form.getPart(1);
		// A link with an image source becomes a JButton whose icon holds that source.
		assertEquals("JButton", image.getPartClass());
		assertEquals("go.png", image.getProperty("icon").getValue());
		Part old = form.getPart(2);
		// A disabled link marked visited becomes a JLabel. The enabled property is dropped, a
		// foreground is set, and the text is kept.
		assertEquals("JLabel", old.getPartClass());
		assertNull(old.getProperty("enabled"));
		assertEquals("800080", old.getProperty("foreground").getValue());
		assertEquals("Home", old.getProperty("text").getValue());
		Part plain = form.getPart(3);
		// An enabled link with no image becomes a JButton and keeps enabled.
		assertEquals("JButton", plain.getPartClass());
		assertEquals("true", plain.getProperty("enabled").getValue());
	}

	@Test
	void actionsMapEveryNameAndKeepAWherePartWithoutWhere() throws Exception {
		// One generic action property, G:layoutpadding with value 4,2, becomes two Swing
		// properties after the original G:text at index 0.
		String uiml = FORM.replace("</action>", "<property part-name='ok' name='G:layoutpadding'>4,2</property></action>");
		// The rule is reached through ok, top's area's second child, as one of the rules it
		// triggers.
		List<UIMLElement> action = top(Host.transform(uiml, JAVA)).getPart(0).getPart(1).getTriggeredRules().get(0).getAction().getChildren();
		Property padx = (Property) action.get(1), pady = (Property) action.get(2);
		// A Property prints as its value, so this reads ipadx=4 ipady=2.
		assertEquals("ipadx=4 ipady=2", padx.getName() + "=" + padx + " " + pady.getName() + "=" + pady);

		// On Qt, a bordered area gains a generated part, and the restructure's at-part names it as
		// form_QWidget0 while where-part stays form.
		uiml = FORM.replace("<part id='form' class='G:Area'>", "<part id='form' class='G:Area'><style><property name='G:border'>titled</property></style>")
			.replace("</action>", "<restructure at-part='form' where-part='form'/></action>");
		assertTrue(Host.transform(uiml, QT).toString().contains(" at-part=\"form_QWidget0\" where-part=\"form\"/>"));
	}

	@Test
	void aPartMappedToNoneLeavesAllItsChildrenInItsPlace() throws Exception {
		// A G:ColumnDef holding three labels is put before ok and transformed for Netscape 4.7.
		Part form = top(Host.transform(FORM.replace("<part id='ok'", "<part id='cols' class='G:ColumnDef'>"
			+ "<part id='c1' class='G:Label'/><part id='c2' class='G:Label'/><part id='c3' class='G:Label'/></part><part id='ok'"),
			TransformUtils.createPlatformString("HTML", "4.0", "Netscape", "4.7", null, null))).getPart(0);
		// The column definition maps to nothing, so its three labels take its place, in order,
		// between label and ok.
		assertEquals(List.of("label", "c1", "c2", "c3", "ok"), form.getParts().stream().map(Part::getId).toList());
	}

	@Test
	void errorsNameTheVocabularyOrPlatform() throws Exception {
		// Removing the base leaves no vocabulary, and the error message says so.
		assertTrue(failure(FORM.replace(" base='GenericJH_1.0_Soltano_1.0'", ""), JAVA)
			.startsWith("Vocabulary is not specified"));
		// The message names the platform string that the renderer cannot handle.
		String unknown = failure(FORM, TransformUtils.createPlatformString("Java", "9", "AWT", null, null, null));
		assertTrue(unknown.contains("Java_9_AWT") && unknown.contains("is not compatible with this renderer"), unknown);
	}

	@Test
	void aPartWithNoMappingIsLeftAndTheRestTransformed() throws Exception {
		// G:Gauge has no Swing mapping, so it keeps its generic class while its sibling label is
		// still mapped.
		Part form = top(Host.transform(FORM.replace("class='G:Button'", "class='G:Gauge'"), JAVA)).getPart(0);
		assertEquals("G:Gauge", form.getPart(1).getPartClass());
		assertEquals("JLabel", form.getPart(0).getPartClass());
	}
}
