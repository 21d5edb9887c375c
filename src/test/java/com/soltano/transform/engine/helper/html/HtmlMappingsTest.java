/*
 * Transforms the page.uiml resource and smaller generic documents to the HTML platforms in the
 * host, and checks the parts and properties the helpers leave. Internet Explorer is reached
 * through the Tester's console choice, and Netscape and PocketIE through Host.transform. The tests
 * also check that a list keeps its items on every family in both G: and g: spellings, and that the
 * Documenter's composite page transforms to HTML. find is shared with HtmlHelperRulesTest and
 * searches the structure depth-first by part id; value reads a property as a string, or null when
 * it is absent.
 */
package com.soltano.transform.engine.helper.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The three HTML mappings, each transforming page.uiml in the host, and the Documenter's page;
 * and a list's items on every family.
 */
class HtmlMappingsTest {

	/**
	 * HTML 4.0 for IE 5.5, with the last two fields left out.
	 */
	static final String IE = TransformUtils.createPlatformString("HTML", "4.0", "IE", "5.5", null, null);

	@TempDir
	File folder;

	@Test
	void testersHtmlChoiceWritesThePageForInternetExplorer() throws Exception {
		// The page is written under this path inside the temp folder before the run, and the
		// Tester's output is read back from the same place.
		String te = "D:\\Eclipse-Workspace-3.2\\TE";
		Files.writeString(new File(folder, te + "\\page.uiml").toPath(), page());
		// Console input: the H choice, then the page's file name.
		Host.run(folder, "H\npage.uiml\n", "com.soltano.transform.engine.testing.Tester");
		UIMLDocument doc = Host.read(Files.readString(new File(folder, te + "\\page_transformed_html_4.01.uiml").toPath()));
		// The base's vocabulary part becomes HTML_4.0, while Soltano_1.0 is kept.
		assertEquals("HTML_4.0_Soltano_1.0", doc.getBase());

		// ToolLayout: the tool bar in a fixed area on top, the rest in the content area below
		Part page = find(doc, "page");
		assertEquals("Html", page.getPartClass());
		assertEquals(List.of("divTop", "contentArea"), List.of(page.getPart(0).getId(), page.getPart(1).getId()));
		assertEquals("fixed", value(page.getPart(0), "position"));
		assertEquals("8%", value(page.getPart(1), "top"));
		assertEquals("tools", page.getPart(0).getPart(0).getId());
		// Layout, RGBtoHTMLHex and Font
		Part main = find(doc, "main");
		// Ordinary parts end up inside the content area, not the fixed top area.
		assertEquals("contentArea", ((Part) main.getParent()).getId());
		// The part becomes a Div, positioned statically, with its colour in HTML hex.
		assertEquals(List.of("Div", "static", "#ff0000"), List.of(main.getPartClass(), value(main, "position"), value(main, "bgcolor")));
		assertEquals(List.of("Arial", "normal", "bold", "12pt"),
		    List.of(value(main, "font-family"), value(main, "font-style"), value(main, "font-weight"), value(main, "font-size")));
		// ButtonGroup and List
		assertEquals("size", value(find(doc, "small"), "name"));
		// The list's items become a constant whose model is select.option.
		assertEquals("select.option", ((Constant) find(doc, "sizes").getProperty("content").getValue()).getModel());
		// PxAppend; CellPadding, from the header cell that TableHeader made a Th
		Part grid = find(doc, "grid");
		// PxAppend adds px to the font size; cellpadding 15 comes from the header cell.
		assertEquals(List.of("10px", "15"), List.of(value(grid, "font-size"), value(grid, "cellpadding")));
		assertEquals("Th", find(doc, "h1").getPartClass());
		// Padding: the padded cell sits in a table of its own, after a spacer as wide as its left padding
		Part c1 = find(doc, "c1");
		// Three levels up from c1: its row, the padding table and the outer cell.
		Part padding = (Part) c1.getParent().getParent().getParent();
		assertEquals(List.of("Tr", "Table", "Td"), List.of(((Part) c1.getParent()).getPartClass(),
		    ((Part) c1.getParent().getParent()).getPartClass(), padding.getPartClass()));
		// The first cell of c1's row holds the spacer content, whose width is the left padding.
		assertEquals("6", value(((Part) c1.getParent()).getPart(0).getPart(0), "width"));
		// Table: a header row of Th cells, then one row per content row, each cell from its column definition
		Part data = find(doc, "data");
		// A header row and one content row.
		assertEquals(2, data.getParts().size());
		Part head = data.getPart(0).getPart(0);
		assertEquals(List.of("Th", "Name"), List.of(head.getPartClass(), value(head.getPart(0), "content")));
		Part cell = data.getPart(1).getPart(0);
		// The content cell is a Td with its column's background, holding an Input whose value is
		// Tea.
		assertEquals(List.of("Td", "#0000ff", "Tea", "Input"),
		    List.of(cell.getPartClass(), value(cell, "bgcolor"), value(cell.getPart(0), "value"), cell.getPart(0).getPartClass()));
	}

