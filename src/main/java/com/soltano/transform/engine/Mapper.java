package com.soltano.transform.engine;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.transform.mapping.ActionData;
import com.soltano.transform.mapping.AutoPropertyData;
import com.soltano.transform.mapping.ChangePropertyData;
import com.soltano.transform.mapping.DefaultData;
import com.soltano.transform.mapping.MappingData;
import com.soltano.transform.mapping.MappingDirectory;
import com.soltano.transform.mapping.MappingService;
import com.soltano.transform.mapping.RuleData;
import com.soltano.transform.util.TransformUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * Chooses the target-vocabulary MappingData for each source part. The vocabulary's mapping service
 * is looked up per call of isValidVocabAndPlatform, so getMappingData must not run before that
 * method has succeeded at least once.
 */
public class Mapper {
	private MappingService mappingService;

	// The vocabulary to be used for obtaining the class mappings
	private String vocabulary;

	// The platorm being mapped to
	private String platform;

	// The rendering preference table to be used for overriding the mappings
	private PreferenceTable preferences;

	// Default is to just transform, can be set to true to also evaluate the
	// ChangeProperty tags
	private boolean evaluateChangeProperty = false;

	public Mapper(PreferenceTable preferenceTable) {
		preferences = preferenceTable;
	}

	/**
	 * This method returns true if the specified vocabulary and platform are
	 * valid strings and there is a mapping service available for each string.
	 * 
	 * This method will also initialize MappingDirectory if it has not already
	 * been initialized
	 */
	protected boolean isValidVocabAndPlatform(String vocabulary, String platform)
			throws Exception {

		// The directory is loaded lazily on first use, so the first validation pays the full cost
		// of loading all services.
		if (!MappingDirectory.isInitialized()) {
			MappingDirectory.initializeLoadAll();
		}
		mappingService = MappingDirectory.getMappingService(vocabulary);

		// The platform is checked in its underscore form, which is also the form setPlatform
		// stores, so both agree on the same key.
		if (!mappingService.isValidPlatform(convertPlatformFormat(platform))) {
			// Before failing, the available services and platforms are printed so the mismatch can
			// be diagnosed from the console output.
			MappingDirectory.printAvailableServices();
			Vector platforms;
			System.out.println("MappingServices contains these platforms");
			platforms = mappingService.getPlatforms();
			if (platforms != null) {
				for (int i = 0; i < platforms.size(); i++)
					System.out.println(platforms.elementAt(i));
			}
			String ls = System.getProperty("line.separator");
			throw new Exception("The following vocabulary " + ls + vocabulary
					+ ls + "    or platform " + ls
					+ convertPlatformFormat(platform) + ls
					+ "is not compatible with this renderer:");
		}
		// Never returns false; an invalid platform is reported only by the exception.
		return true;
	}

	// Sets the vocabulary
	protected void setVocabulary(String vocab) {
		vocabulary = vocab;
	}

	// Sets the platform
	protected void setPlatform(String pform) {
		platform = convertPlatformFormat(pform);
	}

	/**
	 * Returns the name of the current vocabulary
	 */
	public String getVocabulary() {
		return vocabulary;
	}

	/**
	 * Returns the name of the current platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * Returns the mapping data for a given part. Returns only the first mapping
	 * of a one-to-many part.
	 */
	public MappingData getMappingData(Part src, boolean transformChangeProp)
			throws Exception {

		// Decide if 'changeProperty' tags should link to methods
		evaluateChangeProperty = transformChangeProp;
		// Sets the field before the lookup, so the flag stays in effect for every later call until
		// it is set again.
		return getMappingData(src);
	}

