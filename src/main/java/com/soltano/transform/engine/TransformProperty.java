package com.soltano.transform.engine;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Action;
import com.soltano.dom.uiml.ByDefault;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.Style;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.WhenFalse;
import com.soltano.dom.uiml.WhenTrue;
import com.soltano.transform.mapping.ClassData;
import com.soltano.transform.mapping.MappingData;
import com.soltano.transform.mapping.PropertyData;
import com.soltano.util.CommonUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maps one property to the names and values given by its part's mapping data, possibly producing
 * several copies or extra properties.
 */
class TransformProperty {

	/** Original property passed to this class */
	Property origProperty;

	/** Used for getting information about changed/added parts */
	PartNameRegistry registry;

	/** table containing info about parts' class definitions */
	Hashtable partsTable;

	/** table containing info about added properties */
	Hashtable newPropertiesTable;

	/** name of the UIML part */
	String partName;
	
	
    public TransformProperty(Property property,
			Hashtable partsTable, PartNameRegistry registry,
			Hashtable newProps) throws ModelException 
	{
    	this.origProperty  = property;
    	this.partsTable   = partsTable;
		this.registry     = registry;
		this.newPropertiesTable = newProps;
	}

	protected void transform() throws Exception {

		Property newProperty = origProperty;

		partName = newProperty.getPartName();
		String partClass = newProperty.getPartClass();

		// First check if the property is associated with a part or class
		if (CommonUtils.isEmpty(partName) && CommonUtils.isEmpty(partClass)) {

			System.err.println("Skipping property " + newProperty 
				+ " because it is not associated with a part.");
				
			// Always remove this since it can never be resolved.			
			removeProperty(true);			
			return;
		}
		
		// Any property whose name contains "rendering" is dropped before mapping, but only if its
		// parent is a Style.
		if (newProperty.getName().indexOf("rendering") != -1)
		{
			removeProperty(false);
			return;
		}

		MappingData mData = (MappingData) partsTable.get(partName);
		
		/* If the part does not exist in parts table, the property
		 * references an unknown part and is left alone.
		 */
		if (mData == null) {
			// Unknown parts keep their properties unchanged, unlike events, which at least produce
			// a warning.
			return;
		}			

		switch(mData.getTransformType()) {
			case MappingData.TT_1:
				locateProperties(mData);
				break;
			case MappingData.TT_N:
				locateProperties(mData);
				break;
		}
	}

	/**
	 * Locates properties in mapping data and calls modifyProperties
	 */
	private void locateProperties(MappingData mData) throws Exception {

		boolean found = false;
		boolean first = true;

		List classList = mData.getAllClassDataDeep();
		Vector propList = new Vector();
		
		PropertyData pData = null;

		UIMLElement parent = (UIMLElement) origProperty.getParent();


		/*
		 * make copy so we can update the original and replicas all at once.
		 */
		Property copyProp = (Property)origProperty.copy();

		if (classList.isEmpty()) {
			// log this
			String message =
			    String.format("MappingData has no ClassData for part %s when transforming property.",
			            origProperty.getPartName());
			SoltanoLogger.error("com.soltano.transform", message, new Exception(message));
			return;
		}
				
		int idx = -1;
		
		// Unlike the event search, this loop goes on after a match, so each class in the hierarchy
		// that maps the name handles it once: the first match reuses origProperty and later ones
		// handle copies.
		while (pData == null && idx < classList.size() - 1) {
			
			++idx;  // continue through the list of classes in the mapping 
				     // data.

            pData = ((ClassData) classList.get(idx))
            	.getPropertyMapping(copyProp.getName());
										
			if (pData != null) {
				Property tmpProp;
				found = true;

				/*
				 * make multiple copies of the property if so needed
				 */
				if (!first)
				{
					// A replica attaches to an Action or the grandparent Part; under any other
					// grandparent the search stops and the remaining classes are not processed.
					tmpProp = (Property)copyProp.copy();
					if (parent instanceof Action)
					{
						((Action) parent).addProperty(tmpProp);
					}
					else
					{
						if (parent==null)
						{
							// make sure we don't get a null exception in the next statement.
							System.out.println("The following property has no parent and will be skipped: "+origProperty);
							return;
						}
						else if( parent.getParent() instanceof Part)
						{
							((Part)parent.getParent()).addProperty(tmpProp);
						}
						else if (parent.getParent() instanceof Structure)
						{
							System.out.println("Grandparent is structure");
							return;
						}						
						else
						{
							return;
						}
					}	// endif parent instanceof Action
				}	// endif !first
				else
				{
					tmpProp = origProperty;	// initial case
					first = false;
				}

				propList = pData.getAllProperties();
				if (propList.isEmpty())
				{
				    // no properties to process - remove this copy, or the original property
					if (tmpProp != origProperty)
						tmpProp.getParent().remove(tmpProp);
					else
						removeProperty(false);
				}
                else
                    modifyProperties(tmpProp, mData, propList, idx, pData);
                
                // reset pData value to null at the end of this loop so it can
                // continue searching for properties.
                pData = null;
			}
		}
	    // if no mapping exists, remove the Property
	    if (!found ) {
			// With checkClass true, a property having no mapping in any class is removed if it
			// sits in a Style.
			removeProperty(true);
		}
	}
	

