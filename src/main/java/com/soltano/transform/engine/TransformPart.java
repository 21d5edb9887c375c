package com.soltano.transform.engine;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Style;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.mapping.AutoPropertyData;
import com.soltano.transform.mapping.MappingData;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class that manages the transformation of parts.  Here, a part is the fundamental
 * unit for specifying the user interface.
 */
class TransformPart {

	Mapper mapper;
	Part part;
	Hashtable partsTable;
	UIMLDocument uimlDoc;
	PartNameRegistry registry;

	public TransformPart(Part part, Mapper mapper, Hashtable partsTable, UIMLDocument uimlDoc, PartNameRegistry registry) {
		
		this.part = part;
		this.mapper = mapper;
		this.partsTable = partsTable;
		this.uimlDoc = uimlDoc;
		this.registry = registry;
	}

	public void transform() throws Exception {
		// Parts with an empty class are skipped; a null class would throw here.
		if (part.getPartClass().compareTo("") == 0) return;

		MappingData mData = fetchMappingData(part, false);
		
		/* Transform the part according to the transform type defined in
		 * its mapping data.
		 */
		switch(mData.getTransformType()) {
				
			case MappingData.TT_0:
				new OneToNonePart(part, mapper, mData, partsTable, uimlDoc,registry).transform();
				break;
				
			case MappingData.TT_1:
				// Auto properties and the helper run before the re-fetch, so the helper can change
				// the part in ways that select different mapping data.
				addAutoProperties(part, mData);
				// Call the helper class (if defined)
				callHelperClass(part, mData);
				
				// re-fetch mData after the helper class has run
				mData = fetchMappingData(part, true);
				new OneToOnePart(part, mapper, mData, partsTable,uimlDoc,registry).transform();
				break;
				
			case MappingData.TT_N:
				addAutoProperties(part, mData);
				// Call the helper class (if defined)
				callHelperClass(part, mData);
				
				// re-fetch mData after the helper class has run
				mData = fetchMappingData(part, true);
				new OneToNPart(part, mapper, mData, partsTable, uimlDoc, registry).transform();
				break;
		}
	}


	/**
	 *  Fetches the mapping data that corresponds to the input part.
	 *  
	 *  @param part the input part
	 *  @param check flag passed on to the mapper
	 *  
	 *  @exception Exception Post an exception if mapping data is not found
	 */
	private MappingData fetchMappingData(Part part, boolean check) 
		throws Exception {
			
		MappingData mapData = mapper.getMappingData(part, check);
		
		if (mapData == null) {
			/* Mapping data has not been found for the part under the given
			 * conditions (vocabulary/platform).
			 */
			 String nl = System.getProperty("line.separator");
			 String logEntry = nl
			 	+ "The part '" + part.getId()
			 	+ "' could not be transformed because it belongs to a class "
			 	+ part.getPartClass()
			 	+ " that is not recognized under the these following " 
			 	+ "conditions :" + nl;
			 
		 	logEntry += "Platform = " 
		 		+ mapper.getPlatform().replace('_', ' ') + nl;		 
		 	logEntry += "Vocabulary = " + mapper.getVocabulary() + nl + nl;
			 
			 throw new Exception(logEntry);
		}
		// Every part that is fetched successfully is recorded under its id; TransformEvent and
		// TransformProperty later read this table, so parts must be transformed before their
		// events and properties.
		partsTable.put(part.getId(),mapData);

		return mapData;
	}
		 

	/**
	 *  add autoproperty.
	 *  
	 *  @param part the input part
	 *  @param mData the mapping data
	 *  
	 *  @exception Exception Post an exception 
	 */
	private void addAutoProperties(Part part, MappingData mData) throws Exception {
			 
		Vector autoProperties = mData.getAutoProperties();
		AutoPropertyData apData;
		Property property;
		Style style;

		for (int idx = 0; idx < autoProperties.size(); ++idx) {
			
			apData = (AutoPropertyData) autoProperties.elementAt(idx);
			
			// skip properties the part already has
			if (part.getProperty(apData.getName()) != null) 
				continue;					

			style = part.getStyle();
			
			if (style == null) {
				// A style is created only when the first auto property is actually needed.
				style = UIMLElementFactory.createStyle(part);
			}
														
			property = UIMLElementFactory.createProperty(style);
			property.setPartName(part.getId());
			property.setName(apData.getName());
			property.setValue(apData.getValue());
			property.setValue(apData.getValue());
		}		
	}
	
	
	/**
	 *  Call the helper class of the mapping data, if any 
	 *  
	 *  @param part the input part
	 *  @param mData the mapping data
	 *  
	 */
	private void callHelperClass(Part part, MappingData mData) {
		
		Method helpMethod;
		
		String helpClassName = mData.getHelperClassName();
								
		/* Call the helper's help(Part) method if there is one.
		 */				
		if (helpClassName != null) {					
			try {														
				// The helper needs a public no-argument constructor and a public help(Part)
				// method; any failure is printed and the transformation goes on.
				Object helper = Class.forName(helpClassName).newInstance();
				Class clsHelper = helper.getClass();
				
				Class[] paramType = new Class[] {
					Class.forName("com.soltano.dom.uiml.Part")
				};
					
				helpMethod = clsHelper.getMethod("help", paramType);								
				Object params[] = {part};
								
				helpMethod.invoke(helper, params);
					
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Calling the following helper class failed: " 
					+ helpClassName);
				System.out.println("with the following message " + e.getMessage());
				System.out.println("");
			}
		}				
		return;
	}
}
