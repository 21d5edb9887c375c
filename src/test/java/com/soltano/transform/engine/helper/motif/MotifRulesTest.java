/*
 * Builds small UIML documents with Host.read, runs one Motif helper's help on a part, and checks
 * the properties and structure it leaves; Color and Font are called as conversions instead. child
 * and c assemble a form child's layout constraints as a list of named constants, and sides reads a
 * part's four attachments back as one compact string, so a whole layout fits a single assertion.
 * The form test runs FormLayout on two areas, and only one of them asks for the Form layout.
 */
package com.soltano.transform.engine.helper.motif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Motif helpers' rules with real branches: FormLayout's attachments, MainWindow's, OptionMenu's
 * and XRTTable's edge cases, and Color's and Font's parsing.
 */
class MotifRulesTest {

	/**
	 * Each constraint becomes a constant of a list set as the part's G:layoutConstraints property.
	 */
	private static String child(String id, String cls, String constraints) {
		return "<part id='" + id + "' class='" + cls + "'><style><property name='G:layoutConstraints'>"
		    + "<constant model='list'>" + constraints + "</constant></property></style></part>";
	}

	private static String c(String name, String value) {
		return "<constant name='" + name + "' value='" + value + "'/>";
	}

	/** The top, left, bottom and right sides: N or P (attachment), position/offset. */
	private static String sides(Part part, String prefix) throws Exception {
		StringBuilder s = new StringBuilder();
		for (String side : new String[] { "top", "left", "bottom", "right" }) {
			// Every side needs all three properties, because a missing one makes getProperty
			// return null and the test stops with an exception instead of a failed assertion.
			String attachment = part.getProperty(prefix + side + "Attachment").getValue().toString();
			// Only XmATTACH_NONE prints as N and every other attachment prints as P, so the string
			// records position and offset rather than the attachment's name.
			s.append(s.length() > 0 ? " " : "").append(attachment.equals("XmATTACH_NONE") ? "N" : "P")
			    .append(part.getProperty(prefix + side + "Position").getValue()).append('/')
			    .append(part.getProperty(prefix + side + "Offset").getValue());
		}
		return s.toString();
	}

	@Test
	void formLayoutAnchorsEachSideAndDocksInwardFromTheEdges() throws Exception {
		UIMLDocument doc = Host.read("<uiml><interface><structure>"
		    + "<part id='form' class='G:Area'><style><property name='G:layout'>Form</property></style>"
		    + child("anchored", "G:Label", c("topUnits", "PROPORTIONAL") + c("topPosition", "0.25")
		        + c("bottomUnits", "PROPORTIONAL") + c("bottomPosition", "0.25") + c("rightUnits", "PIXEL")
		        + c("rightPosition", "5"))
		    + child("fill", "G:Label", c("positionType", "DOCKED"))
		    + child("top", "G:Label", c("positionType", "DOCKED") + c("dockSide", "TOP") + c("dockOffset", "30"))
		    + child("bottom", "G:Label", c("positionType", "DOCKED") + c("dockSide", "BOTTOM")
		        + c("dockOffsetType", "PROPORTIONAL") + c("dockOffset", "0.2"))
		    + child("left", "G:Label", c("positionType", "DOCKED") + c("dockSide", "LEFT") + c("dockOffsetType", "NONE"))
		    + child("right", "G:Label", c("positionType", "DOCKED") + c("dockSide", "RIGHT") + c("dockOffset", "15"))
		    + "<part id='plain' class='PushButton'/></part>"
		    + "<part id='flow' class='G:Area'><part id='free' class='G:Label'/></part>"
		    + "</structure></interface></uiml>");
		List<Part> parts = doc.getUIML().getActiveInterface().getStructures().get(0).getParts();
		Part form = parts.get(0);
		new FormLayout().help(form);
		new FormLayout().help(parts.get(1));

		// Proportional values become percentages, and the bottom one counts from the far edge:
		// 0.25 gives top 25 and bottom 75. The PIXEL right side becomes position 100 with offset
		// 5, and the unset left side stays unattached.
		assertEquals("P25/0 N0/0 P75/0 P100/5", sides(form.getPart(0), "m:"));
		// docked parts stack inward in their order, each on its own strip (bottom and right
		// offsets point inward); fill takes what is left after all of them
		assertEquals("P0/0 P0/0 P0/-30 P100/0", sides(form.getPart(2), "m:"));
		// The proportional bottom strip of 0.2 starts at position 80.
		assertEquals("P80/0 P0/0 P100/0 P100/0", sides(form.getPart(3), "m:"));
		// Strips placed later start below the top strip's 30 and end at the bottom strip's 80.
		assertEquals("P0/30 P0/0 P80/0 P0/-10", sides(form.getPart(4), "m:"));
		assertEquals("P0/30 P100/-15 P80/0 P100/0", sides(form.getPart(5), "m:"));
		// Fill comes before the strips among the children, yet it is placed inside all four of
		// them.
		assertEquals("P0/30 P0/10 P80/0 P100/15", sides(form.getPart(1), "m:"));
		// a part of a Motif class gets unprefixed names; the children of a part not laid out as a form get none
		assertEquals("N0/0 N0/0 N0/0 N0/0", sides(form.getPart(6), ""));
		assertNull(parts.get(1).getPart(0).getProperty("m:topAttachment"));
	}

