package com.soltano.transform.engine;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.mapping.ClassData;
import com.soltano.transform.mapping.MappingData;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles a one-to-one mapping: the part keeps its id and children, and only its class changes to
 * the first ClassData's class name.
 */
class OneToOnePart extends TransformPart {

	Part part;
	MappingData mappingData;
	PartNameRegistry registry;

	public OneToOnePart(Part part, Mapper mapper, MappingData mappingData,
			Hashtable processElement, UIMLDocument uimlDoc,
			PartNameRegistry nameRegistry) {
		super(part, mapper, processElement, uimlDoc, nameRegistry);
		this.part = part;
		this.mappingData = mappingData;
		this.registry = nameRegistry;
	}

	public void transform() throws Exception {

		// Get a good generic mapping data object for the root
		Vector mappingData_Data = mappingData.getAllClassData();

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
			// changing root class
			part.setPartClass(curData.getClassName());
		}
	}

}
