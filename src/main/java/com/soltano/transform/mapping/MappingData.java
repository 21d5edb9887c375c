package com.soltano.transform.mapping;

import java.util.Vector;

/* MappingData contains all of the 
 * transformation info associated 
 * with a class in two different vocabularies */
public class MappingData
{
	private int transformType;
	// contains ClassData objects representing
	// second level children of this target class
	private Vector classDataList;
	private Vector autoPropertyDataList;
	private Condition condition;
	
	// the transformation Types for a MapDataObject
	public static final int TT_0 = 0;
	/**
	 * Values stored by setTransformType; toString prints anything other than 0 or 1 as TT_N.
	 */
	public static final int TT_1 = 1;
	public static final int TT_N = 2;
	private String initialVocabClassName;
	private String helperClassName;

	public MappingData ()
	{
		this.helperClassName = null;
		this.classDataList = new Vector();
		this.autoPropertyDataList = new Vector();	// initialize Vector of
													// AutoPropertyData objects
	}

	// set the transformation type ; 0, 1, N
	public void setTransformType (int transformType)
	{
		this.transformType = transformType;
	}
	
	// get the transformation type ; 0, 1, N
	public int getTransformType ()
	{
		return transformType;
	}
	
	/**
	 * Collects the ClassData objects of this mapping together with
	 * all of their class children.
	 * 
	 * @return Vector of ClassData objects
	 */
	public Vector getAllClassDataDeep()
	{
		Vector allClassDeep = new Vector ();
		// first add all of the Classes as they appear in the xml
		for (int i = 0; i < this.classDataList.size(); i++)
			allClassDeep.add (this.classDataList.elementAt(i));
		
		// now, collect all of the subChilds of those classes and
		// add them to this list
		for (int i = 0; i < this.classDataList.size(); i++)
		{
			ClassData classWithKids = (ClassData) this.classDataList.elementAt(i);
			// Children are removed one by one from the Vector returned here, so if
			// getAllClassChildren returns a live list it ends up empty.
			Vector subkids = classWithKids.getAllClassChildren ();
			while (!subkids.isEmpty())
			{
				allClassDeep.add (subkids.remove(0));
			}
		}
		
		return allClassDeep;
	}
	
	
	/**
	 * @return Returns the classDataList.
	 */
	public Vector getAllClassData ()
	{
		// The returned Vector is the internal list, so changes by callers alter this mapping.
		return classDataList;
	}

	/**
	 * @param classData The ClassData object to be added.
	 */
	public void addClassData (ClassData classData)
	{
		this.classDataList.add (classData);
	}

	/**
	 * @param propertyData The AutoPropertyData object to be added.
	 */
	public void addAutoPropertyData (AutoPropertyData propertyData)
	{
		this.autoPropertyDataList.add (propertyData);
	}

	public Vector getAutoProperties ()
	{
		return autoPropertyDataList;
	}

	public String getInitialVocabClassName ()
	{
		return initialVocabClassName;
	}

	public void setInitialVocabClassName (String initialVocabClassName)
	{
		this.initialVocabClassName = initialVocabClassName;
	}
	
	public void setHelperClassName (String helperClassName)
	{
		this.helperClassName = helperClassName;
	}
	
	public String getHelperClassName ()
	{
		return helperClassName;
	}
	
	public String toString ()
	{
		// condition is never assigned in this class, so the Condition section prints only when it
		// is set elsewhere in the package.
		String out = System.getProperty ("line.separator");
		out += "Transform Type : ";

		if (transformType == MappingData.TT_0)
			out += "TT_0" + System.getProperty ("line.separator");
		else if (transformType == MappingData.TT_1)
			out += "TT_1" + System.getProperty ("line.separator");
		else
			out += "TT_N" + System.getProperty ("line.separator");
		
			out += "Initial Vocab Class Name : " + initialVocabClassName + System.getProperty ("line.separator");
			out += "Helper Class Name " + helperClassName + System.getProperty ("line.separator");
			out += System.getProperty ("line.separator");
			out += "Vector containing Class DataList" + System.getProperty ("line.separator");
			for (int i = 0; i < classDataList.size(); i++)
			out += classDataList.elementAt (i).toString()
					+ System.getProperty ("line.separator");
			
			out += System.getProperty ("line.separator");
			out += "Vector contain the following AutoProperties" + System.getProperty ("line.separator");
			for (int i = 0; i < autoPropertyDataList.size(); i++)
				out += autoPropertyDataList.elementAt (i).toString()
						+ System.getProperty ("line.separator");
		
		out += System.getProperty ("line.separator");
		
		if (condition != null)
		{
			out += "Condition :" + System.getProperty ("line.separator");
			out += condition.toString ();
		}
		
		return out;
	}
}
