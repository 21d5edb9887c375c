package com.soltano.transform.util;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;

public class TransformUtils {
	
	public TransformUtils() {
		super();
	}

	/**
	 * get the base vocab of the given document.
	 * 
	 * @param document
	 * @return the base vocab, or null if the document is null
	 */
	public static String getBaseVocabString(UIMLDocument document) throws ModelException {
		String result = null;
		
		// A null document gives null rather than an exception.
		if (document != null) {
			result = document.getBase();
		}
		
		return result;
	}
	
	/**
	 * get the base vocab of the document of the given uiml.
	 * 
	 * @param uiml
	 * @return the base vocab, or null if the uiml is null
	 */
	public static String getBaseVocabString(final UIML uiml) throws ModelException {
		
		String result = null;
		
		if (uiml != null) {
			// Only a null uiml is checked here; the document it returns is not checked for null.
			result = uiml.getDocument().getBase();
		}
		
		return result;
	}

	/**
	 * This returns the contents of the string wehich is between the first occurence of tagname value
	 * e.g. <<tagname>> and the first occurence of <</tagname>>
	 * 
	 * if there is no such string (returned when indexOf = -1) then the method returns null
	 * @param stringToHandle
	 * @return the text between the tags, or null
	 */
	public static String getPlatformLanguage(String stringToHandle) {
		String result = null;
		
		// Get lengths of strings we are looking for
		String tagname = "language"; //$NON-NLS-1$
		// The 2 covers the "<" and ">" around the tag name. For "<language>java</language>",
		// startIndex is 0 and the offset is 8+2=10, so substring(10,14) gives "java".
		int tagnameStartLength = tagname.length() + 2;
		
		// Get indices of where the strings start
		int startIndex = stringToHandle.indexOf("<"+tagname+">");
		int endIndex = stringToHandle.indexOf("</"+tagname+">");
		
		// ... then extract the string
		if ((startIndex != -1) && (endIndex != -1)) {
			// Each tag is found by its first occurrence. If the close tag comes before the open
			// tag, substring throws. A null input throws before this point.
			result = stringToHandle.substring(startIndex + tagnameStartLength,
					endIndex);
		}
		
		return result;
	}
	
	public static String getPlatformLanguageVersion(String stringToHandle) {
		String result = null;
		
		// Get lengths of strings we are looking for
		String tagname = "language_version"; //$NON-NLS-1$
		// "language_version" is 16 characters, so the text starts 18 past the open tag.
		int tagnameStartLength = tagname.length() + 2;
		
		// Get indices of where the strings start
		int startIndex = stringToHandle.indexOf("<"+tagname+">");
		int endIndex = stringToHandle.indexOf("</"+tagname+">");
		
		if ((startIndex != -1) && (endIndex != -1)) {
			result = stringToHandle.substring(startIndex + tagnameStartLength,
					endIndex);
		}
		
		return result;
	}
	

	/**
	 * This returns the contents of the string wehich is between the first occurence of tagname value
	 * e.g. <<tagname>> and the first occurence of <</tagname>>
	 * 
	 * if there is no such string (returned when indexOf = -1) then the method returns null
	 * @param stringToHandle
	 * @return the text between the tags, or null
	 */
	public static String getPlatformImplementation(String stringToHandle) {
		String result = null;
		
		// Get lengths of strings we are looking for
		String tagname = "implementation"; //$NON-NLS-1$
		int tagnameStartLength = tagname.length() + 2;
		
		// Get indices of where the strings start
		int startIndex = stringToHandle.indexOf("<"+tagname+">");
		int endIndex = stringToHandle.indexOf("</"+tagname+">");
		
		// ... then extract the string
		if ((startIndex != -1) && (endIndex != -1)) {
			result = stringToHandle.substring(startIndex + tagnameStartLength,
					endIndex);
		}
		
		return result;
	}
	
	public static String getPlatformImplementationVersion(String stringToHandle) {
		String result = null;
		
		// Get lengths of strings we are looking for
		String tagname = "implementation_version"; //$NON-NLS-1$
		// "implementation_version" is 22 characters, so the text starts 24 past the open tag.
		int tagnameStartLength = tagname.length() + 2;
		
		// Get indices of where the strings start
		int startIndex = stringToHandle.indexOf("<"+tagname+">");
		int endIndex = stringToHandle.indexOf("</"+tagname+">");
		
		if ((startIndex != -1) && (endIndex != -1)) {
			result = stringToHandle.substring(startIndex + tagnameStartLength,
					endIndex);
		}
		
		return result;
	}
	

	/**
	 * Null arguments leave their element out. With all arguments null, the result is just the meta
	 * open and close lines. Values are inserted as given, with no escaping.
	 */
	public static String createPlatformString(String language, 
											  String language_version,
											  String implementation,
											  String implementation_version,
											  String os,
											  String os_version) {
		
		// Start the string.
		String result = "<meta name=\"platform\">\n";
		
		// Add the platform data to the string.
		if (language != null) {
			// Each element is one line with a leading space, in a fixed order, so the getPlatform*
			// readers can find its tags.
			result += " <language>"+language+"</language>\n";
		}
		if (language_version != null) {
			result += " <language_version>"+language_version+"</language_version>\n";
		}
		if (implementation != null) {
			result += " <implementation>"+implementation+"</implementation>\n";
		}
		if (implementation_version != null) {
			result += " <implementation_version>"+implementation_version+"</implementation_version>\n";
		}
		if (os != null) {
			result += " <os>"+os+"</os>\n";
		}
		if (os_version != null) {
			result += " <os_version>"+os_version+"</os_version>\n";
		}
		
		// End the string.
		result += "</meta>"; //$NON-NLS-1$
		
		return result;
	}
	
	public static String stripPropertyName(final String propertyName) {
		
		// Use this to strip off model addressing to get the property name.
		return propertyName;
	}


}
