package com.soltano.dom.uiml;

import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.dom.uiml.parser.UIMLParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.ErrorHandler;

/**
 * A set of UIML documents, loaded from files.
 */
public class UIMLProject {

	/**
	 * Loads the UIML file at the path.
	 * 
	 * @param handler
	 *          receives the XML parser's warnings and errors, or null for the default handling
	 */
	public UIMLDocument loadDocument(String path, ErrorHandler handler) throws UIMLException {
		// try-with-resources closes the file both on return and when parsing fails. The path also
		// becomes the document's name.
		try (InputStream input = new FileInputStream(path)) {
			return new UIMLParser().parse(input, path, handler);
		}
		catch (IOException e) {
			// Only a missing or unreadable file ends up here. Parse failures already arrive as
			// UIMLException.
			throw new UIMLException("Cannot read " + path, e);
		}
	}
}
