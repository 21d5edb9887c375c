/*
 * Runs the HTML helpers' help method directly on parts parsed by Host.read, without transforming
 * them, and checks the parts and properties each helper leaves. read wraps the given parts in a
 * G:TopContainer with id top. find, from HtmlMappingsTest, searches by id, and value returns a
 * property's value as a string or null. The image and table helpers read and write files at
 * locations given by liquidapps system properties; each test sets these and clears them in finally
 * so they do not carry into other tests. The image test also lists the process's open files
 * through /proc/self/fd, which Linux provides.
 */
package com.soltano.transform.engine.helper.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.engine.helper.html.Netscape.NS47Button;
import com.soltano.transform.engine.helper.html.PocketIE.ImageHelper;
import com.soltano.transform.engine.helper.html.PocketIE.TableHelper;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the HTML helpers, called on parts outside the host.
 */
class HtmlHelperRulesTest {

	@TempDir
	File folder;

	@Test
	void tableMakesAHeaderRowThenOneRowPerContentRowWithACellPerColumn() throws Exception {
		// Two content rows of three values, and four children: three G:ColumnDef parts and a
		// G:Label between them.
		UIMLDocument doc = read("<part id='t' class='G:Table'><style><property name='g:content'><constant model='list'>"
		    + "<constant model='list'><constant value='Tea'/><constant value='S'/><constant value='yes'/></constant>"
		    + "<constant model='list'><constant value='Pie'/><constant value='L'/><constant value='no'/></constant>"
		    + "</constant></property></style>"
		    + "<part class='G:ColumnDef'><style><property name='g:header'>Name</property><property name='g:bgcolor'>0,0,255</property>"
		    + "<property name='g:align'>right</property><property name='g:width'>40</property></style></part>"
		    + "<part class='G:ColumnDef'><style><property name='g:columntype'>combo</property></style></part>"
		    + "<part class='G:Label'/>"
		    + "<part class='G:ColumnDef'><style><property name='g:columntype'>checkbox</property></style></part></part>");
		Part table = HtmlMappingsTest.find(doc, "t");
		new Table().help(table);
		// One header row plus two content rows. Each row has three cells, one per column
		// definition; the G:Label yields no cell.
		assertEquals(List.of("G:TableRow", "G:TableRow", "G:TableRow"), classes(table.getParts()));
		assertEquals(List.of("G:TableCell", "G:TableCell", "G:TableCell"), classes(table.getPart(0).getParts()));
		// The header row is marked as such, and its first cell holds the column's header name
		assertEquals(List.of("true", "Name"), List.of(value(table.getPart(0), "g:header"),
		    value(table.getPart(0).getPart(0).getPart(0), "g:text")));
		// Both the header flag and the content are taken off the table once rows are built.
		assertNull(table.getProperty("g:header"));
		assertNull(table.getProperty("g:content"));

		// The second content row. Its first cell takes column one's style: each decimal component
		// of 0,0,255 becomes two hex digits, giving #0000ff, while align and width move to
		// h:text-align and h:width.
		Part name = table.getPart(2).getPart(0);
		assertEquals(List.of("#0000ff", "right", "40", "Pie"), List.of(value(name, "h:bgcolor"), value(name, "h:text-align"),
		    value(name, "h:width"), value(name.getPart(0), "g:text")));
		// An editable column with no column type puts a G:TextField in the cell.
		assertEquals("G:TextField", name.getPart(0).getPartClass());
		// A combo column becomes a G:List whose content is that row's value, L.
		Part size = table.getPart(2).getPart(1).getPart(0);
		assertEquals(List.of("G:List", "combo"), List.of(size.getPartClass(), value(size, "g:listtype")));
		assertEquals("L", ((Constant) size.getProperty("g:content").getValue()).getValue());
		// A checkbox column becomes a G:Button typed checkbox, whose text is the row's value.
		Part check = table.getPart(2).getPart(2).getPart(0);
		assertEquals(List.of("G:Button", "checkbox", "no"), List.of(check.getPartClass(),
		    value(check, "g:buttontype"), value(check, "g:text")));

		// A g:header constant gives the header row instead, one cell per header; a column that is
		// not editable shows its text in the cell itself
		doc = read("<part id='t' class='G:Table'><style><property name='g:header'><constant model='list'>"
		    + "<constant value='A'/><constant value='B'/></constant></property><property name='g:content'><constant model='list'>"
		    + "<constant model='list'><constant value='x'/></constant></constant></property></style>"
		    + "<part class='G:ColumnDef'><style><property name='g:editable'>false</property></style></part></part>");
		// Two header constants give two header cells even though there is only one column
		// definition.
		table = HtmlMappingsTest.find(doc, "t");
		new Table().help(table);
		// The non-editable column's x sits as g:text on the cell itself, not on a child part.
		assertEquals(List.of("true", "A", "B", "x"), List.of(value(table.getPart(0), "g:header"),
		    value(table.getPart(0).getPart(0).getPart(0), "g:text"), value(table.getPart(0).getPart(1).getPart(0), "g:text"),
		    value(table.getPart(1).getPart(0), "g:text")));
	}