	@Test
	void netscapeGivesTheButtonTheLinkItsRuleOpenedAndTheCellsTheTablesFont() throws Exception {
		UIMLDocument doc = Host.transform(page(),
		    TransformUtils.createPlatformString("HTML", "4.0", "Netscape", "4.7", null, null));
		Part open = find(doc, "open");
		// The onClick window.open call is replaced by an href and a _blank target on the button.
		assertEquals(List.of("Button", "next.html", "_blank"), List.of(open.getPartClass(), value(open, "href"), value(open, "target")));
		assertFalse(doc.toString().contains("window.open"));
		// The table's font size is copied down to its header, header cell, row and cell.
		for (String id : List.of("head", "h1", "row", "c1")) {
			assertEquals("10", value(find(doc, id), "font-size"), id);
		}
	}

	@Test
	void pocketIeShowsAThumbnailOfTheWideImageAndTightensTheTable() throws Exception {
		File site = new File(folder, "site");
		File cache = new File(folder, "cache");
		site.mkdirs();
		// 440 by 110 is over 220 wide, so the PocketIE image helper will scale it.
		ImageIO.write(new BufferedImage(440, 110, BufferedImage.TYPE_INT_RGB), "png", new File(site, "wide.png"));
		System.setProperty("liquidapps.current.url.path", site.getPath() + File.separator);
		System.setProperty("liquidapps.current.url.cache.path", cache.getPath() + File.separator);
		System.setProperty("liquidapps.current.url", new File(site, "page.uiml").toURI().toString());
		UIMLDocument doc;
		try {
			doc = Host.transform(page(), TransformUtils.createPlatformString("HTML", "4.0", "PocketIE", null, null, null));
		}
		finally {
			System.clearProperty("liquidapps.current.url.path");
			System.clearProperty("liquidapps.current.url.cache.path");
			System.clearProperty("liquidapps.current.url");
		}
		// ImageHelper: 440 by 110 is over 220 wide, so a 200 wide thumbnail links to the original
		Part photo = find(doc, "photo");
		// 110 × 200 / 440 = 50, so the thumbnail is 200 by 50 and is linked from the site's URL.
		assertTrue(value(photo, "src").endsWith("/site/wide_200x50.jpg"), value(photo, "src"));
		assertTrue(value(photo, "href").matches(".*/site/page_xx\\d+\\.html"), value(photo, "href"));
		BufferedImage thumbnail = ImageIO.read(new File(cache, "wide_200x50.jpg"));
		assertEquals(List.of(200, 50), List.of(thumbnail.getWidth(), thumbnail.getHeight()));
		// The original is copied into the cache as well.
		assertTrue(new File(cache, "wide.png").isFile());
		// TableHelper: a table of two cells a row stays, with less spacing and no widths
		Part grid = find(doc, "grid");
		// Cell spacing drops to 1 and padding to 0, and the cells lose their widths.
		assertEquals(List.of("1", "0"), List.of(value(grid, "cellspacing"), value(grid, "cellpadding")));
		assertNull(find(doc, "c1").getProperty("width"));
	}

	@Test
	void netscapeAndPocketIeMapACellsLabelLinkFieldAndIconAsIeDoes() throws Exception {
		// One cell holding a label, a link, a text field and an icon, all with generic classes.
		String cell = "<uiml><interface><structure><part id='page' class='G:TopContainer'><part class='G:Table'>"
			+ "<part class='G:TableRow'><part class='G:TableCell'>"
			+ "<part id='label' class='G:Label'><style><property name='G:text'>Name</property></style></part>"
			+ "<part id='link' class='G:Link'><style><property name='G:text'>Help</property><property name='H:ref'>help.html</property></style></part>"
			+ "<part id='field' class='G:TextField'><style><property name='G:text'>Ann</property></style></part>"
			+ "<part id='icon' class='G:Icon'><style><property name='G:image-source'>i.png</property></style></part>"
			+ "</part></part></part></part></structure></interface>"
			+ "<peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";
		for (String browser : List.of(TransformUtils.createPlatformString("HTML", "4.0", "Netscape", "4.7", null, null),
		    TransformUtils.createPlatformString("HTML", "4.0", "PocketIE", null, null, null))) {
			UIMLDocument doc = Host.transform(cell, browser);
			// No generic class survives on either browser.
			assertFalse(doc.toString().contains("class=\"G:"), browser);
			// The same classes and properties are expected on both browsers: Label, A with href,
			// Input with value, and Img with src.
			assertEquals(List.of("Label", "Name", "A", "Help", "help.html", "Input", "Ann", "Img", "i.png"),
			    List.of(find(doc, "label").getPartClass(), value(find(doc, "label"), "content"),
			        find(doc, "link").getPartClass(), value(find(doc, "link"), "content"), value(find(doc, "link"), "href"),
			        find(doc, "field").getPartClass(), value(find(doc, "field"), "value"),
			        find(doc, "icon").getPartClass(), value(find(doc, "icon"), "src")), browser);
		}
	}

