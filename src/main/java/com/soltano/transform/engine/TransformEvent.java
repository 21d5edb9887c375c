package com.soltano.transform.engine;

import com.soltano.dom.exception.ReparentException;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Rule;
import com.soltano.transform.mapping.ClassData;
import com.soltano.transform.mapping.EventData;
import com.soltano.transform.mapping.MappingData;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Rewrites one UIML event to match its part's mapping data: renames it to the first mapped event
 * name and, for 1:N parts, moves it to the replacement part at the same class index.
 */
class TransformEvent {

	Event event;
	PartNameRegistry registry;
	Hashtable partsTable;

	public TransformEvent(Event event, Hashtable partsTable, PartNameRegistry reg) {
		this.event = event;
		this.partsTable = partsTable;
		this.registry = reg;
	}
	
	protected void transform() throws Exception {

		// First check if the event is associated with a part
		if (event.getPartName() == null) {
			System.err.println("Skipping event " + event.getName()
				+ " because it is not associated with a part");
			
			return;
		}
		
		MappingData mData = (MappingData) partsTable.get(event.getPartName());
		
		/* If the part does not exist in parts table, the event references
		 * an unknown part.  A warning is posted.
		 */
		if (mData == null) {
			System.err.println("Warning:  An event '" + event.getEventClass()
				+ "' may be associated with a part '" + event.getPartName()
				+ "' that does not exist.");

			// This only prints a warning; the event stays in the document unchanged.
			removeEvent();
			return;
		}			
		
		
		// Only types 1 and 2 are handled; for any other type, including 0, the event is left
		// untouched.
		switch(mData.getTransformType()) {
			case MappingData.TT_1:
				modifyEvents(mData);
				break;
			case MappingData.TT_N:
				modifyEvents(mData);
				break;
		}
	}


	private void modifyEvents(MappingData mData) throws Exception {

		boolean found = false;
		List classList = mData.getAllClassDataDeep();
		EventData eData = null;
		List eventList = new Vector();
		int idx = -1;
		
		if (classList.size() == 0) {
			throw new Exception("MappingData has no ClassData for the part named "
				 + event.getPartName() + " when transforming property");
		}
		
		// Classes are searched in getAllClassDataDeep order and the first one with a mapping wins;
		// idx stays at that position so it can choose the matching replacement part below.
		while (idx < classList.size() - 1 && !found) {
			++idx;
			eData = ((ClassData) classList.get(idx)).getEventMapping(event.getName());
			if (eData != null) {
				found = true;
				eventList = eData.getAllEvents();
				// Only the first mapped name is used; any further names in eventList are ignored
				// for events.
				event.setName((String) eventList.get(0));
			}
		}
	    // if no mapping exists, remove the Event
	    if (!found ) {
			removeEvent();
			return;
		}
	
		String partName = event.getPartName();
		
		/* If a TT_N transformation, get the new part name from the part name
		 * change registry.
		 */
		List partList;
		if (mData.getTransformType() == MappingData.TT_N) {
			partList = registry.getPartNameChange(event.getPartName());
			if (partList == null) {
				throw new Exception("PartNameRegistry does not contain name change "
					+ "information for a TT_N transformation - property: "
					+ event.getPartName());
			}
			// Relies on the registry list being ordered like classList, so index idx gives the
			// part made for the matching class.
			Part newPart = (Part) partList.get(idx);
			String newPartName = newPart.getId();
			if (newPartName != null) {
			
				/* If this event is inside a rule, add the rule to the new part.
				 */
				if (event.getParent().getParent() instanceof Rule) {					
					Rule rule = (Rule) event.getParent().getParent();
					
					try {
						// A ReparentException is swallowed, so a rule that cannot be moved stays
						// where it was and the event is still renamed.
						newPart.add(rule);
					 } catch (ReparentException e) {
					 	// ignore
					 }					
				}
							
				event.setPartName(newPartName);
			}
			else {
				throw new Exception("New part name not found, though" 
					+ " event mapping exists");
			}
		}
		return;
	}
	
	/**
	 * Despite its name this only logs; nothing is detached from the document.
	 */
	private void removeEvent() throws Exception {
		System.err.println("Warning:  No event mapping available for the event "
			+ "class " + event.getEventClass() + " under part "
			+ event.getPartName() + ".");
	}			
}