	@Test
	void mainWindowMovesAChildFrameUpToItsShellAndPassesOnItsColour() throws Exception {
		UIMLDocument doc = Host.read("<uiml><interface><structure><part id='shell' class='DialogShell'>"
		    + "<part id='area' class='Form'><part id='frame' class='G:ChildFrame'><style>"
		    + "<property name='G:bgcolor'>red</property></style></part></part></part></structure></interface></uiml>");
		Part shell = doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		Part frame = shell.getPart(0).getPart(0);
		// The frame sits in a Form inside the shell, and help lifts it to be the shell's direct
		// child.
		new MainWindow().help(frame);
		assertSame(shell, frame.getParent());
		// The red given to the frame shows up in 0x hex form as the background of the frame's
		// first child.
		assertEquals("0xff0000", frame.getPart(0).getProperty("background").getValue());
	}

	@Test
	void optionMenuAtTheTopOfAStructurePutsItsPaneBesideIt() throws Exception {
		UIMLDocument doc = Host.read("<uiml><interface><structure><part id='pick' class='G:List'><style>"
		    + "<property name='G:content'><constant model='list'><constant value='A'/><constant value='B'/></constant>"
		    + "</property></style></part></structure></interface></uiml>");
		Structure structure = doc.getUIML().getActiveInterface().getStructures().get(0);
		// Afterwards the structure's first place holds the pane, named from the list's id plus
		// _menuPane, with one child for each of the two values.
		new OptionMenu().help(structure.getParts().get(0));
		assertEquals("pick_menuPane", structure.getParts().get(0).getId());
		assertEquals(2, structure.getParts().get(0).getParts().size());
	}

	@Test
	void xrtTableSkipsUnreadableRepeatColoursAndShortRows() throws Exception {
		Part table = Host.read("<uiml><interface><structure><part id='t' class='G:Table'><style>"
		    + "<property name='G:content'><constant model='table.rowmajor' value=\"repeat_background='1,x,3'\">"
		    + "<constant model='list'><constant value='a'/><constant value='red'/></constant>"
		    + "<constant model='list'><constant value='b'/></constant></constant></property></style>"
		    + "<part class='G:ColumnDef'/><part class='G:ColumnDef'><style>"
		    + "<property name='J:cellRenderer'>ColorCellRenderer</property></style></part>"
		    + "</part></structure></interface></uiml>").getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		new XRTTable().help(table);
		// The x makes the repeat list unreadable, and the whole list is dropped rather than only
		// that entry.
		assertNull(table.getProperty("m:xrtTblRepeatBackgroundColors"));
		// The red in the first row's second cell, under the column with the colour renderer,
		// becomes a cell background in # form, not Color's 0x form; the one-cell row adds nothing.
		assertEquals("#ff0000", table.getProperty("m:xrtTblBackgroundContext").getValue());
	}

	@Test
	void colorReadsNamesRgbArgbAndHex() throws Exception {
		Color color = new Color();
		// A name gives a list of two equal values, while the other inputs are checked only at the
		// head.
		assertEquals(List.of("0xff0000", "0xff0000"), color.convert("red"));
		assertEquals("0x0080ff", color.convert("0,128,255").get(0));
		// Four values keep the first three, and the leading 0x10 is read as hex.
		assertEquals("0x100203", color.convert("0x10,2,3,255").get(0));
		// A short hex string is padded at the left to six digits.
		assertEquals("0x00ff80", color.convert("ff80").get(0));
		// An unknown name falls back to one fixed colour.
		assertEquals("0xc0c0c0", color.convert("chartreuse").get(0));
	}

	@Test
	void fontMapsFamilyStyleAndSizeToAnXlfdName() throws Exception {
		Font font = new Font();
		// The XLFD size field is in tenths of a point, so 18 gives 180; serif maps to times, and
		// Bold to bold with upright r.
		assertEquals("-*-times-bold-r-normal--*-180-*-*-*-*-iso8859-1", font.convert("serif-Bold-18").get(0));
		// A size that is not a number falls back to 120, and BoldItalic gives bold with i.
		assertEquals("-*-courier-bold-i-normal--*-120-*-*-*-*-iso8859-1", font.convert("Monospaced-BoldItalic-x").get(0));
		// sans-serif keeps its hyphen inside the family; Italic alone gives medium weight.
		assertEquals("-*-helvetica-medium-i-normal--*-100-*-*-*-*-iso8859-1", font.convert("sans-serif-Italic-10").get(0));
		// With no style or size the family is not kept: serif alone gives helvetica, medium,
		// upright, at 120.
		assertEquals("-*-helvetica-medium-r-normal--*-120-*-*-*-*-iso8859-1", font.convert("serif").get(0));
	}
}