	/**
	 * Returns the first mapping data set for a given part
	 */
	private MappingData getMappingData(Part src) throws Exception {
		// Called for its side effect only; the result is discarded.
		src.getId();

		String thisClass = src.getPartClass();

		// Check for rendering preferences
		String mapping = preferences.getMappedName(src);

		// Every exception inside, including a ClassCastException from a malformed mappings vector,
		// is rethrown as the same generic message; the stack trace is printed first so the cause
		// is not lost.
		try {
			Vector mappings = null;
			// A rendering preference, matched by part id first and then by class, overrides the
			// rule-based selection below.
			if (mapping != null) {
				// Rendering property existing in the User PRP overwriting the
				// mapping returned from MappingService
				// The PRP is using the wrong class value so return null -- NO
				// mapping
				// The mapping will echo the initial vocab class for user
				// specified tags

				// Check the new format.
				if (mapping.indexOf(".") != -1) {
					// This is a renderer-specific renderting value so check the
					// format
					mappings = mappingService.getMappingData(mapping.substring(
							0, mapping.indexOf(".")), platform);
				} else {
					// This is the old system where 'mapping' just gives the
					// class name
					mappings = mappingService.getMappingData(mapping, platform);
				}
				// A null here means the class named by the preference has no mapping for this
				// platform. The part is then left unmapped rather than falling back to rule
				// evaluation.
				if (mappings == null) {
					// This will be true only when the class returned is not
					// valid for the renderer.  This can
					// happen only when there is an old format rendering
					// property present.  The value
					// should be <class name>.<transformer specific value>
					System.err.println("The class '" + mapping + "' "
							+ "specified in a rendering property is " + "not valid.");
					System.err
							.println("Check that the rendering property has been "
									+ "specified using the new format:");
					System.err.println("   <class name>."
							+ "<platform specific rendering target>");
					System.err.println("Example -  G:Button.Submit"
							+ "  (for HTML)");
					System.err.println("");
					return null;
				} else {
					// This is a valid return
					if (mapping.indexOf(".") == -1) {
						// Use the old system, assuming that the transformer
						// does not support rendering directs
						// Get the class out of the mapping services for this
						// class, the "default choice"
						MappingData defaultForClass = (MappingData) mappings
								.elementAt(1);
						// By the layout of the mappings vector, index 1 holds the one-to-one
						// default for the class, so a preference without a dot always takes that
						// default.
						return defaultForClass;
					} else {
						// Strip out the mapping name and find the appropriate
						// return data
						String classValue = mapping.substring(mapping
								.indexOf(".") + 1);
						MappingData data = findMappingDataByName(mappings,
								classValue);
						if (data == null) {
							// The class specified by the rendering property
							// could not be found
							System.err.println("The class '" + classValue
									+ "' "
									+ "specified in a rendering property is "
									+ "not valid.");
							System
									.err
									.println("Check that the rendering property has been "
											+ "specified using the new format:");
							System.err
									.println("   <class name>."
											+ "<platform specific rendering target>");
							System.err.println("Example -  G:Button.Submit"
									+ "  (for HTML)");
							System.err.println("");
							return null;
						} else {
							// Return correctly mapped data
							return data;
						}
					}
				}
			} else {
				// there is no rendering property so mapping Data needs to be
				// returned
				mappings = mappingService.getMappingData(thisClass, platform);
				if (mappings == null) {
					// No mapping for this part
					return null;
				} else {
					// Evaulate all RuleData and DefaultData elements
					MappingData dataSelected = evaluateRuleSet(mappings, src);
					return dataSelected;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception("Mapping service not available");
		}

	}

	/**
	 * The mappings vector is laid out with index 0 holding the rule set and index 1 onward holding
	 * MappingData. Every lookup in this class depends on that layout.
	 */
	private MappingData evaluateRuleSet(Vector v, Part src)
			throws ModelException {

		RuleSetEvaluator evaluator = new RuleSetEvaluator();
		Vector ruleSet = (Vector) v.elementAt(0);

		// Evaluate all
		Vector choices = evaluator.evaluateRuleSet(ruleSet, src);

		// An element in the choices Vector can be one of
		// either a RuleData or Default Data
		// In either case, traverse the Vector looking for initialize Vocab class
		// in the rest of the vector (Left in v)
		// If found... setup this classes objects ClassData with appropriate
		MappingData selectedData = null;
		MappingData firstData = null;
		// All choices are evaluated, not only the first, so property changes from every matching
		// rule are applied to the part even though only the first result is returned.
		for (Iterator iterator = choices.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			if (element instanceof RuleData) {

				selectedData = evaluateRuleData((RuleData) element, v, src);

			} else if (element instanceof DefaultData) {

				selectedData = evaluateDefaultData((DefaultData) element, v, src);

			} else {
				System.err
						.println("Warning: Unexpected return object found"
								+ " evaluating ruleset.");
			}

			// Checking the first RuleData or DefaultData return value
			if (firstData == null) {
				// If the first choice names a target class that is absent, firstData stays null
				// and the next choice can supply it.
				firstData = selectedData;
			}

		}

		// Check to see if firstData was assigned... if not return the
		// non-ruleSet one-to-one mappingData
		if (firstData == null) {
			// No rule or default produced a mapping, so the plain one-to-one mapping at index 1 is
			// used.
			MappingData defaultData = (MappingData) v.elementAt(1);
			return defaultData;
		}

		// Return the first MappingData found by evaluating the ruleSet
		return firstData;
	}

	/**
	 * Applies the change-property actions of a matched rule to the part and returns the
	 * MappingData for the rule's target class, or null if that class is not in v. Property changes
	 * happen only when evaluateChangeProperty is set.
	 */
	private MappingData evaluateRuleData(RuleData ruleData, Vector v,
			Part current) throws UIMLException, ModelException {
		ActionData act = ruleData.getAction();

		// Changing properties and getting back class data
		Vector changeProperties = act.getChangeProperties();

		MappingData vocabData;
		vocabData = findMappingDataByName(v, act.getTargetClass());

		// Walks the list of buildes to change any properties as
		// necessary for this PseudoMap
		for (int i = 0; i < changeProperties.size(); i++) {
			ChangePropertyData currentChangeData = (ChangePropertyData) changeProperties
					.elementAt(i);
			// The "how" value is matched without regard to case; any value other than delete,
			// rename or replace is ignored.
			if (evaluateChangeProperty == true) {
				if (currentChangeData.getHow() != null) {
					// Check this property how field value
					if (currentChangeData.getHow().equalsIgnoreCase("delete")) {
						Property dItem = current.getProperty(currentChangeData
								.getPropertyName());
						if (dItem != null) {
							current.removeProperty(dItem);
						}
						// TODO If dItem is null and exception should be thrown
						// as a delete should be based on a property and we
						// should know something failed
					} else if (currentChangeData.getHow().equalsIgnoreCase(
							"rename")) {
						// Rename property specified in currentChangeData
						// Only the first replaceList needs to be checked

						// IF the propertyName points to a valid tags in the
						// current part and the replace commands have been
						// specified
						Property item = current.getProperty(currentChangeData
								.getPropertyName());
						// Only the first entry of the replace list gives the new name; any further
						// entries are ignored.
						if (item != null
								&& !currentChangeData.getReplaceList()
										.isEmpty()) {
							AutoPropertyData rData = (AutoPropertyData) currentChangeData
									.getReplaceList().get(0);
							item.setName(rData.getName());
						}
					} else if (currentChangeData.getHow().equalsIgnoreCase(
							"replace")) {
						Property elementToRemove = current
								.getProperty(currentChangeData
										.getPropertyName());

						// If the value specified by the propertyName tag is
						// valid in the current part the engine will do the
						// properties transform
						// Remove old property and add in all specified
						// properties with the exception of the property Name
						// specified in
						// the p1 property tag
						current.removeProperty(elementToRemove);

						Vector newProperties = currentChangeData
								.getReplaceList();
						int numberToReplace = newProperties.size();

						// Each created property gets the part's style, and its name and value are
						// copied from the replace entry.
						for (int k = 0; k < numberToReplace; k++) {
							// Create property in the current part's style
							Property addProperty = UIMLElementFactory
									.createProperty(current.getStyle());
							// Add name and value to property tag
							AutoPropertyData data = ((AutoPropertyData) newProperties
									.elementAt(k));
							addProperty.setName(data.getName());
							addProperty.setValue(data.getValue());
						}
					}
				}
			}
		}
		return vocabData;
	}

	/**
	 * Same as evaluateRuleData but for the DefaultData choice; the change-property handling
	 * matches it step for step, so edits to one should be made to both.
	 */
	private MappingData evaluateDefaultData(DefaultData defaultData, Vector v,
			Part current) throws UIMLException, ModelException {
		ActionData act = defaultData.getAction();

		// Changing properties and getting back class data
		Vector changeProperties = act.getChangeProperties();

		MappingData vocabData;
		vocabData = findMappingDataByName(v, act.getTargetClass());

		// Walks the list of buildes to change any properties as
		// necessary for this PseudoMap
		for (int i = 0; i < changeProperties.size(); i++) {
			ChangePropertyData currentChangeData = (ChangePropertyData) changeProperties
					.elementAt(i);
			if (evaluateChangeProperty) {
				if (currentChangeData.getHow() != null) {
					// Check this property how field value
					if (currentChangeData.getHow().equalsIgnoreCase("delete")) {
						Property dItem = current.getProperty(currentChangeData
								.getPropertyName());
						if (dItem != null) {
							current.removeProperty(dItem);
						}
						// TODO If dItem is null and exception should be thrown
						// as a delete should be based on a property and we
						// should know something failed
					} else if (currentChangeData.getHow().equalsIgnoreCase(
							"rename")) {
						// Rename property specified in currentChangeData
						// Only the first replaceList needs to be checked

						// IF the propertyName points to a valid tags in the
						// current part and the replace commands have been
						// specified
						Property item = current.getProperty(currentChangeData
								.getPropertyName());
						if (item != null
								&& !currentChangeData.getReplaceList()
										.isEmpty()) {
							AutoPropertyData rData = (AutoPropertyData) currentChangeData
									.getReplaceList().get(0);
							item.setName(rData.getName());
						}
					} else if (currentChangeData.getHow().equalsIgnoreCase(
							"replace")) {
						Property elementToRemove = current
								.getProperty(currentChangeData
										.getPropertyName());

						// If the value specified by the propertyName tag is
						// valid in the current part the engine will do the
						// properties transform
						// Remove old property and add in all specified
						// properties with the exception of the property Name
						// specified in
						// the p1 property tag
						current.removeProperty(elementToRemove);

						Vector newProperties = currentChangeData
								.getReplaceList();
						int numberToReplace = newProperties.size();

						for (int k = 0; k < numberToReplace; k++) {
							// Create property in the current part's style
							Property addProperty = UIMLElementFactory
									.createProperty(current.getStyle());
							// Add name and value to property tag
							AutoPropertyData data = ((AutoPropertyData) newProperties
									.elementAt(k));
							addProperty.setName(data.getName());
							addProperty.setValue(data.getValue());
						}
					}
				}
			}
		}
		return vocabData;
	}

	/**
	 * Returns the MappingData object from a vector of mapping data after it
	 * locates the MappingData object that pertains to the desired transformed
	 * vocabulary.
	 * 
	 * @param v
	 *            The vector of MappingData objects.
	 * @param className
	 *            The name of the desired transformed vocabulary.
	 * @return The MappingData object that pertains to the desired transformed
	 *         vocabulary.
	 */
	private MappingData findMappingDataByName(Vector v, String className) {
		// Starts at 1 because index 0 is the rule set, not a MappingData. Matching is exact and
		// case-sensitive, and the first match wins.
		for (int i = 1; i < v.size(); i++) {
			if (((MappingData) v.elementAt(i)).getInitialVocabClassName()
					.compareTo(className) == 0) {
				return (MappingData) v.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * This method converts a specified platform string into an underscore
	 * delimited format built from its language, language version,
	 * implementation and implementation version.
	 * 
	 * @param platformString
	 *            A platform string specified in the readable format. This could
	 *            be a specified by a preference.
	 * @return The given platform specified in the underscore delimited format.
	 */
	private String convertPlatformFormat(String platformString) {
		// Missing pieces are skipped with no placeholder, so for example language "Html" and
		// version "4.0" alone give "Html_4.0". If the language is absent, the result starts with
		// an underscore.
		String convertedFormat = "";
		String platformPiece;

		// Platform language
		platformPiece = TransformUtils.getPlatformLanguage(platformString);
		if (platformPiece != null) {
			convertedFormat = convertedFormat.concat(platformPiece);
		}

		// Platform language version
		platformPiece = TransformUtils
				.getPlatformLanguageVersion(platformString);
		if (platformPiece != null) {
			convertedFormat = convertedFormat.concat("_" + platformPiece);
		}

		// Platform implementation
		platformPiece = TransformUtils.getPlatformImplementation(platformString);
		if (platformPiece != null) {
			convertedFormat = convertedFormat.concat("_" + platformPiece);
		}

		// Platform implementation version
		platformPiece = TransformUtils
				.getPlatformImplementationVersion(platformString);
		if (platformPiece != null) {
			convertedFormat = convertedFormat.concat("_" + platformPiece);
		}

		return convertedFormat;
	}

	public String toString() {
		String ls = System.getProperty("line.separator");
		String result = ls + "*********************************************"
				+ ls;
		result = result + "Mapper toString" + ls;
		result = result + "Current Vocabulary " + vocabulary + ls;
		result = result + "Current platform " + platform + ls;
		result = result + ls;
		result = result + ls;
		result = result + "*********************************************" + ls;
		return result;
	}

}
