/*
 * Checks the test stub of the engine, created directly and not through the host. Its transform
 * writes the document, with an XML declaration and a DOCTYPE, to interim-transform.uiml in the
 * working folder and returns the same instance.
 */
package com.soltano.transform.engine.stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The test stub of the engine, constructed outside the host.
 */
class TransformEngineTest {

	@Test
	void writesTheDocumentToTheWorkingFolderAndReturnsIt() throws Exception {
		UIMLDocument doc = Host.read("<uiml><interface><structure><part id='top' class='G:TopContainer'/>"
			+ "</structure></interface><peers><presentation base='GenericJH_1.0_Soltano_1.0'/></peers></uiml>");
		// The stub writes to this fixed name in the working folder, so the finally block removes
		// it even when an assertion fails.
		File interim = new File("interim-transform.uiml");
		try {
			// The target argument is ignored, and the very same document object comes back.
			assertSame(doc, new TransformEngine().transform(doc, "ignored"));
			String text = Files.readString(interim.toPath());
			assertTrue(text.startsWith("<?xml version=\"1.0\"?>\n<!DOCTYPE uiml SYSTEM \"UIML2_0g.dtd\">\n<uiml"));
			// Reading the written text back gives a document equal, by toString, to the one passed
			// in.
			assertEquals(doc.toString(), Host.read(text).toString());
		} finally {
			interim.delete();
		}
	}
}