    /**
	 *	Modify a property
	 *
	 * @param tmpProperty property that is being modified
	 * @param mData    data from the transform mapping
	 * @exception Exception
	 */							
	private void modifyProperties(Property tmpProperty, MappingData mData,
		Vector propList, int idx, PropertyData pData) throws Exception {
		
		Method convertMethod = null;
		List newPropList = new Vector();
		Part part = null;
		String partName = tmpProperty.getPartName();
		
		// Assumes the property has a parent; a style property under a part uses that part, and
		// otherwise the first affected part is used.
		if (tmpProperty.getParent().getParent() instanceof Part) {
			part = (Part)tmpProperty.getParent().getParent();
		}
		else {
			if (tmpProperty.getAffectedParts().size()>0)
				part = tmpProperty.getAffectedParts().get(0);
			else {
				System.err.println("Skipping property " + tmpProperty
					+ " because it is not associated with a part.");
				return;
			}
		}
		
		/* If this property has a property map in the mapping data
		 * that exists under a part in a particular class definition
		 * where the transform type is 1:N, get the new part name from
		 * the name registry.
		 */
		List partList;
		Vector valList = new Vector();
		// The value is captured before any rewriting, so tag checks and conversion always see the
		// value as it was before mapping.
		Object origValue = tmpProperty.getValue();
		
		if (mData.getTransformType() == MappingData.TT_N) {
			partList = registry.getPartNameChange(partName);
			if (partList == null) {
				throw new Exception("PartNameRegistry does not contain name " +
					"change information for a TT_N transformation - property: "
					+ origProperty.getPartName());
			}
			
			// Relies on the registry list being ordered like the class list, so index idx picks
			// the part made for the matching class.
			part = (Part) partList.get(idx);
			partName = part.getId();
			if (partName != null) {
			
				/* The property is found in the model-view model, not part of 
				 * the structure, so its part name is set to the new part name.
				 */
				if (tmpProperty.getParent().getParent() instanceof Part) {
					// if there is no parent style, create it
					Style s = part.getStyle();
					if (s == null)
						s = UIMLElementFactory.createStyle(part);
					
					// this property must be added to the parent part.
					if (!part.getProperties().contains(tmpProperty))
						part.add(tmpProperty);
						
					tmpProperty.setPartName(partName);
				}
				else {
                    UIMLElement tmpParent = (UIMLElement)tmpProperty.getParent();
                    if (tmpParent instanceof Style)
                    {
                        if ( ((Style)tmpParent).getProperties()!=null)
                        {
                            // Only separate properties are moved into the new part; others stay in
                            // their style and just have their part name changed.
                            if (tmpProperty.isSeparate())
                            {
                                Style s = part.getStyle();
                
                                // if there is no parent style, create it
                                if (s == null)
                                    s = UIMLElementFactory.createStyle(part);
                
                                if (!part.getProperties().contains(tmpProperty))
                                    part.addProperty(tmpProperty);
                            }
                                
                            tmpProperty.setPartName(partName);
                        }                    
                    }
                    else
                    {
                        tmpProperty.setPartName(partName);
                    }
				}
			}
			else {
				throw new Exception("New part name not found, though property"
					+ " mapping exists");
			}
			
		}
				
		// within the same property element, set the name and value
		tmpProperty.setName((String) propList.elementAt(0));
        // compare against the value the property had before it was modified
		if ("$Dotted_Id_No_Spaces$".equals(origValue))
 			tmpProperty.setValue("." + origIdNoSpaces());
		if ("$Id_No_Spaces$".equals(origValue))
			tmpProperty.setValue(origIdNoSpaces());
		
		if (origValue instanceof String) {
			String value = (String) origValue;
			if (value.indexOf("$Image_Home$") != -1)
				tmpProperty.setValue(imageLocation(value));
		}
									
		String methodName = pData.getConversion();		
				
		/* Call the convert method if it is specified.  Dynamically
		 *  loads the class by name as specified in the conversion call.
		 */
		if ((methodName != null) && (origValue != null)) {
							
			try {
				Class objClass = Class.forName(methodName);
				Object converter;				
				Class[] classes;
				try {
					/* Use the constructor taking the part if there is one,
					 * otherwise the no-argument constructor.
					 */
					converter = objClass.getConstructor(new Class[] {Class.forName("com.soltano.dom.uiml.Part")}).newInstance(new Object[] {part} );
					
				}
				catch (NoSuchMethodException e1) {
					converter = objClass.newInstance();
				}
				try {
					// The exact runtime class of the value is tried first, then each directly
					// implemented interface; superclasses are never tried, and the last interface
					// that matches wins.
					convertMethod = objClass.getMethod("convert", new Class[] {origValue.getClass()});
				} catch (NoSuchMethodException e) {
					// check for interfaces of this object
					classes = origValue.getClass().getInterfaces();
					for (int i = 0; i < classes.length; ++i) {
						try {
							convertMethod = objClass.getMethod("convert", new Class[] {classes[i]});
						} catch (NoSuchMethodException e1) { 
						}
					}
					if (convertMethod == null)
						throw e;
				}
					
				Object params[] = { origValue };
				valList = (Vector) convertMethod.invoke(converter, params);

				// value was converted and should be set
				if (valList == null || valList.size() < 1)
					throw new Exception("Conversion call '" + methodName +
						"' has an illegal return value.  " +
						"The value vector is empty or null.");
				tmpProperty.setValue(valList.elementAt(0));

			 	if (newPropertiesTable.containsKey(partName))
			 		newPropList = (Vector)newPropertiesTable.get(partName);
						 	
				/* Create a new property for each additional mapped property name.
				 */
				for (int i=1; i<propList.size(); ++i) {			
					
					// A property of a Style is made in that style; under any other parent it is a
					// copy with no parent yet, which the branches below add to that parent.
					Property newProp = tmpProperty.getParent() instanceof Style
						? UIMLElementFactory.createProperty((Style) tmpProperty.getParent())
						: (Property)tmpProperty.copy();
					if (tmpProperty.getParent() instanceof Action)
						((Action)tmpProperty.getParent()).addProperty(newProp);
					else if (tmpProperty.getParent() instanceof WhenTrue)
						((WhenTrue)tmpProperty.getParent()).addProperty(newProp);
					else if (tmpProperty.getParent() instanceof WhenFalse)
						((WhenFalse)tmpProperty.getParent()).addProperty(newProp);
					else if (tmpProperty.getParent() instanceof ByDefault)
						((ByDefault)tmpProperty.getParent()).addProperty(newProp);
					else
						newPropList.add(newProp);
						
					newProp.setPartName(partName);
					newProp.setName((String) propList.elementAt(i));
					// valList needs one entry per mapped name; a shorter list throws and skips the
					// remaining names.
					newProp.setValue((String) valList.elementAt(i));
				}
				if (!newPropList.isEmpty())
					newPropertiesTable.put(partName, newPropList);

			} catch (Exception e) {
				// A NoSuchMethodException raised when no convert signature matches is silently
				// ignored, so the property keeps only its renamed value.
				if (!(e instanceof NoSuchMethodException))
				{
    				e.printStackTrace(); 
        			System.err.println("Call to convert method in class '"
        				+ methodName + "' failed: " + e.getMessage());
				}
			}
		}
	}
	
	
	private void removeProperty(boolean checkClass) throws Exception {

	    if (checkClass)
	    {
    		String partClass = origProperty.getPartClass();
    		
    		// some objects put a zero-length string instead of null.
    		if (partClass!=null && partClass.length()==0)
    		    partClass = null;
    		 
    		if (origProperty.getName().indexOf("rendering") != -1 || partClass != null)
    		{
    			if (origProperty.getParent() instanceof Style)
                	((Style)origProperty.getParent()).removeProperty(origProperty);
            }
            
            // Whatever the test above decides, this line removes a property whose parent is a
            // Style, so with checkClass true the result does not depend on the class check.
            if (origProperty.getParent() instanceof Style)
                ((Style)origProperty.getParent()).removeProperty(origProperty);
            
		}  
		else
		{
    		if (origProperty.getParent() instanceof Style)
                ((Style)origProperty.getParent()).removeProperty(origProperty);
            else
            {
                return; // can't delete items that aren't in styles.
            }
        }
	}
	
