package com.soltano.transform.engine;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Style;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.util.TransformUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The PreferenceTable class provides for mapping allowing for the user to
 * specify a different mapping than that given by the MappingServices.
 */

class PreferenceTable extends Hashtable {

	/**
	 * Maps a part id or class name to a rendering preference value, which then overrides the
	 * mapping service in Mapper.
	 */
	Mapper mapper;
	final String mappingString = "rendering";

	// Maps namespace prefixes to platform languages
	Hashtable nameSpaceMappings = new Hashtable();

	// Current Platform
	String platform;

	public PreferenceTable() {
		// A rendering property is applied only when its prefix maps to the target platform's
		// language. A prefix not listed here maps to no language, so its property is not applied.
		nameSpaceMappings.put("H", "Html");
		nameSpaceMappings.put("J", "Java");
		nameSpaceMappings.put("W", "Wml");
		nameSpaceMappings.put("V", "Vxml");
	}

	/**
	 * Sets up a new PreferenceTable with the rendering property data from a UIML
	 * document's active style property.
	 * 
	 * @param doc
	 *            The UIML representation containing the PRP's.
	 */
	protected void initialize(UIML doc, String platform) throws ModelException {
		String val;

		this.platform = platform;

		// Clean out the table
		this.clear();

		// Find the active interface.
		Interface interFace = doc.getActiveInterface();
		if (interFace == null) {
			return;
		}

		// Find the active style.
		Style style = interFace.getActiveStyle();
		if (style == null) {
			return;
		}

		List p;
		// Retrieve the rendering properties from the style
		// Need to iterate through all properties to find 'rendering'

		p = style.getProperties();
		if (p.size() > 0) {

			Property curProperty = null;

			for (int i = 0; i < p.size(); i++) {

				curProperty = (Property) p.get(i);

				// If the property is a rendering property then add it
				if (curProperty.getName().indexOf(mappingString) != -1) {
					// This property is a rendering property
					// need to check the namespace and if the user prp
					// goes up to specific platform being specified for transform
					// then use the prp, otherwise use the Mapping Services
					String nameSpace = null;
					if (curProperty.getName().indexOf(":") != -1) {
						nameSpace = curProperty.getName().substring(0,
								curProperty.getName().indexOf(":"));
					}

					String transformOrientedPlatform = TransformUtils
							.getPlatformLanguage(platform);
					if (nameSpace == null
							|| transformOrientedPlatform
									.equalsIgnoreCase((String) nameSpaceMappings.get(nameSpace))) {
						val = (String) curProperty.getValue();
						String name = curProperty.getPartName();
						String partClass = curProperty.getPartClass();

						// A non-empty part name takes precedence over the part class; later
						// properties overwrite earlier ones with the same key.
						if ((name == null || name.equals("")) == false
								&& val != null)
							super.put(name, val);
						else if (partClass != null && val != null)
							super.put(partClass, val);

					} else {
						// Do not map prp because of namespace mismatch and
						// transform orientation
					}
				}

			}
		}
	}

	/**
	 * Sets up a new PreferenceTable with the rendering property data from a UIML
	 * document's active style property.
	 * 
	 * @param doc
	 *            The UIMLDocument containting the PRP's.
	 */
	protected void initialize(UIMLDocument doc, String platform)
			throws ModelException {

		// The String returned from the Property
		String val;
		this.platform = platform;

		// Clean out the table
		this.clear();

		// Find the active interface.
		Interface interFace = doc.getUIML().getActiveInterface();
		if (interFace == null) {
			return;
		}

		// Find the active style.
		Style style = interFace.getActiveStyle();
		if (style == null) {
			return;
		}

		List p;
		// Retrieve the rendering properties from the style
		// Need to iterate through all properties to find 'rendering'

		p = style.getProperties();
		if (p.size() > 0) {

			Property curProperty = null;

			for (int i = 0; i < p.size(); i++) {

				curProperty = (Property) p.get(i);

				// If the property is a rendering property then add it
				if (curProperty.getName().indexOf(mappingString) != -1) {
					// This property is a rendering property
					// need to check the namespace and if the user prp
					// goes up to specific platform being specified for transform
					// then use the prp, otherwise use the Mapping Services
					String nameSpace = null;
					if (curProperty.getName().indexOf(":") != -1) {
						nameSpace = curProperty.getName().substring(0,
								curProperty.getName().indexOf(":"));
					}

					String transformOrientedPlatform = TransformUtils
							.getPlatformLanguage(platform);
					if (nameSpace == null
							|| transformOrientedPlatform
									.equalsIgnoreCase((String) nameSpaceMappings.get(nameSpace))) {
						val = (String) curProperty.getValue();
						String name = curProperty.getPartName();
						String partClass = curProperty.getPartClass();

						if ((name == null || name.equals("")) == false
								&& val != null)
							super.put(name, val);
						else if (partClass != null && val != null)
							super.put(partClass, val);

					} else {
						// Do not map prp because of namespace mismatch and
						// transform orientation
					}
				}

			}
		}
	}

