package com.soltano.dom;

import com.soltano.dom.exception.ModelException;

import java.io.InputStream;

import org.xml.sax.ErrorHandler;

/**
 * Reads a document from a stream.
 */
public interface IParser {

	/**
	 * Parses the stream into a document.
	 * 
	 * @param input
	 *          the XML to read
	 * @param name
	 *          the name of the document, or null for a generated one
	 * @param handler
	 *          receives the XML parser's warnings and errors, or null for the default handling
	 * @return the document
	 */
	public Object parse(InputStream input, String name, ErrorHandler handler) throws ModelException;
}
