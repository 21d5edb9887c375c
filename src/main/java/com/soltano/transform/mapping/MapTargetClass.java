package com.soltano.transform.mapping;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/* The parseTargetClass class parses 
 * a <TargetClass> tag and updates a 
 * ClassData object */
class MapTargetClass
{
	private Element element;
	private Hashtable shared;

	public MapTargetClass (Element element, Hashtable shared)
	{
		this.element = element;
		this.shared = shared;
	}

	/**
	 * Builds one MappingData from a TargetClass; name and transform attributes are required, since
	 * a missing one makes getAttributeNode return null and the getValue call throw.
	 */
	public MappingData parse ()
	{
		MappingData mapData = new MappingData ();

		// the target class's name
		Attr name = element.getAttributeNode ("name");
		mapData.setInitialVocabClassName (name.getValue());


		// see the type of transformation to use for transforms of this class
		// parse the string attribute naming the transformation properly
		String transform = element.getAttributeNode ("transform").getValue ();
		
		// see if a helper class is provided to help in the transformation
		Attr helper = element.getAttributeNode ("helper");
		// Without a helper attribute the helper name stays null as set by the MappingData
		// constructor.
		if (helper != null)
			mapData.setHelperClassName (helper.getValue());

		
		if (transform.compareTo ("TT_1") == 0)
		{
			// 1-to-1 transformations
			mapData.setTransformType (MappingData.TT_1);
		}
		else if(transform.compareTo("TT_N") == 0)
		{
			// n-to-n transformations, which
			// like those of a parent class, will be
			// performed on every instance of its
			// descendants.
			mapData.setTransformType (MappingData.TT_N);
		}
		else
		{
			// It's either TT_0 or it's the default
			// no transformation at all
			mapData.setTransformType (MappingData.TT_0);
		}

		// for each Class element...
		Vector classList =
					MapDomUtils.getImmediateNamedChildren (element,
															"Class");
		// Class and AutoProperty entries keep document order in the resulting lists.
		for (int i = 0; i < classList.size(); i++)
		{
			MapClass mapClass = new MapClass ((Element)classList.
																	elementAt (i),
																	shared);
			ClassData classData = mapClass.parse ();
			mapData.addClassData (classData);
		}

		// for each AutoProperty element...
		Vector propertyList =
					MapDomUtils.getImmediateNamedChildren (element,
															"AutoProperty");
		
		for (int i = 0; i < propertyList.size(); i++)
		{
			MapAutoProperty mapAutoProperty = new MapAutoProperty ((Element)propertyList.
																					elementAt (i));
			AutoPropertyData propertyData = mapAutoProperty.parse ();
			mapData.addAutoPropertyData (propertyData);
		}

		// and return
		return mapData;
	}
}
