/*
 * Calls the Java conversions and the Border helper directly, feeding strings to one conversion per
 * test and checking the returned list, mostly through first. Two tests build a one-part document
 * with Host.read so that a handler or helper can read that part's properties: the mnemonic for
 * MultiLineTextHandler and the border for Border. The last test runs a table of conversions with
 * inputs that match no accepted spelling and expects each one's default.
 */
package com.soltano.transform.engine.helper.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Part;
import com.soltano.transform.Host;
import com.soltano.transform.engine.Conversion;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the Java conversions that have branches, and of the Border helper, called directly.
 */
class SwingConversionsTest {

	/**
	 * Takes element 0 of the converted list, so a conversion that returns an empty list fails with
	 * an index error rather than an assertion.
	 */
	private static Object first(Conversion conversion, String value) throws Exception {
		return conversion.convert(value).get(0);
	}

	@Test
	void gridBagConstraintsNamesEachFieldsKeywordsAndPassesNumbers() throws Exception {
		GridBagConstraints c = new GridBagConstraints();
		assertEquals("RELATIVE", first(c, "relative"));       // gridwidth, gridheight
		assertEquals("REMAINDER", first(c, "Remainder"));
		assertEquals("NORTHWEST", first(c, "northwest"));     // anchor
		assertEquals("PAGE_START", first(c, "pagestart"));
		assertEquals("LAST_LINE_END", first(c, "LASTLINEEND"));
		assertEquals("VERTICAL", first(c, "vertical"));       // fill
		assertEquals("NONE", first(c, "none"));
		assertEquals("3", first(c, "3"));                     // explicit values pass
		// Lower case with an underscore is not a spelling that is mapped, so it comes back
		// unchanged.
		assertEquals("page_start", first(c, "page_start"));
	}

	@Test
	void emptyBorderHalvesTwoValuesKeepsFourAndGivesNothingElse() throws Exception {
		EmptyBorder b = new EmptyBorder();
		// Two values are halved with the remainder dropped, so 5 gives 2 and 3 gives 1, then laid
		// out twice as 1,2,1,2.
		assertEquals("EmptyBorder,1,2,1,2", first(b, "5,3"));
		assertEquals("EmptyBorder,1,2,3,4", first(b, "1,2,3,4"));
		// Three values fit neither the two-value nor the four-value form, so the result is an
		// empty list.
		assertTrue(b.convert("1,2,3").isEmpty());
	}

	@Test
	void fontKeepsTheNameAndSuffixAndFallsBackWhenShort() throws Exception {
		Font f = new Font(null);
		// The family keeps its inner hyphen, italic and bold in either order become BoldItalic,
		// and the bracketed part stays before the size.
		assertEquals("Times-New-BoldItalic(50)-14", first(f, "Times-New-italic,bold(50)-14"));
		// An unknown style word falls back to Plain, and a bare size takes the default family as
		// well.
		assertEquals("Dialog-Plain-12", first(f, "Dialog-condensed-12"));
		assertEquals("Default-Plain-12", first(f, "12"));
	}

	@Test
	void rgbToJavaHexPadsNamesColoursAndPassesOrGreysTheRest() throws Exception {
		RGBtoJavaHex h = new RGBtoJavaHex();
		// Each number becomes two lower-case hex digits, padded with a zero, so 10 gives 0a.
		assertEquals("000aff", first(h, "0,10,255"));
		assertEquals("808080", first(h, "Grey"));
		assertEquals("abc123", first(h, "abc123"));
		// A colour name the conversion does not know gets the same grey as Grey.
		assertEquals("808080", first(h, "navy"));
	}

	@Test
	void multiLineTextBreaksAtUnescapedBarsAndUnderlinesTheMnemonic() throws Exception {
		assertTrue(MultiLineTextHandler.needsMarkup("a|b"));
		// An escaped bar, or a bar with no text before it, does not ask for HTML.
		assertFalse(MultiLineTextHandler.needsMarkup("a\\|b"));
		assertFalse(MultiLineTextHandler.needsMarkup("|b"));
		Part button = Host.read("<uiml><interface><structure><part id='b' class='JButton'><style>"
			+ "<property name='mnemonic'>66</property></style></part></structure></interface></uiml>")
			.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		// Spaces become &nbsp;, < becomes &lt;, the escaped bar stays as a bar and the unescaped
		// one becomes <br>; the mnemonic read from the part underlines one b.
		assertEquals("<html><div align=center>a|<u>b</u>&nbsp;&lt;c<br>d</div></html>",
			first(new MultiLineTextHandler(button), "a\\|b <c|d"));
		// Text with no bar is returned as given, with no HTML wrapper.
		assertEquals("plain", first(new MultiLineTextHandler(button), "plain"));
	}

	@Test
	void borderDropsATitledEtchedBorderWithoutATitle() throws Exception {
		Part label = Host.read("<uiml><interface><structure><part id='l' class='G:Label'><style>"
			+ "<property name='G:border'>titled-etchedin</property></style></part></structure></interface></uiml>")
			.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		// A titled border needs a title; without one the helper removes the property, which is
		// read back here under its lower-case name.
		new Border().help(label);
		assertNull(label.getProperty("g:border"));
	}

	@Test
	void exactNamesMatchOnlyInCapitalsAndOtherValuesTakeTheDefault() throws Exception {
		Object[][] cases = {
			{ new Layout(), "flow", "null" },
			{ new Layout(), "NONE", "null" },
			{ new ListSelectionMode(), "multipleselection", "SINGLE_SELECTION" },
			{ new SegmentPointType(), "line", "TYPE_STARTPOINT" },
			{ new StrokeEnd(), "square", "CAP_ROUND" },
			{ new StrokeJoin(), "bevel", "JOIN_ROUND" },
			{ new SplitOrientation(), "vertical", "HORIZONTAL_SPLIT" },
			{ new FillType(), "solid", "FILL_NONE" },
			{ new AlphaCompositing(), "xor", "SRC_OVER" },
			{ new HorizontalScrollbarPolicy(), "show_never", "HORIZONTAL_SCROLLBAR_AS_NEEDED" },
			{ new VerticalScrollbarPolicy(), "show_always", "VERTICAL_SCROLLBAR_AS_NEEDED" },
			// these two ignore case
			{ new TabLayout(), "Scroll", "SCROLL_TAB_LAYOUT" },
			{ new LayoutBorder(), "EAST", "East" },
			{ new LayoutBorder(), "middle", "Center" },
		};
		for (Object[] c : cases) {
			// The class name is the failure message, so a broken row names its conversion.
			assertEquals(List.of(c[2]), ((Conversion) c[0]).convert((String) c[1]), c[0].getClass().getSimpleName());
		}
	}
}
