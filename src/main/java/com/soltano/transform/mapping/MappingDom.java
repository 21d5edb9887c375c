package com.soltano.transform.mapping;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/* MappingDom is a subclass of 
 * DOMParser that produces a DOM tree 
 * from a mappings input stream */
class MappingDom extends DOMParser implements ErrorHandler
{
	private ElementTable elementTable;
	private InputStream inputStream;
	private Element topElement;
	
	private String ancestry;
	private String platform;
	private Hashtable shared;

	// constructor for this class
	public MappingDom (ElementTable elementTable, String vocab, String platform, InputStream ins) throws Exception
	{
		// save a reference to the vocabulary
		// reference object
		this.elementTable = elementTable;

		// stream
		this.inputStream = ins;

		// keep local maps of shared contructs
		shared = new Hashtable ();

		// stash away the two names - they're
		// required by the map parsing objects
		// to which this object "passes" along
		// the DOM tree
		this.platform = platform;
		// Ancestry is the prefix of every element table key, e.g. vocab "v" and platform "p" give
		// "v_p".
		this.ancestry = vocab + "_" + platform;

		// set the error handler
		this.setErrorHandler (this);
	}

	// parse the stream and map its contents
	// into the element table
	protected String load () throws Exception
	{
		// A fatal parse error propagates out of load, so nothing is mapped from a malformed
		// stream.
		parse (new InputSource (inputStream));

		try
		{
			topElement = getDocument ().getDocumentElement ();
		}
		catch (Exception ex)
		{
			// If the top element cannot be read it stays null and MapMappings receives null.
			System.err.println ("Error retrieving top element: " + ex);
		}

		// map the mappings
		new MapMappings (topElement, elementTable, ancestry).parse ();

		// return name of table
		return platform;
	}

	// retrieves mapping file name for each Source
	public Vector getSources () throws Exception
	{
		// Must run after load, since topElement is set there; it searches all descendants, not
		// only direct children.
		Vector sourceNames = new Vector (); // results
		
		NodeList sourceNodes = topElement.getElementsByTagName ("Source");
		for (int i = 0; i < sourceNodes.getLength(); i++)
			parseSource ((Element)sourceNodes.item (i), sourceNames);

		return sourceNames;
	}

	// <Source> start tag
	private void parseSource (Element sourceElt, Vector sourceNames)
					throws Exception
	{
		NamedNodeMap attributes = sourceElt.getAttributes ();
		if (attributes == null)
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - a <Source> tag contains no" +
								" attribute");

		Node name = attributes.getNamedItem ("name");

		// name is checked for presence but only the location value is collected.
		if (name == null)
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - a <Source> tag contains no" +
								" name attribute");

		Node fileName = attributes.getNamedItem ("location");

		if (fileName == null)
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - a <Source> tag contains no" +
								" location attribute");
		// stash away the file name
		sourceNames.addElement (fileName.getNodeValue ());
	}

	// Shared tag
	private void parseShared (Element sharedElt) throws Exception
	{
		// make sure that there are no
		// two shared
		Vector shareVec = new Vector ();
		NamedNodeMap attributes = sharedElt.getAttributes ();
		if (attributes == null)
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - a <Shared> tag contains no" +
								" attribute");

		Node name = attributes.getNamedItem ("name");

		// a name attribute is required
		if (name == null)
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - a <Shared> tag contains no" +
								"" + " name" +
								" attribute");

		// also, make sure that no two
		// <Shared> tags use the same name
		if (shared.containsKey (name.getNodeValue ()))
			throw new Exception ("Invalid mappings file" +
								" in platform: " + platform +
								" - two <Shared> tags contain the same" +
								" name attribute value");

		// now let's just grab all of the properties / events
		NodeList propnl = sharedElt.getElementsByTagName ("Property");
		NodeList evnl = sharedElt.getElementsByTagName ("Event");

		for (int i = 0; i < propnl.getLength(); i++)
			shareVec.add (propnl.item (i));
		for (int i = 0; i < evnl.getLength(); i++)
			shareVec.add (evnl.item (i));

		// stash it away
		shared.put (name.getNodeValue (), shareVec);
	}

	/**
	 * The following methods implement the <code>ErrorHandler</code>
	 * interface
	 *
	 */
	public void warning (SAXParseException exception)
	{
		System.err.println ("");
		System.err.println ("[Warning] " + getLocationString (exception));
		System.err.println ("     " + exception.getMessage ());
	}

	public void error (SAXParseException exception)
	{
		System.err.println ("");
		System.err.println ("[Error] " + getLocationString (exception));
		System.err.println ("     " + exception.getMessage ());
	}

	public void fatalError (SAXParseException exception) throws SAXException
	{
		System.err.println ("");
		System.err.println ("[Fatal Error] " + getLocationString(exception));
		System.err.println ("     " + exception.getMessage ());
		throw exception;
	}

	/**
	 * Returns a string of the location.
	 *
	 */
	private String getLocationString (SAXParseException ex)
	{
		StringBuffer str = new StringBuffer ("In ");

		String systemId = ex.getSystemId ();
		if (systemId != null)
		{
			// Trims any path so only the last segment after '/' is shown, e.g. "a/b/map.xml"
			// becomes "map.xml".
			int index = systemId.lastIndexOf ('/');
			if (index != -1)
				systemId = systemId.substring (index + 1);

			str.append(systemId);
		}

		str.append (" (line ");
		str.append (ex.getLineNumber ());
		str.append (", column ");
		str.append (ex.getColumnNumber ());
		str.append ("):");

		return str.toString ();
	} // getLocationString(SAXParseException)
}
