package com.soltano.transform.engine;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Records, for each incoming part id, the list of parts that replaced it, so later lookups can
 * follow renamed or expanded parts.
 */
class PartNameRegistry extends Hashtable {

	
	private static final long serialVersionUID = 7665072163859885754L;

	// Key: String of Incoming Part ID
	// Elements: List of Outgoing Parts
	public PartNameRegistry() {
		
	}
	
	// Maps an incoming name to outgoing name
	protected void setPartNameChange(String incomingName,
									 List outGoingIDs)
	{
		
		super.put(incomingName,outGoingIDs);
	}
	
	// Returns a copy of the outgoing parts registered for the given name
	protected Vector getPartNameChange(String outgoingName)
	{
		Vector result = null;
		if(outgoingName != null)
		{
			List v = (List)super.get(outgoingName);
			if(v != null)
			{
				result = new Vector();
				result.addAll(v);
			}
		}
		return result;
	}
}
