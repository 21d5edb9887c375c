/*
 * Builds generic UIML documents from strings, transforms them to Qt 4.0 in the host and checks the
 * parts the Qt helpers produce. uiml wraps parts in a generic document, and part and p build each
 * part's XML. transform runs the host and wraps the result in Parts, whose get searches the first
 * structure depth-first by id and whose value reads a property's value. The first test sends one
 * document through every helper. The others isolate the branches of scrollable areas, window
 * decorations, separators, alpha colours, alignments and the layout constraints.
 */
package com.soltano.transform.engine.helper.qt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * The Qt mapping, run in the host: one document through every Qt helper, conversion and custom
 * conditional, then the rules of the helpers that branch.
 */
class QtMappingTest {

	/**
	 * Only the vendor and version are given, so every transform in this class targets Qt 4.0.
	 */
	static final String QT = TransformUtils.createPlatformString("Qt", "4.0", null, null, null, null);

	/** A generic document whose structure holds the given parts. */
	static String uiml(String parts) {
		// Every document is declared in the GenericJH vocabulary, which is what the Qt mapping
		// reads.
		return "<uiml><interface><structure>" + parts + "</structure></interface>"
			+ "<peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";
	}

	/** A part with the given properties, as name and value pairs, and child parts. */
	static String part(String id, String partClass, String[] properties, String... children) {
		// A null id leaves out the id attribute, as the path knots do, so such parts can only be
		// reached through their parent.
		StringBuilder s = new StringBuilder("<part" + (id == null ? "" : " id='" + id + "'") + " class='" + partClass + "'><style>");
		// Properties come as alternating names and values; an odd count makes properties[i + 1]
		// run past the end and throw.
		for (int i = 0; i < properties.length; i += 2)
			s.append("<property name='").append(properties[i]).append("'>").append(properties[i + 1]).append("</property>");
		s.append("</style>");
		for (String child : children)
			s.append(child);
		return s.append("</part>").toString();
	}

	/**
	 * Turns loose strings into the array part expects, so the properties can come before the
	 * varargs children.
	 */
	static String[] p(String... namesAndValues) {
		return namesAndValues;
	}

