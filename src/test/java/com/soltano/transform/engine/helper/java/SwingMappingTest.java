package com.soltano.transform.engine.helper.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Behavior;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Java Swing mapping run by the engine in the host on helpers.uiml, a generic document that
 * reaches every Java and common helper, conversion and custom conditional.
 */
class SwingMappingTest {

	@Test
	void eachHelperShowsInTheSwingOutput() throws Exception {
		// helpers.uiml is read from this test's package.
		String uiml = new String(getClass().getResourceAsStream("helpers.uiml").readAllBytes(), StandardCharsets.UTF_8);
		// This platform string selects the Java Swing mapping.
		UIMLDocument doc = Host.transform(uiml,
			TransformUtils.createPlatformString("Java", "1.5", "Swing", null, null, null));
		// Every id below is searched for under this one top part.
		Part top = doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);

		// Each row holds a part id, a property name and the value expected after the transform.
		String[][] expected = {
			{ "top", "layout", "FlowLayout" },                  // Layout
			{ "area", "layout", "gridbaglayout" },              // GAreaHelper: a grid with no rows or columns
			{ "area", "j:preferredsize", "400,310" },           // GAreaHelper: the child's extent, shifted right
			{ "wide", "location", "0,10" },                     // GAreaHelper: the child moved off its negative x
			{ "area", "border", "TitledBorder,Options,default,1" }, // Border, through GAreaHelper: a title alone
			{ "wide", "border", "CompoundBorder:LineBorder,0000ff,1:EmptyBorder,4,4,4,4" }, // Border
			{ "wide", "background", "ff0000" },                 // RGBtoJavaHex
			{ "wide", "constraints", "North" },                 // LayoutBorder
			{ "wide", "gridwidth", "REMAINDER" },               // GridBagConstraints
			{ "wide", "anchor", "FIRST_LINE_START" },
			{ "wide", "fill", "BOTH" },
			{ "wide", "ipadx", "4" },                           // CommaSplitter
			{ "wide", "ipady", "2" },
			// Text (escaped tags, the font's colour and size); Font's underline, which
			// MultiLineTextHandler draws around the text it wraps in HTML
			{ "note", "text", "<html><div align=center><u>&lt;b&gt;&lt;font&nbsp;color=#ff0000&nbsp;size=4&gt;"
				+ "&lt;p&gt;Read&nbsp;me&lt;/p&gt;&lt;/font&gt;&lt;/b&gt;</u></div></html>" },
			{ "note", "font", "*-Bold-*" },                     // Font
			{ "save", "text", "<html><div align=left>S<u>a</u>ve<br>All</div></html>" }, // MultiLineTextHandler
			{ "save", "mnemonic", "65" },                       // Mnemonic
			{ "help", "horizontalTextPosition", "RIGHT" },      // InvertAlign
			{ "name", "editable", "false" },                    // InvertBoolean
			{ "name", "font", "*-Italic-*" },                   // Font2D
			{ "name", "underline", "true" },
			{ "tabs", "tabLayoutPolicy", "SCROLL_TAB_LAYOUT" }, // TabLayout
			{ "split", "orientation", "VERTICAL_SPLIT" },       // SplitOrientation
			{ "choice", "selectionMode", "MULTIPLE_INTERVAL_SELECTION" }, // ListSelectionMode
			{ "grid", "horizontalScrollBarPolicy", "HORIZONTAL_SCROLLBAR_ALWAYS" }, // HorizontalScrollbarPolicy
			{ "grid", "verticalScrollBarPolicy", "VERTICAL_SCROLLBAR_NEVER" },      // VerticalScrollbarPolicy
			{ "grid", "rowHeight", "25" },                      // MaxValue
			{ "c1", "j:modelindex", "0" },                      // JTableHelper
			{ "c2", "j:modelindex", "1" },
			{ "c1", "width", "80" },                            // DuplicatorConversion
			{ "c1", "preferredWidth", "80" },
			{ "cell", "border", "EmptyBorder,3,5,3,5" },        // EmptyBorder
			{ "shape", "fillType", "FILL_SOLID" },              // FillType
			{ "shape", "colors", "ff0000;ffffff" },             // ColorArray
			{ "shape", "endCap", "CAP_BUTT" },                  // StrokeEnd
			{ "shape", "lineJoin", "JOIN_MITER" },              // StrokeJoin
			{ "shape", "composite", "DST_IN" },                 // AlphaCompositing
			{ "knot", "type", "TYPE_ENDPOINT_QUADARC" },        // SegmentPointType
		};
		for (String[] e : expected) {
			// A missing property compares as null, so it fails with the row's label rather than a
			// NullPointerException. An unknown id still throws.
			Property property = find(top, e[0]).getProperty(e[1]);
			assertEquals(e[2], property == null ? null : property.getValue(), e[0] + " " + e[1]);
		}

		// JToolBarSeparatorEvaluator: only the separator in the tool bar takes the tool bar's own
		assertEquals("JToolBar.Separator", find(top, "bar").getPartClass());
		// A separator outside a tool bar keeps the plain class.
		assertEquals("JSeparator", find(top, "gap").getPartClass());
		// ChildKiller
		assertTrue(find(top, "choice").getParts().isEmpty());

		// JavaFontsFamily, JavaFontsStyle and JavaFontsSize, on an action's properties
		List<String> fonts = new ArrayList<String>();
		// Only behaviours directly under the interface are read, and only the action of each one's
		// first rule.
		for (Object node : doc.getUIML().getActiveInterface().getChildren()) {
			if (node instanceof Behavior) {
				for (Object p : ((Behavior) node).getRules().get(0).getAction().getChildren()) {
					// Every action child is cast to Property. Any other kind of child fails here.
					fonts.add(((Property) p).getName() + "=" + ((Property) p).getValue());
				}
			}
		}
		// Each font helper fills only its own field and leaves a star in the other two. The order
		// follows the action's children.
		assertEquals(List.of("font=Arial-*-*", "font=*-italic-*", "font=*-*-14"), fonts);
	}

	/**
	 * Depth-first search starting at part itself. The first match in document order wins, and null
	 * means no match.
	 */
	private static Part find(Part part, String id) {
		if (part.getId().equals(id)) {
			return part;
		}
		for (Part child : part.getParts()) {
			Part found = find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
