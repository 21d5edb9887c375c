package com.soltano.transform.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;
import com.soltano.transform.util.TransformUtils;

import org.junit.jupiter.api.Test;

/**
 * The engine's API, run in the host on the Java Swing mapping.
 */
class TransformEngineTest {

	static final String JAVA = TransformUtils.createPlatformString("Java", "1.5", "Swing", null, null, null);

	static final String FORM = "<uiml><interface><structure>"
		+ "<part id='top' class='G:TopContainer'><style><property name='G:title'>Order</property></style>"
		+ "<part id='form' class='G:Area'>"
		+ "<part id='label' class='G:Label'><style><property name='G:text'>Name</property></style></part>"
		+ "<part id='ok' class='G:Button'/></part></part>"
		+ "</structure><behavior><rule><condition><event class='G:selected' part-name='ok'/></condition>"
		+ "<action><property part-name='label' name='G:text'>Thanks</property></action></rule></behavior>"
		+ "</interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>";

	@Test
	void transformsAGenericDocumentToSwing() throws Exception {
		UIMLDocument doc = Host.transform(FORM, JAVA);
		Part top = doc.getUIML().getActiveInterface().getStructures().get(0).getParts().get(0);
		assertEquals("JFrame", top.getPartClass());
		assertEquals("Order", top.getProperty("title").getValue());
		assertEquals("JLabel", top.getPart(0).getPart(0).getPartClass());
		assertEquals("Java_1.5_Soltano_1.0", doc.getBase());
	}
}
