/*
 * Runs the Tester program in the host on orders.uiml, choosing Motif at its prompt, then reads the
 * written result back and checks, part by part, what each Motif and XRT helper of the mapping left
 * there. orders loads the input from the test resources, and part, has and children are lookups
 * that report the part's id when they fail. The checks go through the document from the main
 * window and menus, over the form, option menu, scrolled windows, tabs and table, to the dialog.
 */
package com.soltano.transform.engine.helper.motif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tester's (M)otif choice on orders.uiml, through the MotifXRT_1.2 mapping: each helper's effect
 * in the written result.
 */
class MotifXRTMappingTest {

	static String orders() throws Exception {
		return new String(MotifXRTMappingTest.class.getResourceAsStream("orders.uiml").readAllBytes(),
		    StandardCharsets.UTF_8);
	}

	/** The part with the id, anywhere in the document's first structure. */
	static Part part(UIMLDocument doc, String id) {
		// Searches breadth first, appending each part's children to the copy being walked, so
		// every part of the structure is reached and the document's own list is left alone.
		List<Part> parts = new ArrayList<Part>(doc.getUIML().getActiveInterface().getStructures().get(0).getParts());
		for (int i = 0; i < parts.size(); i++) {
			if (parts.get(i).getId().equals(id))
				return parts.get(i);
			parts.addAll(parts.get(i).getParts());
		}
		// A missing id fails the test at once instead of returning null.
		throw new AssertionError("no part " + id);
	}

	/** Asserts each "name=value" of the part. */
	static void has(Part part, String... pairs) throws Exception {
		for (String pair : pairs) {
			String name = pair.substring(0, pair.indexOf('='));
			Property property = part.getProperty(name);
			assertNotNull(property, part.getId() + " has no " + name);
			// The pair is compared as a whole, so a failure prints the expected pair next to the
			// actual one.
			assertEquals(pair, name + "=" + property.getValue(), part.getId());
		}
	}

	/** The ids, or with a name the values of that property, of the part's children. */
	static List<String> children(Part part, String name) throws Exception {
		List<String> result = new ArrayList<String>();
		for (Part child : part.getParts())
			result.add(name == null ? child.getId() : String.valueOf(child.getProperty(name).getValue()));
		return result;
	}

