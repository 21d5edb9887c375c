package com.soltano.dom.uiml.serializer;

import com.soltano.dom.uiml.UIMLDocument;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes a UIML document to a file as XML, in UTF-8.
 */
public class UIMLXMLSerializer {

	public void serialize(UIMLDocument document, String path) throws IOException {
		// Replaces any existing file. The bytes are the document's text, whose declaration says
		// UTF-8.
		Files.write(Paths.get(path), document.toString().getBytes(StandardCharsets.UTF_8));
	}
}