	/**
	 *  Process $Id_No_Spaces$ tag within the original property value
	 *
	 *  @return the original part ID, translated to have no spaces and
	 *          no leading underscore
	 */
	private String origIdNoSpaces() {
	
		String newValue = new String();
	
		if (partName != null) {
			// Splitting on default whitespace and rejoining removes all spaces, tabs and newlines.
			StringTokenizer tokenizer = new StringTokenizer(partName);
			
			while (tokenizer.hasMoreTokens()) {
				newValue += tokenizer.nextToken();
			}
		}
		// An empty or all-whitespace part name throws StringIndexOutOfBoundsException here.
		if (newValue.charAt(0) == '_')
			newValue = newValue.substring(1, newValue.length());
			
		return newValue;
	}

	
	/**
	 *  Process $Image_Home$ tag within the original property value
	 *
	 *  @param value the property value
	 *
	 *  @return a property value with the either the IMAGE_HOME
	 *          system variable, or liquidui/lib/images, substituted
	 *          where the $Image_Home$ tag had been
	 */
	private String imageLocation(String value) {

		// "0" is used as a sentinel for an unset property; if LIQUIDUI is also unset, the path
		// becomes file:/0/lib/images/.
		String directory = System.getProperties().getProperty("IMAGE_HOME",0+"");
		
		if (directory.compareTo(0+"") == 0) {
			
			String liquidUI = System.getProperties().getProperty("LIQUIDUI",0+"");
			directory = "file:/" + liquidUI + File.separator + "lib"
				+ File.separator + "images" + File.separator;
			
		}
		
		// Everything after the last '$' is kept, so "$Image_Home$icons/a.gif" becomes the
		// directory followed by "icons/a.gif"; any text before the tag is lost.
		int lastChar = value.lastIndexOf("$");

		String newValue = directory + value.substring(lastChar+1,value.length());

		return newValue;
	}
}