	/**
	 * Pre-order search: the part itself, then each child subtree in turn, returning the first
	 * match or null; a part without an id never matches.
	 */
	static Part find(Part part, String id) {
		if (id.equals(part.getId()))
			return part;
		for (Part child : part.getParts()) {
			Part found = find(child, id);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Transforms the document to Qt and returns its parts by id. */
	static Parts transform(String parts) throws Exception {
		return new Parts(Host.transform(uiml(parts), QT));
	}

	static class Parts {
		final UIMLDocument doc;

		Parts(UIMLDocument doc) {
			this.doc = doc;
		}

		Part get(String id) {
			// Searches the top-level parts of the first structure of the active interface, so
			// parts anywhere below them are found.
			for (Part top : doc.getUIML().getActiveInterface().getStructures().get(0).getParts()) {
				Part found = find(top, id);
				if (found != null)
					return found;
			}
			return null;
		}

		Object value(String id, String property) throws Exception {
			// Returns null when the property is absent, and also when it is present with a null
			// value; tests that must tell these apart call getProperty directly. An unknown id
			// throws a NullPointerException.
			return get(id).getProperty(property) == null ? null : get(id).getProperty(property).getValue();
		}
	}

	/**
	 * Looks only at direct children, matching the class name exactly.
	 */
	static List<Part> ofClass(Part parent, String partClass) {
		List<Part> parts = new ArrayList<Part>();
		for (Part child : parent.getParts())
			if (child.getPartClass().equals(partClass))
				parts.add(child);
		return parts;
	}

	@Test
	void transformsAGenericDocumentThroughEveryQtHelper() throws Exception {
		// The last two numbers of each transformation are the knot's point. The third knot's
		// doubled scale does not change its point, which comes out as 30,60.
		String knots = part(null, "G:Knot", p("G:transformation", "1,0,0,1,10,20"))
			+ part(null, "G:Knot", p("G:transformation", "1,0,0,1,50,20"))
			+ part(null, "G:Knot", p("G:transformation", "2,0,0,2,30,60"));
		// Two top-level parts, the window and a dialog, so both are searched by Parts.get.
		Parts qt = transform(part("main", "G:TopContainer", p("G:title", "Shapes", "G:size", "800,600"),
			part("bar", "G:MenuBar", p(),
				part("file", "G:Menu", p("G:text", "File"),
					part("open", "G:MenuItem", p("G:text", "Open")),
					part("menuRule", "G:Separator", p()))),
			part("tools", "G:ToolBar", p(), part("new", "G:Button", p("G:text", "New"))),
			part("scroll", "G:Area", p("G:scrollable", "true", "G:size", "400,300", "G:border", "line", "G:borderwidth", "1", "G:bordercolor", "red"),
				part("name", "G:Text", p("G:text", "Name", "G:horizontalalign", "right", "G:verticalalign", "top", "G:size", "100,300", "G:location", "10,10")),
				part("entry", "G:TextField", p("J:horizontalAlignment", "left", "G:size", "500,20", "G:location", "-20,40")),
				part("rule", "G:Separator", p("G:orientation", "vertical", "G:border", "etchedin")),
				part("status", "G:Label", p("G:text", "Ready", "G:border", "etchedin"))),
			part("grid", "G:Table", p("G:scrollable", "false", "G:border", "beveled")),
			part("files", "G:Tree", p(),
				part("root", "G:TreeNode", p(), part("docs", "G:TreeNode", p("G:text", "docs")), part("src", "G:TreeNode", p()))),
			part("group", "G:Area", p("G:border", "titled", "G:title", "Options", "G:size", "200,100", "G:location", "5,5", "G:layout", "Form"),
				part("check", "G:Button", p("G:text", "Check"))),
			part("canvas", "G:Area", p(),
				part("outline", "G:Path", p("g:closed", "true", "g:linecolor", "blue"), knots),
				part("blob", "G:Path", p("G:fillColor", "#ff0000", "G:alpha", "128"), part(null, "G:Knot", p("G:transformation", "1,0,0,1,0,0")))))
			+ part("ask", "G:Dialog", p("G:title", "Save?", "G:layout", "Flow"), part("yes", "G:Button", p()), part("no", "G:Button", p())));
		assertEquals("Qt_4.0_Soltano_1.0", qt.doc.getBase());

		// QMainWindow: the size less the decorations, and all but the menu and tool bars in a widget
		Part main = qt.get("main");
		assertEquals("QMainWindow", main.getPartClass());
		assertEquals("Shapes", qt.value("main", "windowTitle"));
		// The decorations take 12 from the width and 30 from the height: 800,600 becomes 788,570.
		assertEquals("788,570", qt.value("main", "size"));
		// The menu and tool bars stay direct children; every other child moves into the new widget
		// named after the window.
		assertEquals(List.of("bar", "tools", "main_QWidget"), main.getParts().stream().map(Part::getId).toList());
		assertEquals("FormLayout", qt.value("main_QWidget", "layout"));
		assertEquals("main_QWidget", ((Part) qt.get("grid").getParent()).getId());

		// QSeparaterEvaluator: a separator in a menu is a separator action; OrientationHelper: elsewhere a line
		assertEquals("QMenu", qt.get("file").getPartClass());
		assertEquals("QAction", qt.get("menuRule").getPartClass());
		assertEquals("true", qt.value("menuRule", "separator"));
		assertEquals("QFrame", qt.get("rule").getPartClass());
		assertEquals("QFrame::VLine | QFrame::Sunken", qt.value("rule", "frameStyle"));
		// A separator drawn as a line takes no line width, although it asks for the same etchedin
		// border as the status label below, which does.
		assertNull(qt.get("rule").getProperty("lineWidth"));

		// Border: a frame style, the default line width and the interior's layout constraints
		assertEquals("QLabel", qt.get("status").getPartClass());
		assertEquals("QFrame::Box | QFrame::Sunken", qt.value("status", "frameStyle"));
		assertEquals("2", qt.value("status", "lineWidth"));
		// The constant holds several entries; only the second, dockSide set to FILL, is checked.
		Constant constraints = (Constant) qt.value("status", "interiorLayoutConstraints");
		assertEquals("dockSide", constraints.getConstants().get(1).getName());
		assertEquals("FILL", constraints.getConstants().get(1).getValue());

		// AreaHelper: a scrollable area's preferred size holds its children, shifted out of negative places
		assertEquals("QScrollArea", qt.get("scroll").getPartClass());
		// The children move right by 20, putting the name label's box at 30,10 to 130,310 and the
		// entry's at 0,40 to 500,60. These children need 500,310, which is more than the area's
		// own 400,300 less a scroll bar, so their extent wins.
		assertEquals("500,310", qt.value("scroll", "preferredsize"));
		assertEquals("30,10", qt.value("name", "pos"));
		// Each child moves by the same shift, the most negative x among them (-20); the y values
		// stay because none is negative.
		assertEquals("0,40", qt.value("entry", "pos"));
		assertEquals("QFrame::Box | QFrame::Plain", qt.value("scroll", "frameStyle"));
		assertEquals("1", qt.value("scroll", "lineWidth"));
		assertEquals("red", qt.value("scroll", "bordercolor"));

		// AlignmentHelper
		assertEquals("QLabel", qt.get("name").getPartClass());
		// Horizontal and vertical alignments join with | and no spaces, horizontal first.
		assertEquals("Qt::AlignRight|Qt::AlignTop", qt.value("name", "alignment"));
		assertEquals("QLineEdit", qt.get("entry").getPartClass());
		assertEquals("Qt::AlignLeft", qt.value("entry", "alignment"));

		// QTableHelper: a table that does not scroll never shows its scroll bars
		assertEquals("QTableWidget", qt.get("grid").getPartClass());
		assertEquals("SHOW_NEVER", qt.value("grid", "horizontalScrollBarPolicy"));
		assertEquals("SHOW_NEVER", qt.value("grid", "verticalScrollBarPolicy"));
		// A beveled border maps to a raised styled panel.
		assertEquals("QFrame::StyledPanel | QFrame::Raised", qt.value("grid", "frameStyle"));

		// TreeHelper: the root's children are the tree's
		assertEquals("QTreeWidget", qt.get("files").getPartClass());
		// The root node itself disappears; its children become the tree's direct children.
		assertEquals(List.of("docs", "src"), qt.get("files").getParts().stream().map(Part::getId).toList());
		assertEquals("QTreeWidgetItem", qt.get("docs").getPartClass());

		// A titled border: a group box without a frame style, its children in a widget that the
		// title conversions place inside the frame, laid out by the Layout conversion
		assertEquals("QGroupBox", qt.get("group").getPartClass());
		assertEquals("Options", qt.value("group", "title"));
		assertEquals("200,100", qt.value("group", "size"));
		// The titled border gives no frame style, yet the line width still takes the default of 2.
		assertNull(qt.get("group").getProperty("frameStyle"));
		assertEquals("2", qt.value("group", "lineWidth"));
		Part inside = qt.get("group_QWidget0");
		assertEquals("QWidget", inside.getPartClass());
		// The inner widget is 4 narrower and 18 shorter than the 200,100 box, and sits at 2,15
		// inside it.
		assertEquals("196,82", qt.value("group_QWidget0", "size"));
		assertEquals("2,15", qt.value("group_QWidget0", "pos"));
		assertEquals("FormLayout", qt.value("group_QWidget0", "layout"));
		assertEquals("check", inside.getPart(0).getId());

		// LayoutHelper: a flow layout is a layout part holding the children
		Part ask = qt.get("ask");
		assertEquals("QDialog", ask.getPartClass());
		// The Flow layout becomes a QHBoxLayout part that holds the dialog's buttons, not a layout
		// property.
		assertNull(ask.getProperty("layout"));
		assertEquals("QHBoxLayout", ask.getPart(0).getPartClass());
		assertEquals(List.of("yes", "no"), ask.getPart(0).getParts().stream().map(Part::getId).toList());

		// PathHelper: the knots are anchors of the path's graphic, joined by edges, closed
		Part canvas = qt.get("canvas");
		// The knots leave the path itself, which is left with no children.
		assertEquals(0, qt.get("outline").getParts().size());
		List<Part> anchors = ofClass(canvas, "Anchor");
		List<Object> points = new ArrayList<Object>();
		for (Part anchor : anchors)
			points.add(anchor.getProperty("point").getValue());
		assertEquals(List.of("10,20", "50,20", "30,60"), points);
		List<Part> edges = ofClass(canvas, "Edge");
		assertEquals(3, edges.size());
		// With the path closed, the third edge runs from the last anchor back to the first, so
		// three knots give three edges.
		assertEquals(anchors.get(2).getId(), edges.get(2).getProperty("startPoint").getValue());
		assertEquals(anchors.get(0).getId(), edges.get(2).getProperty("endPoint").getValue());
		// The path's line colour passes to its edges.
		assertEquals("blue", edges.get(0).getProperty("linecolor").getValue());

		// AlphaColorHelper: a filled path keeps its knots, with the alpha in the fill colour
		assertEquals("QGraphicsPathItem", qt.get("blob").getPartClass());
		// The brush joins the fill colour and the alpha with a comma, and the separate alpha
		// property is removed.
		assertEquals("#ff0000,128", qt.value("blob", "brush"));
		assertNull(qt.get("blob").getProperty("G:alpha"));
		assertEquals("Knot", qt.get("blob").getPart(0).getPartClass());
	}

	@Test
	void aScrollableAreaSizesItselfToItsChildren() throws Exception {
		// The expected sizes depend on the look and feel's scroll bar width, so they are computed
		// from it and not written as numbers.
		int bar = (Integer) UIManager.getDefaults().get("ScrollBar.width");
		Parts qt = transform(
			// the area's own size less a scroll bar and a pixel, when the children fit in it
			part("fits", "G:Area", p("G:scrollable", "TRUE", "G:size", "400,300"),
				part("a", "G:Label", p("G:size", "50,50", "G:location", "0,0")))
			// children at negative places move in, and the size grows by the shift
			+ part("shifted", "G:Area", p("G:scrollable", "true", "G:size", "100,100"),
				part("c", "G:Label", p("G:size", "40,40", "G:location", "-30,-10")),
				part("d", "G:Label", p("G:size", "40,40", "G:location", "20,-5")),
				part("e", "G:Label", p()))
			// without a size of its own it holds its children alone
			+ part("unsized", "G:Area", p("G:scrollable", "true"),
				part("f", "G:Label", p("G:size", "30,20", "G:location", "5,5")))
			+ part("fixed", "G:Area", p("G:scrollable", "false", "G:size", "400,300"),
				part("g", "G:Label", p("G:size", "50,50", "G:location", "-10,0"))));
		// The child's box (0,0 to 50,50) fits inside the area, so the area's own size less a
		// scroll bar and one pixel is used in each direction.
		assertEquals((400 - bar - 1) + "," + (300 - bar - 1), qt.value("fits", "preferredsize"));
		// The shift is 30 across (from c's -30) and 10 down (from c's -10); both are added to the
		// reduced own size, which stays larger than the children's 90,45.
		assertEquals((100 - bar - 1 + 30) + "," + (100 - bar - 1 + 10), qt.value("shifted", "preferredsize"));
		assertEquals("0,0", qt.value("c", "pos"));
		// d moves from 20,-5 by the same 30,10 shift as c.
		assertEquals("50,5", qt.value("d", "pos"));
		// A child without a location gets no position, and takes no part in the size.
		assertNull(qt.value("e", "pos"));
		// With no size of its own the area is just the children's extent: f ends at 5+30 and 5+20.
		assertEquals("35,25", qt.value("unsized", "preferredsize"));
		assertEquals("5,5", qt.value("f", "pos"));
		assertEquals("QFrame", qt.get("fixed").getPartClass());
		assertNull(qt.get("fixed").getProperty("preferredsize"));
		// A non-scrolling area is a plain frame that neither gets a preferred size nor moves
		// children out of negative places.
		assertEquals("-10,0", qt.value("g", "pos"));
	}

	@Test
	void aDecoratedWindowLosesItsDecorationsFromItsSize() throws Exception {
		Parts qt = transform(part("hex", "G:TopContainer", p("G:size", "0x320,0x258", "G:undecorated", "false"))
			+ part("bare", "G:TopContainer", p("G:size", "800,600", "G:undecorated", "True"))
			+ part("unsized", "G:TopContainer", p())
			+ part("child", "G:ChildFrame", p("G:size", "400,300"), part("form", "G:Area", p())));
		// The size may be written in hexadecimal: 0x320,0x258 is 800,600 and loses the same 12,30.
		// undecorated set to false still counts as decorated.
		assertEquals("788,570", qt.value("hex", "size"));
		// undecorated is read without regard to case, so True keeps the full size.
		assertEquals("800,600", qt.value("bare", "size"));
		assertNull(qt.get("unsized").getProperty("size"));
		assertEquals("QMdiSubWindow", qt.get("child").getPartClass());
		// A child frame loses the same 12 and 30 as a top container.
		assertEquals("388,270", qt.value("child", "size"));
		assertEquals("child_QWidget", ((Part) qt.get("form").getParent()).getId());
	}

	@Test
	void aSeparatorWithNoOrientationIsAHorizontalLine() throws Exception {
		Parts qt = transform(part("tools", "G:ToolBar", p(), part("rule", "G:Separator", p())));
		assertEquals("QFrame", qt.get("rule").getPartClass());
		assertEquals("QFrame::HLine | QFrame::Sunken", qt.value("rule", "frameStyle"));
	}

	@Test
	void anAlphaWithoutAFillColourIsLeftAlone() throws Exception {
		// Host.read parses without transforming, so the helper below sees the untouched generic
		// part.
		Part path = Host.read(uiml(part("path", "G:Path", p("G:alpha", "128"))))
			.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		// With no fill colour to join, the helper keeps the alpha property as it was.
		new AlphaColorHelper().help(path);
		assertEquals("128", path.getProperty("G:alpha").getValue());
	}

	@Test
	void alignmentsCombineHorizontalFirst() throws Exception {
		Parts qt = transform(part("left", "G:Text", p("G:horizontalalign", "Left"))
			+ part("bottom", "G:Text", p("G:verticalalign", "BOTTOM"))
			+ part("both", "G:Text", p("G:verticalalign", "middle", "G:horizontalalign", "center"))
			+ part("neither", "G:Text", p("G:text", "plain"))
			+ part("right", "G:TextField", p("J:horizontalAlignment", "RIGHT"))
			+ part("centre", "G:TextField", p("J:horizontalAlignment", "leading"))
			// a text field reads only the Java alignment
			+ part("generic", "G:TextField", p("G:horizontalalign", "right")));
		assertEquals("Qt::AlignLeft", qt.value("left", "alignment"));
		assertEquals("Qt::AlignBottom", qt.value("bottom", "alignment"));
		assertEquals("Qt::AlignHCenter|Qt::AlignVCenter", qt.value("both", "alignment"));
		// Text with no alignment properties still gets an alignment property, with a null value.
		assertNotNull(qt.get("neither").getProperty("alignment"));
		assertNull(qt.value("neither", "alignment"));
		assertEquals("Qt::AlignRight", qt.value("right", "alignment"));
		// leading maps to a horizontal centre.
		assertEquals("Qt::AlignHCenter", qt.value("centre", "alignment"));
		// The generic alignment on a text field is dropped altogether, not converted.
		assertNull(qt.get("generic").getProperty("alignment"));
		assertNull(qt.get("generic").getProperty("G:horizontalalign"));
	}

}