	@Test
	void aListKeepsItsItemsOnEveryFamilyInEitherSpelling() throws Exception {
		// Each row holds name, version, toolkit and toolkit version for the platform string, then
		// the property expected to hold the list's items.
		String[][] platforms = { { "Java", "1.5", "Swing", null, "listData" }, { "HTML", "4.0", "IE", "5.5", "content" },
			{ "HTML", "4.0", "Netscape", "4.7", "content" }, { "HTML", "4.0", "PocketIE", null, "content" },
			{ "MotifXRT", "1.2", null, null, "items" }, { "MotifXRT", "1.2", "UIL", null, "items" } };
		for (String[] platform : platforms) {
			// Both the capitalised and the lowercase generic spellings must work.
			for (String name : List.of("G:content", "g:content")) {
				UIMLDocument doc = Host.transform("<uiml><interface><structure><part id='page' class='G:TopContainer'>"
					+ "<part id='sizes' class='G:List'><style><property name='" + name + "'><constant model='list'>"
					+ "<constant value='S'/><constant value='L'/></constant></property></style></part>"
					+ "</part></structure></interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>",
				    TransformUtils.createPlatformString(platform[0], platform[1], platform[2], platform[3], null, null));
				// MotifXRT_1.2 puts the list in a scrolled window
				Part list = find(doc, "sizes").getParts().isEmpty() ? find(doc, "sizes") : find(doc, "sizes").getPart(0);
				// Null when the platform's items property is missing, so the assertion names the
				// platform and spelling.
				Object items = list.getProperty(platform[4]) == null ? null : list.getProperty(platform[4]).getValue();
				// A Constant list is joined as first~~second; any other value is compared with
				// S~~L as it is.
				if (items instanceof Constant) {
					items = ((Constant) items).getConstants().get(0).getValue() + "~~" + ((Constant) items).getConstants().get(1).getValue();
				}
				assertEquals("S~~L", items, platform[0] + " " + platform[2] + " " + name);
			}
		}
	}

	@Test
	void pocketIeHelpersGiveATableAndAListTheDefaultsTheyRead() throws Exception {
		// A two-cell table and a list with no style or content, transformed for PocketIE.
		UIMLDocument doc = Host.transform("<uiml><interface><structure><part id='page' class='G:TopContainer'>"
			+ "<part id='grid' class='G:Table'><part class='G:TableRow'><part class='G:TableCell'/><part class='G:TableCell'/></part></part>"
			+ "<part id='sizes' class='G:List'/></part></structure></interface>"
			+ "<peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>",
		    TransformUtils.createPlatformString("HTML", "4.0", "PocketIE", null, null, null));
		assertEquals(List.of("1", "0"), List.of(value(find(doc, "grid"), "cellspacing"), value(find(doc, "grid"), "cellpadding")));
		// an empty list
		assertNotNull(find(doc, "sizes").getProperty("content"));
	}

	@Test
	void documentersCompositePageTransformsToHtml() throws Exception {
		// The Documenter writes its composite page into folder, which is then transformed like any
		// page.
		Host.run(folder, "", "com.soltano.transform.documenter.Documenter", "GenericJH_1.0_Soltano_1.0", "composite");
		String page = Files.readString(new File(folder, "generic_documentation.uiml").toPath());
		String html = Host.transform(page, IE).toString();
		// No generic class is left, and links with href and images appear in the HTML.
		assertFalse(html.contains("class=\"G:"));
		assertTrue(html.contains("class=\"A\"") && html.contains("name=\"href\"") && html.contains("class=\"Img\""));
	}

	private static String page() throws Exception {
		// Loaded from this class's package on the classpath and decoded as UTF-8.
		return new String(HtmlMappingsTest.class.getResourceAsStream("page.uiml").readAllBytes(), "UTF-8");
	}

	private static String value(Part part, String name) throws Exception {
		return part.getProperty(name) == null ? null : part.getProperty(name).getValue().toString();
	}

	/**
	 * Searches from the top-level parts of the first structure in the active interface.
	 */
	static Part find(UIMLDocument doc, String id) {
		return find(doc.getUIML().getActiveInterface().getStructures().get(0).getParts(), id);
	}

	private static Part find(List<Part> parts, String id) {
		for (Part part : parts) {
			// A part is checked before its children, and its subtree before its later siblings.
			// The first match wins, and null means no part has that id.
			Part found = id.equals(part.getId()) ? part : find(part.getParts(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
