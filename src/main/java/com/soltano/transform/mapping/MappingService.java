package com.soltano.transform.mapping;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class maintains all of the mapping information for a vocabulary and 
 * provides access to the mapping information 
 */
public class MappingService 
{

	// the Element table object for this vocabulary2platform mapping
	private ElementTable elementTable;

	// the vocabulary name
	private String vocabulary;


	/**
	 * The constructor for the Mapping Service. This constructor relies on the first 
	 * level platform mapping loading methods to activate object loads. This removes
	 * the requirement of knowing the names of all service platforms mappings at the
	 * time of the constructor call. Also requires knowing which vocabulary this 
	 * object maintains transformation data for (this is passed as an attribute).
	 * 
	 * @param vocabulary The name of the vocabulary
	 */
	public MappingService (String vocabulary)
	{
		this.vocabulary = vocabulary;
		this.elementTable = new ElementTable ();
	}

	// Load a MappingService for a registered platform and data source
	public boolean load (String platform, InputStream inputStream)  throws Exception
	{
		// Each platform is loaded into the same element table, so platforms accumulate across
		// calls.
		return this.elementTable.initialize (vocabulary, platform, inputStream);
	}
	
	/**
	 * Get the vocabulary name. 
	 * 
	 * @return The name of the vocabulary.
	 */
	public String getVocabulary ()
	{
		return vocabulary;
	}

	/**
	 * Check if the platform is registered with this mapping service.
	 * 
	 * @param platform The name of the platform.
	 * @return boolean If true, then the platform is registered with this vocabulary mapping service.
	 */
	public boolean isValidPlatform (String platform)
	{
		return this.elementTable.isValidPlatform (platform);
	}

	/**
	 * Get the tagsTable for a particular platform (structural).
	 * 
	 * @param tag The name of the tag.
	 * @param platform The name of the platform.
	 * @return Vector Structural propertiesof a tag from a particular platform 
	 */
	public Vector getMappingData (String tag, String platform)
	{
		// The vocabulary is passed along because element table keys are built from vocabulary and
		// platform.
		return this.elementTable.getMappingData (tag, platform, vocabulary);
	}

	public Hashtable getAllMappingData ()
	{
		// Returns the live element table itself, so changes by callers alter this service's
		// mappings.
		return this.elementTable;
	}

	public Vector getPlatforms ()
	{
		return this.elementTable.getPlatforms ();
	}
	
	
	public String toString ()
	{
		String out = System.getProperty ("line.separator");
		out += "vocabulary -- " + this.vocabulary + System.getProperty ("line.separator");
		out += System.getProperty ("line.separator");
		out += System.getProperty ("line.separator");
		out += "Element Table : " + this.elementTable + System.getProperty ("line.separator");
		out += System.getProperty ("line.separator");
		return out;
	}
}
