/*
 * Transforms the orders document from the Motif XRT mapping test to MotifXRT 1.2 UIL through the
 * host. It then checks the parts the motif helpers reshape: the menu bar, its pulldowns, the
 * option menu, the table's counts and the tab buttons. Parts are found by id with the shared part
 * helper, and has checks their properties as name=value pairs. children lists a part's children by
 * id, or by the named property when one is given.
 */
package com.soltano.transform.engine.helper.motif;

import static com.soltano.transform.engine.helper.motif.MotifXRTMappingTest.children;
import static com.soltano.transform.engine.helper.motif.MotifXRTMappingTest.has;
import static com.soltano.transform.engine.helper.motif.MotifXRTMappingTest.part;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * orders.uiml through the engine to MotifXRT_1.2_UIL: the motif/uil helpers' effects.
 */
class MotifXRTUILMappingTest {

	@Test
	void transformsTheOrdersDocumentToUIL() throws Exception {
		// The result is a new document whose parts carry the target's classes and properties.
		UIMLDocument doc = Host.transform(MotifXRTMappingTest.orders(),
		    TransformUtils.createPlatformString("MotifXRT", "1.2", "UIL", null, null, null));

		// MenuBarNonReversed keeps the menus in order; Menu names the pulldown the engine makes
		has(part(doc, "bar"), "menuHelpWidget=help_cascadeButton");
		assertEquals(List.of("file", "help"), children(part(doc, "bar"), null));
		assertEquals("CascadeButton", part(doc, "file").getPartClass());
		has(part(doc, "file"), "subMenuId=file_PulldownMenu0", "labelString=File");
		// The pulldown's id is the menu's id plus _PulldownMenu0, and the menu's items become its
		// children in their original order.
		assertEquals(List.of("open", "sep"), children(part(doc, "file_PulldownMenu0"), null));

		// OptionMenu: buttons in order, inside the pulldown, each with the selection rule
		has(part(doc, "size"), "subMenuId=size_PulldownMenu0", "menuHistory=size_PulldownMenu0_pushButtonGadget1");
		assertEquals(List.of("Small", "Large"), children(part(doc, "size_PulldownMenu0"), "labelString"));
		// Only the first button is checked here; it carries exactly one triggered rule.
		assertEquals(1, part(doc, "size_PulldownMenu0_pushButtonGadget0").getTriggeredRules().size());

		// XRTTable counts; XrtTabManager's buttons
		has(part(doc, "orders"), "xrtTblNumColumns=2", "xrtTblNumRows=2");
		// Each page is preceded by its own button, named after it with _tabButton, so the tab
		// manager's children alternate button and page.
		assertEquals(List.of("page1_tabButton", "page1", "page2_tabButton", "page2"), children(part(doc, "tabs"), null));
		assertEquals("XmXrtTabB", part(doc, "page1_tabButton").getPartClass());
		has(part(doc, "page1_tabButton"), "labelString=Orders", "background=0xffff00");
		// The base names the MotifXRT 1.2 Soltano vocabulary; the UIL toolkit of the request does
		// not appear in it.
		assertEquals("MotifXRT_1.2_Soltano_1.0", doc.getBase());
	}
}