	@Test
	void layoutPutsBorderChildrenInTenPercentStripsAndGridBagCellsInShareOfTheirWeights() throws Exception {
		// Area b uses BorderLayout with north, east and center children. Areas g and h use gridbag
		// rows closed by a remainder width. Area p has style but no g:layout.
		UIMLDocument doc = read("<part id='b' class='G:Area'><style><property name='g:layout'>BorderLayout</property></style>"
		    + cell("n", "<property name='g:layoutborder'>north</property><property name='g:size'>10,10</property>")
		    + cell("e", "<property name='g:layoutborder'>east</property>")
		    + cell("c", "<property name='g:layoutborder'>center</property><property name='g:size'>10,10</property>")
		    + "</part><part id='g' class='G:Area'><style><property name='g:layout'>gridbaglayout</property></style>"
		    + cell("a", "<property name='g:layoutweightx'>1</property>")
		    + cell("r", "<property name='g:layoutwidth'>remainder</property><property name='g:layoutweightx'>3</property>")
		    + cell("w", "<property name='g:layoutwidth'>remainder</property>")
		    + "</part><part id='h' class='G:Area'><style><property name='g:layout'>gridbaglayout</property></style>"
		    + cell("t", "<property name='g:layoutheight'>2</property><property name='g:layoutweighty'>1</property>")
		    + cell("u", "<property name='g:layoutwidth'>remainder</property>")
		    + cell("v", "<property name='g:layoutwidth'>remainder</property><property name='g:layoutweighty'>1</property>")
		    + "</part><part id='p' class='G:Area'><style><property name='g:bold'>true</property></style></part>");
		Part border = HtmlMappingsTest.find(doc, "b");
		new Layout().help(border);
		// Each list is h:box, width, height and position. North becomes a 10% high strip and east
		// a 10% wide strip, both absolute.
		assertEquals(List.of("0%, 10%, auto, auto", "80%", "10%", "absolute"), box(HtmlMappingsTest.find(doc, "n")));
		assertEquals(List.of("10%, 90%, auto, auto", "10%", "80%", "absolute"), box(HtmlMappingsTest.find(doc, "e")));
		// North's g:size is consumed, but the center child below keeps its own.
		assertNull(HtmlMappingsTest.find(doc, "n").getProperty("g:size"));
		Part center = HtmlMappingsTest.find(doc, "c");
		// List.of rejects nulls, so String.valueOf turns the removed g:layoutborder into "null".
		assertEquals(List.of("10,10", "null"), List.of(value(center, "g:size"), String.valueOf(value(center, "g:layoutborder"))));
		// Layout adds a fourth child as the centre area. Its 10% top and 90% width and height
		// leave room for the north and east strips.
		Part area = border.getPart(3);
		// The centre area leaves the north and east strips to those children
		assertEquals(List.of("__autoGenLayout_Centre", "10%", "90%", "90%"),
		    List.of(area.getId(), value(area, "h:top"), value(area, "h:width"), value(area, "h:height")));
		// The border area loses g:layout after the helper runs.
		assertNull(border.getProperty("g:layout"));

		// Columns of weights 1 and 3 share the width as 25% and 75%; the two rows share the height
		new Layout().help(HtmlMappingsTest.find(doc, "g"));
		// Each list is top, left, width and height. Weights 1 and 3 sum to 4, so a takes 1/4 = 25%
		// and r takes 3/4 = 75% from left 25%.
		assertEquals(List.of("0.0%", "0.0%", "25.0%", "50.0%"), grid(HtmlMappingsTest.find(doc, "a")));
		assertEquals(List.of("0.0%", "25.0%", "75.0%", "50.0%"), grid(HtmlMappingsTest.find(doc, "r")));
		// w is alone in the second row after r's remainder, so it starts 50% down and spans the
		// full width.
		assertEquals(List.of("50.0%", "0.0%", "100.0%", "50.0%"), grid(HtmlMappingsTest.find(doc, "w")));
		// A cell two rows high that starts the first row spans both rows
		new Layout().help(HtmlMappingsTest.find(doc, "h"));
		// t is two rows high, so it takes the full height. u and v, each closing a row, share the
		// right half: v sits in the lower quarter at 50%, 50%.
		assertEquals(List.of("0.0%", "0.0%", "50.0%", "100.0%"), grid(HtmlMappingsTest.find(doc, "t")));
		assertEquals(List.of("50.0%", "50.0%", "50.0%", "50.0%"), grid(HtmlMappingsTest.find(doc, "v")));

		// Without g:layout a part is only positioned statically, and a top container not at all
		Part plain = HtmlMappingsTest.find(doc, "p");
		new Layout().help(plain);
		// The top container built by read("") holds nothing, so find reaches it by its id, top.
		assertEquals("static", value(plain, "h:position"));
		Part top = HtmlMappingsTest.find(read(""), "top");
		new Layout().help(top);
		assertNull(top.getProperty("h:position"));
	}