	/**
	 * This method takes a Part and maps the PRP property associated with the
	 * part to the part ID. This is used when remaping the tags in a copied
	 * subtree
	 * 
	 * @param src
	 *            The Part contain a rendering Property
	 *            com.soltano.dom.uiml.Part.
	 */
	protected void addMapping(Part src) throws ModelException {

		// Using source PRP's because there should be none in the current target
		// vocabs being used
		List srcProps = src.getProperties();
		if (srcProps.size() > 0) {
			Property curProperty = null;
			for (int i = 0; i < srcProps.size(); i++) {
				curProperty = (Property) srcProps.get(i);
				// If the property is a rendering property then add it
				if (curProperty.getName().indexOf(mappingString) != -1) {
					// This property is a rendering property
					// need to check the namespace and if the user prp
					// goes up to specific platform being specified for transform
					// then use the prp, otherwise use the Mapping Services
					String nameSpace = null;
					if (curProperty.getName().indexOf(":") != -1) {
						nameSpace = curProperty.getName().substring(0,
								curProperty.getName().indexOf(":"));
					}

					String transformOrientedPlatform = TransformUtils
							.getPlatformLanguage(platform);

					if (nameSpace == null
							|| transformOrientedPlatform
									.equalsIgnoreCase((String) nameSpaceMappings.get(nameSpace))) {

						String nameToMap = (String) curProperty.getValue();
						String partNameToRepl = curProperty.getPartName();
						String valToMap = (String) curProperty.getValue();
						String idAssociated = curProperty.getPartName();

						if (valToMap != null && idAssociated != null)
							super.put(idAssociated, valToMap);

					} else {
						// Do not map prp because of namespace mismatch and
						// transform orientation
					}
				}
			}
		}
	}

	/**
	 * A mapping by part id takes precedence over a mapping by part class. Returns null when
	 * neither is present.
	 */
	protected String getMappedName(Part part) {
		String mappedEntry = null;
		// check for mapping of part and then for part type
		mappedEntry = (String) super.get(part.getId());
		if (mappedEntry != null) {
			return mappedEntry;
		} else {
			mappedEntry = (String) super.get(part.getPartClass());
			if (mappedEntry != null) {
				return mappedEntry;
			} else {
				return null;
			}
		}
	}

	protected void setMappedName(String part, String mappedName) {
		super.put(part, mappedName);
	}

	public String toString() {
		String ls = System.getProperty("line.separator");
		String result = ls + "PerferenceTable toString" + ls;
		result = result + "Platform -- " + platform + ls;

		result = result + ls;
		result = result + "Name Space Mappings : " + ls;

		Enumeration mapKeys = nameSpaceMappings.keys();
		Object tkey = null;
		while (mapKeys.hasMoreElements()) {
			tkey = mapKeys.nextElement();
			result = result + " Key = " + (String) tkey + ls;
			result = result + " element = "
					+ nameSpaceMappings.get(tkey) + ls;
			result = result + ls;
		}

		result = result + "mappings" + ls;
		mapKeys = this.keys();
		tkey = null;
		while (mapKeys.hasMoreElements()) {
			tkey = mapKeys.nextElement();
			result = result + " Key = " + (String) tkey + ls;
			result = result + " element = " + this.get(tkey) + ls;
			result = result + ls;
		}
		result = result + ls;
		return result;
	}

}