	@Test
	void testerWritesTheOrdersDocumentInMotifXRT(@TempDir File dir) throws Exception {
		// The Tester runs in dir and reads its input from this fixed path under it; its result is
		// expected at a path beside it.
		Files.writeString(new File(dir, "D:\\Eclipse-Workspace-3.2\\TE\\orders.uiml").toPath(), orders());
		// Standard input answers the Tester's two prompts, M and then the file name, and the
		// console output becomes the failure message when no result file appears.
		String output = Host.run(dir, "M\norders.uiml\n", "com.soltano.transform.engine.testing.Tester");
		File result = new File(dir, "D:\\Eclipse-Workspace-3.2\\TE\\orders_transformed_motif_1.0.uiml");
		assertEquals(true, result.exists(), output);
		UIMLDocument doc = Host.read(Files.readString(result.toPath()));

		// MainWindow (with MwmDecorations), MenuBar, Menu (with Color), and the menu items' conversions
		has(part(doc, "main"), "title=Orders", "width=628", "height=450", "mwmDecorations=MWM_DECOR_ALL",
		    "workWindow=main_MainWindow_Form1", "menuBar=bar");
		// The menu bar comes first among main's children, before the form that serves as the work
		// window.
		assertEquals(List.of("bar", "main_MainWindow_Form1"), children(part(doc, "main"), null));
		has(part(doc, "bar"), "menuHelpWidget=file_cascadeButton");
		// Each menu is followed by its own cascade button.
		assertEquals(List.of("help", "help_cascadeButton", "file", "file_cascadeButton"), children(part(doc, "bar"), null));
		assertEquals("CascadeButton", part(doc, "file_cascadeButton").getPartClass());
		has(part(doc, "file_cascadeButton"), "subMenuId=file", "labelString=File", "background=0x0000ff");
		assertEquals(List.of("sep", "open"), children(part(doc, "file"), null));
		has(part(doc, "open"), "mnemonic=79", "accelerator=Ctrl<Key>o");
		has(part(doc, "sep"), "orientation=XmHORIZONTAL", "separatorType=XmSINGLE_DASHED_LINE");

		// FormLayout on the form's children, Border, and the label's conversions
		has(part(doc, "form"), "shadowType=XmSHADOW_ETCHED_IN");
		has(part(doc, "name"), "topAttachment=XmATTACH_POSITION", "topOffset=10", "alignment=XmALIGNMENT_END",
		    "fontList=-*-times-bold-r-normal--*-180-*-*-*-*-iso8859-1", "foreground=0x0000ff", "marginWidth=6",
		    "marginHeight=4");

		// OptionMenu
		has(part(doc, "size"), "subMenuId=size_menuPane", "menuHistory=size_menuPane_pushButtonGadget0", "bottomOffset=-30");
		// The pane's buttons carry the list's values as labels, in the list's order.
		assertEquals(List.of("Large", "Small"), children(part(doc, "size_menuPane"), "labelString"));
		// The first button, the one menuHistory names, holds one triggered rule.
		assertEquals(1, part(doc, "size_menuPane_pushButtonGadget0").getTriggeredRules().size());

		// ScrolledWindow on a list (ScrollBarPolicy, ConstantListToStringTable) and on a scrollable area
		has(part(doc, "items"), "workWindow=items_List0", "scrollBarDisplayPolicy=XmSTATIC");
		// The list's items are joined with ~~ into one string.
		has(part(doc, "items_List0"), "items=One~~Two~~Three");
		has(part(doc, "page2"), "workWindow=page2_Form0", "scrolledWindowChildType=XmWORK_AREA");
		has(part(doc, "page2_Form0"), "width=120", "height=50");
		has(part(doc, "logo"), "labelPixmap=logo.xpm", "x=0");

		// XrtTabManager and TabPlacement
		has(part(doc, "tabs"), "xrtGearTabsSide=XRTGEAR_SIDE_LEFT");
		assertEquals(List.of("page1_tabButton", "page1", "page2_tabButton", "page2"), children(part(doc, "tabs"), null));
		has(part(doc, "page1_tabButton"), "xrtGearLabelType=XRTGEAR_TYPE_STRING", "labelString=Orders",
		    "background=0xffff00");

		// XRTTable, with XRTTableCellResize, Color, WidthFloating and XrtTableAlign; the columns are gone
		List<String> table = new ArrayList<String>();
		for (Property property : part(doc, "orders").getProperties())
			table.add(property.getName() + "=" + property.getValue());
		// Order and repeats both count here, because xrtTblContext appears many times and each
		// occurrence is followed by its own values; an entry that moves or goes missing fails this
		// assertion.
		assertEquals(List.of("xrtTblAllowCellResize=XRTTBL_RESIZE_NONE", "xrtTblNumColumns=2", "xrtTblNumRows=2",
		    "xrtTblContext=XRTTBL_ALL,XRTTBL_ALL", "xrtTblPixelHeightContext=XRTTBL_VARIABLE",
		    "xrtTblAlignmentContext=XRTTBL_ALIGNMENT_MIDDLEBEGIN", "xrtTblContext=XRTTBL_ALLCELLS,XRTTBL_ALLCELLS",
		    "xrtTblBackgroundContext=0xffffff", "xrtTblContext=XRTTBL_ALL,0", "xrtTblPixelWidthContext=XRTTBL_VARIABLE",
		    "xrtTblContext=XRTTBL_LABEL,0", "xrtTblLabelContext=Item", "xrtTblContext=XRTTBL_LABEL,1",
		    "xrtTblLabelContext=Qty", "xrtTblContext=XRTTBL_ALLCELLS,1", "xrtTblAlignmentContext=XRTTBL_ALIGNMENT_MIDDLECENTER",
		    "xrtTblContext=1,1", "xrtTblBackgroundContext=#ff0000"), table);
		// The column definitions end up as table properties and are no longer children of the
		// table.
		assertEquals(0, part(doc, "orders").getParts().size());

		// MainWindow on a child frame, and DialogShell (with ModalDialog) on the modal top container
		has(part(doc, "note"), "mwmDecorations=5", "mwmFunctions=35", "minWidth=200", "maxHeight=100", "width=188");
		// The modal top container's class becomes DialogShell.
		assertEquals("DialogShell", part(doc, "ask").getPartClass());
		has(part(doc, "ask"), "mwmInputMode=MWM_INPUT_PRIMARY_APPLICATION_MODAL", "width=388", "height=270");
		has(part(doc, "ok"), "mnemonic=75");
	}
}