	@Test
	void paddingPutsThePartBetweenItsTwoSpacerCellsAndListWithoutContentIsLeft() throws Exception {
		// Cell c has four padding values; list l has an empty style and no content.
		UIMLDocument doc = read(cell("c", "<property name='G:padding'>2,6,4,8</property>") + "<part id='l' class='G:List'><style/></part>");
		Part padded = HtmlMappingsTest.find(doc, "c");
		new Padding().help(padded);
		// The padded cell's place now holds a G:Text between two Td spacers.
		assertEquals(List.of("Td", "G:Text", "Td"), classes(((Part) padded.getParent()).getParts()));
		// The padded cell itself is left with no children.
		assertTrue(padded.getParts().isEmpty());
		Part list = HtmlMappingsTest.find(doc, "l");
		// Fully qualified because java.util.List is imported under the same simple name.
		new com.soltano.transform.engine.helper.html.List().help(list);
		// A list without content is given no g:content.
		assertNull(list.getProperty("g:content"));
	}

	@Test
	void imageHelperMakesA200WideThumbnailOnlyOfAnImageWiderThan220() throws Exception {
		File cache = new File(folder, "cache");
		// Each path ends in a separator. The page's URL is a file URI inside folder, so sources
		// resolve against folder.
		System.setProperty("liquidapps.current.url.path", folder.getPath() + File.separator);
		System.setProperty("liquidapps.current.url.cache.path", cache.getPath() + File.separator);
		System.setProperty("liquidapps.current.url", new File(folder, "page.uiml").toURI().toString());
		try {
			// 220 wide stays, however tall, and is only copied to the cache
			assertEquals("tall.png", thumbnail(220, 400, "tall.png"));
			// Even an image that is not scaled is copied into the cache folder.
			assertTrue(new File(cache, "tall.png").isFile());
			// 221 wide is scaled to 200 wide, keeping its proportions
			assertTrue(thumbnail(221, 442, "wide.png").endsWith("/wide_200x400.jpg"));
			BufferedImage jpeg = ImageIO.read(new File(cache, "wide_200x400.jpg"));
			assertEquals(List.of(200, 400), List.of(jpeg.getWidth(), jpeg.getHeight()));
			// a source outside the page's folder is refused
			assertThrows(Exception.class, () -> thumbnail(300, 10, "../wide.png"));
			// a line 600 wide and 2 high gets a thumbnail 200 wide and 1 high
			assertTrue(thumbnail(600, 2, "line.png").endsWith("/line_200x1.jpg"));
			// an external image is downloaded first, here from a server on this machine
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				// Any path is answered with far.png from folder. thumbnail writes that file first,
				// because new File(url).getName() also gives far.png.
				byte[] png = Files.readAllBytes(new File(folder, "far.png").toPath());
				exchange.sendResponseHeaders(200, png.length);
				exchange.getResponseBody().write(png);
				exchange.close();
			});
			server.start();
			// The download needs two more properties; the inner finally clears them before the
			// outer assertions run.
			System.setProperty("req.getPathInfo", "/page.uiml");
			System.setProperty("liquidapps.cache.dir", folder.getPath());
			try {
				String far = "http://127.0.0.1:" + server.getAddress().getPort() + "/far.png";
				// 300 by 30 scales to 200 by 20, and the result lies under a downloaded folder.
				assertTrue(thumbnail(300, 30, far).endsWith("/downloaded/far_200x20.jpg"));
			}
			finally {
				server.stop(0);
				System.clearProperty("req.getPathInfo");
				System.clearProperty("liquidapps.cache.dir");
			}
			// no file read, copied or downloaded is left open
			assertEquals(List.of(), open(folder));
		}
		finally {
			System.clearProperty("liquidapps.current.url.path");
			System.clearProperty("liquidapps.current.url.cache.path");
			System.clearProperty("liquidapps.current.url");
		}
	}

	@Test
	void pocketIeTableHelperMovesAWideTableToAPageOfItsOwnAndLinksToIt() throws Exception {
		// The helper writes its extra page into the cache path and names it after page.uiml from
		// the current URL.
		System.setProperty("liquidapps.current.url.cache.path", folder.getPath() + File.separator);
		System.setProperty("liquidapps.current.url", new File(folder, "page.uiml").toURI().toString());
		try {
			// Three cells a row; HtmlMappingsTest shows a table of two cells a row left in place
			// on PocketIE.
			String row = "<part class='G:TableRow'><part class='G:TableCell'/><part class='G:TableCell'/><part class='G:TableCell'/></part>";
			Part table = HtmlMappingsTest.find(read("<part id='t' class='G:Table'><style><property name='G:border'>1</property>"
			    + "<property name='H:width'>50</property></style>" + row + row + "</part>"), "t");
			new TableHelper().help(table);
			// The table is turned into a G:Link with no children and no border, pointing to a
			// generated page_genTHelper_N.html.
			assertEquals(List.of("G:Link", 0, "null"), List.of(table.getPartClass(), table.getParts().size(), String.valueOf(value(table, "G:border"))));
			assertTrue(value(table, "H:ref").matches(".*/page_genTHelper_\\d+\\.html"), value(table, "H:ref"));
			// The .uiml page written beside it holds both of the table's rows.
			String page = Files.readString(folder.listFiles((dir, name) -> name.matches("page_genTHelper_\\d+\\.uiml"))[0].toPath());
			assertEquals(2, page.split("G:TableRow").length - 1);
		}
		finally {
			System.clearProperty("liquidapps.current.url.cache.path");
			System.clearProperty("liquidapps.current.url");
		}
	}

	@Test
	void netscapeButtonTakesTheLinkOfAWindowOpenCallWithOnlyAPage() throws Exception {
		// The onClick rule's window.open call has a single parameter, the page to open.
		UIMLDocument doc = Host.read("<uiml><interface><structure><part id='b' class='G:Button'><style/></part></structure>"
		    + "<behavior><rule><condition><event class='H:onClick' part-name='b'/></condition>"
		    + "<action><call name='window.open'><param>next.html</param></call></action></rule></behavior></interface></uiml>");
		Part button = HtmlMappingsTest.find(doc, "b");
		new NS47Button().help(button);
		// That page becomes the button's H:ref.
		assertEquals("next.html", value(button, "H:ref"));
	}

	/**
	 * Each entry in /proc/self/fd links to a file this process holds open, and getCanonicalPath
	 * resolves the link to that file. Entries inside folder are returned.
	 */
	private static List<String> open(File folder) throws Exception {
		List<String> open = new ArrayList<String>();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
				open.add(fd.getCanonicalPath());
			}
		}
		return open;
	}

	/**
	 * Writes a black width-by-height PNG into folder under the source's last name, so a relative
	 * or URL source finds it. Then it runs ImageHelper on a G:Image whose source is set through a
	 * part-name style, and returns the source that the helper leaves.
	 */
	private String thumbnail(int width, int height, String source) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(folder, new File(source).getName()));
		UIMLDocument doc = Host.read("<uiml><interface><structure><part id='i' class='G:Image'><style/></part></structure>"
		    + "<style><property part-name='i' name='G:image-source'>" + source + "</property></style></interface></uiml>");
		Part image = HtmlMappingsTest.find(doc, "i");
		new ImageHelper().help(image);
		return value(image, "G:image-source");
	}

	/**
	 * Adds only a top container around the parts, with no behavior, peers or base.
	 */
	private static UIMLDocument read(String parts) throws Exception {
		return Host.read("<uiml><interface><structure><part id='top' class='G:TopContainer'><style/>" + parts
		    + "</part></structure></interface></uiml>");
	}

	/**
	 * A G:Text part with the given id whose style holds the given properties.
	 */
	private static String cell(String id, String properties) {
		return "<part id='" + id + "' class='G:Text'><style>" + properties + "</style></part>";
	}

	/**
	 * The order is h:box, width, height and position, the order the border assertions follow.
	 */
	private static List<String> box(Part part) throws Exception {
		return List.of(value(part, "h:box"), value(part, "h:width"), value(part, "h:height"), value(part, "h:position"));
	}

	/**
	 * The order is top, left, width and height, the order the gridbag assertions follow.
	 */
	private static List<String> grid(Part part) throws Exception {
		return List.of(value(part, "h:top"), value(part, "h:left"), value(part, "h:width"), value(part, "h:height"));
	}

	private static List<String> classes(List<Part> parts) {
		List<String> classes = new ArrayList<String>();
		for (Part part : parts) {
			classes.add(part.getPartClass());
		}
		return classes;
	}

	/**
	 * Null when the part lacks the property, otherwise the value's string form, which also covers
	 * Constant values.
	 */
	private static String value(Part part, String name) throws Exception {
		return part.getProperty(name) == null ? null : part.getProperty(name).getValue().toString();
	}
}
