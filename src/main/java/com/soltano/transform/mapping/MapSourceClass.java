package com.soltano.transform.mapping;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/* SourceClass contains info read from a
 * <SourceClass> tag */
class MapSourceClass
{
	private Element element;
	private Hashtable shared;
	private String ancestry;

	// constructor
	public MapSourceClass (Element element, Hashtable shared, String ancestry)
	{
		this.element = element;
		this.shared = shared;
		this.ancestry = ancestry;
	}

	// parse the document tree
	public void parse (ElementTable elementTable)
	{
		// Index 0 always holds the rule Vector, possibly empty, and every later index holds one
		// MappingData per TargetClass in document order, so readers can rely on that layout.
		Vector sourceClassData = new Vector ();
		Vector ruleData = new Vector ();
		Vector ruleSetList =
					MapDomUtils.getImmediateNamedChildren (element,
															"RuleSet");
		// should be only one
		if (ruleSetList.size() > 1)
		{
			// More than one RuleSet is only reported, none of them is read, and an empty rule
			// Vector is still stored at index 0.
			System.out.println ("Only one <RuleSet> tag is" +
								" permitted per <SourceClass>");
		}
		// else, if it exists, read it
		else if (ruleSetList.size() == 1)
		{
			MapRuleSet ruleset = new MapRuleSet ((Element)ruleSetList.
																elementAt (0));
			// get result
			ruleset.parse (ruleData);
		}

		// dump the ruleData into the first member
		// of the sourceClassData
		sourceClassData.add (0, ruleData);

		// now parse the target classes
		Vector targetClassList =
					MapDomUtils.getImmediateNamedChildren (element,
															"TargetClass");
		// The shared table is handed to each target class so that Class children can resolve named
		// shared constructs.
		for (int i = 0; i < targetClassList.size(); i++)
		{
			MapTargetClass target = new MapTargetClass ((Element)targetClassList.
																		elementAt (i),
																		shared);
			// get the MappingData object for this target class and
			// store in the Vector
			MappingData classData = target.parse ();
			sourceClassData.add (classData);
		}

		// get name attribute of source class
		Attr name = element.getAttributeNode ("name");

		// add Vector containing source class data to table
		elementTable.put (ancestry + "_" + name.getValue(), sourceClassData);
	}
}
