package com.soltano.transform.engine.helper.common;

import com.soltano.dom.uiml.Part;
import com.soltano.transform.engine.Helper;

/**
 * Helper that removes all children from a part and causes its rules to
 * be executed a second time.  This is useful to keep rules from causing
 * the output of infinite recursions of PartStructures.
 * 
 */
public class ChildKiller implements Helper
{
	/**
	 * Perform the helper function on the passed Part.
	 * 
	 * @param part The UIML <code>Part</code> to operate on.
	 * @exception Exception
	 */
	public void help(Part part) throws Exception
	{
		// Each pass removes the current first child and re-reads the list, so the loop ends only
		// once getParts() reports no children.
		while (!part.getParts().isEmpty()) {
			part.removePart(part.getParts().get(0));
		}
		// Clearing the triggered rules lets this part's rules fire again on the next pass, now
		// with no children.
		part.getTriggeredRules().clear();
	}
}
