package com.soltano.transform.engine;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.mapping.ClassData;
import com.soltano.transform.mapping.MappingData;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Maps one source part to a tree of several target parts. The root part is reused for the first
 * ClassData, and the nested ClassData entries become new child parts.
 */
class OneToNPart extends TransformPart {

	private Part part;
	private MappingData mappingData;
	private PartNameRegistry registry;
	private boolean insertComplete;

	public OneToNPart(Part part, Mapper mapper, MappingData mappingData,
			Hashtable processElement, UIMLDocument uimlDoc,
			PartNameRegistry nameRegistry) {
		super(part, mapper, processElement, uimlDoc, nameRegistry);
		this.part = part;
		this.mappingData = mappingData;
		this.registry = nameRegistry;
	}

	public void transform() throws Exception {

		// Reset on each call, because only the first ClassData flagged for insertion receives the
		// original children.
		insertComplete = false;
		List v = new LinkedList(); 

		// Get a good generic mapping data object for the root
		Vector mappingData_Data = mappingData.getAllClassData();

		// Get parts and attributes for root
		// iterate through children, inserting children in the proper parts
		Iterator childIt = part.getParts().iterator();

		// Check that atleast 1 class mapping exists
		if ((mappingData_Data.size() < 1)) {
			// Throw exception that a one to many tag mapping has to include
			// atleast one mapping
			throw new Exception("The mapping for the class "
					+ mappingData.getInitialVocabClassName()
					+ " contains no transformed-vocab classes");
		} else {
			// Get the first ClassData
			ClassData curData = (ClassData) mappingData_Data.firstElement();

			// The id is taken before any change, so the registry is keyed by the incoming id.
			String partOldName = new String(part.getId());

			// changing root class
			part.setPartClass(curData.getClassName());
			// The list records the root first and then the created parts in creation order; it is
			// stored under the old id.
			v.add(part);

			// iterate through mappingData elements and instantitate objects
			// and attach children
			Part rootPart = part;
			addNewChildren(rootPart, mappingData_Data, childIt, partOldName, v,
					true);

			// insert children if they havent been yet
			if (!insertComplete) {
				insertChildren(childIt, rootPart);
				insertComplete = true;
			}

			registry.setPartNameChange(partOldName, v);
		}
	}

	// Iterates through children and inserts them at the current position in the
	// tree
	private void insertChildren(Iterator childIt, Part currentPart)
			throws Exception {
		// iterate through children, inserting children in the proper parts
		while (childIt.hasNext()) {
			Part childElement = (Part) childIt.next();
			// Will thow a exception if error occies
			currentPart.add(childElement);
		}
	}

	private void addNewChildren(Part rootPart, Vector mappingData_Data,
			Iterator childIt, String partIncomingName, List v, boolean firstRun)
			throws Exception {
		// The counters are per call, so sibling parts of the same class under one parent are
		// numbered from 0, for example "btn_Label0" and "btn_Label1".
		HashMap map = new HashMap();

		// run through children data and create a new part for each node
		for (int i = 0; i < mappingData_Data.size(); i++) {
			// Get current ClassData Object and other relevant data
			ClassData curData = (ClassData) mappingData_Data.elementAt(i);
			String cname = curData.getClassName(); // From current class data

			Part curPart;

			// check for new part generation
			if (firstRun == true) {
				// handling of the first run
				curPart = rootPart;
			} else {
				if (rootPart != null) {
					// sort link and add to tree
					curPart = UIMLElementFactory.createPart(rootPart);
					curPart.setId(partIncomingName + '_' + cname
							+ classCount(map, cname));
					curPart.setPartClass(cname);
				} else {
					// Null part with no relation to document
					curPart = rootPart;
				}
				v.add(curPart);
			}

			// Check for children of this part
			addNewChildren(curPart, curData.getImmediateClassChildren(),
					childIt, curPart.getId(), v, false);

			// Determine if this part can hold the rest of the children
			// of the orignal part
			if (curData.getInsertFlag()) {
				insertChildren(childIt, curPart);
				insertComplete = true;
			}
		}
	}

	/**
	 * Returns the current count for the class, then increments it; the first call for a class
	 * returns 0.
	 */
	private int classCount(Map classifyMap, String className) {
		// classCount keeps a map from class name to its id
		Integer count = (Integer) classifyMap.get(className);
		if (count == null) {
			count = new Integer(0);
		}

		int returnCount = count.intValue();
		classifyMap.put(className, new Integer(returnCount + 1));
		return returnCount;
	}

}
