/*
 * Turns an XML byte stream into a UIMLDocumentImpl. The JDK DOM parser builds the XML tree,
 * UIMLElementFactory.createUIML converts its root element into UIML elements, and the new document
 * takes that tree as its content. XML parser, configuration and I/O failures are wrapped in a
 * UIMLException that keeps the original as its cause.
 */
package com.soltano.dom.uiml.parser;

import com.soltano.dom.IParser;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.dom.uiml.impl.UIMLDocumentImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads UIML with the JDK's XML parser. The DTD a document names is not read, so a document
 * parses offline.
 */
public class UIMLParser implements IParser {

	/** Counts the documents read, to name those given no name. */
	private static int documents = 0;

	public UIMLDocument parse(InputStream input, String name, ErrorHandler handler) throws UIMLException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setCoalescing(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			if (handler != null) {
				builder.setErrorHandler(handler);
			}
			// The counter is static, so the numbering runs across all parser instances. It is
			// incremented before use, so the first unnamed document is UIMLDocument1.
			UIMLDocumentImpl document = new UIMLDocumentImpl(name != null ? name : "UIMLDocument" + (++documents));
			document.setUIML(UIMLElementFactory.createUIML(builder.parse(input).getDocumentElement()));
			return document;
		}
		catch (ParserConfigurationException | SAXException | IOException e) {
			throw new UIMLException("Cannot parse the UIML document " + (name != null ? name : ""), e);
		}
	}
}
