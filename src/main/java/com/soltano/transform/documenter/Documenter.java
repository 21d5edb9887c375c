/*
 * Builds a UIML document that shows which properties a vocabulary's platforms offer for each
 * generic class. retrieveData loads allData, whose keys are a platform name, an underscore and a
 * class name, and whose values are Vectors of MappingData read from element 1 onward. In
 * single-platform mode processData writes one table per matching class, listing each rendering
 * option with its sorted properties and events. In composite mode loadGenericClasses fills
 * compositeData with 1, -1 or 0 per platform, class and property, and writeCompositeData turns
 * those values into icon cells plus a cumulative cell. Every writer appends to the shared
 * FileWriter out, so createOutputStream must run first, and the paired header and footer writers
 * must run in nesting order because each one opens or closes part elements.
 */
package com.soltano.transform.documenter;

import com.soltano.transform.mapping.ClassData;
import com.soltano.transform.mapping.MappingData;
import com.soltano.transform.mapping.MappingDirectory;
import com.soltano.transform.mapping.MappingService;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Documenter {
	
	/**
	 * Target document of every H:ref that writeClassName and writePropOrEvent emit. The anchor is
	 * the class name, or the class and property joined by an underscore, each with its first colon
	 * removed.
	 */
	String commentsFile = "generic_comments.htm";
	
	/**
	 * Filled by retrieveData. It stays null when retrieval throws, and the constructor checks for
	 * that before any file is opened.
	 */
	Hashtable allData;
	Vector platforms;
	/**
	 * Opened by createOutputStream and closed by closeOutputStream. If opening fails, each later
	 * write throws and the catch in each writer prints the message.
	 */
	FileWriter out;
	
	/**
	 * When true, processClasses keeps only names starting with "G:". The composite path never
	 * reads this field and filters with isGeneric in writeCompositeData instead.
	 */
	boolean genericOnly;
	
	/**
	 * Indexed as [platform][class][property], using positions in allPlatformsList, allClassesList
	 * and allPropertiesList. 1 means every rendering option has the property, -1 means only some
	 * do, and 0 means none do.
	 */
	int[][][] compositeData;
	
	/**
	 * These bounds fix the first size of compositeData: 20 * 300 * 500 = 3,000,000 ints, about
	 * 12 MB, allocated in every mode. loadProperties doubles maxProperties when a property index
	 * reaches it. A platform or class index at or past its bound cannot be stored in the array.
	 */
	int maxPlatforms = 20;
	int maxClasses = 300;
	int maxProperties = 500;
	
	/**
	 * These three lists assign indices in order of first appearance while the sorted keys are
	 * scanned. An element's list position is its index into compositeData.
	 */
	ArrayList allClassesList;
	ArrayList allPropertiesList;
	ArrayList allPlatformsList;
	


	/**
	 * "<vocab> composite" selects composite mode. "<vocab> <platform> true|false" selects a single
	 * platform with or without the generic-only filter. Any other two-argument call, or a count
	 * other than two or three, prints usage and exits with -1. Three arguments whose third is
	 * neither "true" nor "false" return without output or message.
	 */
	public static void main(String[] args) {
		if (args.length == 2) {
			if (args[1].equals("composite")) {
				new Documenter(args[0], args[1], true, true);
				return;
			}
			System.out.println("Usage:  <vocabulary> composite");
			System.out.println("OR");
			System.out.println("Usage:  <vocabulary> <platform> <generic-only (true|false)>");
			System.out.println("(All arguments are case-sensitive)");
			System.exit(-1);
		} else if (args.length == 3) {
			if (args[2].equals("true")) {
				new Documenter(args[0], args[1], true, false);
				return;
			}
			if (args[2].equals("false")) {
				new Documenter(args[0], args[1], false, false);
				return;
			}
		} else {
			System.out.println("Usage:  <vocabulary> composite");
			System.out.println("OR");
			System.out.println("Usage:  <vocabulary> <platform> <generic-only (true|false)>");
			System.out.println("(All arguments are case-sensitive)");			
			System.exit(-1);
		}		
	}	
	

	/**
	 * All work runs inside the constructor. compositeData is allocated at full size in both modes,
	 * before retrieveData runs.
	 */
	public Documenter (String vocab, String platform, boolean genericProperties, boolean compositeIsDesired) {
		
		genericOnly = genericProperties;		
		compositeData = new int[maxPlatforms][maxClasses][maxProperties];
		allPlatformsList = new ArrayList();
		allClassesList = new ArrayList();
		allPropertiesList = new ArrayList();		
		
		retrieveData(vocab);		
		// Returning here means no output file is created when the mapping data could not be
		// loaded.
		if (allData == null) return; 
		
		if (compositeIsDesired) {
			initializeCompositeData();
			// This must come before writeCompositeTableHeader, which emits one column per entry of
			// allPlatformsList.
			buildCompositeData();
			// Composite output always goes to generic_documentation.uiml. The platform argument is
			// the literal "composite", so the info line below reads "Platform: composite".
			createOutputStream("generic_documentation");		
			writePageHeader();	
		
			writeInfoString("Vocabulary: " + vocab);
			writeInfoString("Platform: " + platform);
			writeTimeStamp();
			// The legend is its own Area, placed ahead of the table and closed before the table
			// starts.
			writeCompositeLegend();	
			writeCompositeTableHeader();
			writeCompositeData();
			writeTableFooter();
			writePageFooter();
			closeOutputStream();
		} else {	
			createOutputStream(platform);		
			writePageHeader();	
		
			writeInfoString("Vocabulary: " + vocab);
			writeInfoString("Platform: " + platform);
			writeTimeStamp();
			// Keys are matched on everything before their last underscore. Vocab "V" and platform
			// "P" therefore select keys such as "V_P_Area".
			processData(vocab + "_" + platform);
			writePageFooter();
			closeOutputStream();
		}
	}
	
	
	public void retrieveData(String vocabName) {
		try {
			
			// Loading must come before getMappingService. Any exception in this block is printed
			// and leaves allData null.
			MappingDirectory.initializeLoadAll();
			MappingDirectory.printAvailableServices();
			
			MappingService service = MappingDirectory.getMappingService(vocabName);		
			if (service != null)
				platforms = service.getPlatforms();
		
			
			allData = service.getAllMappingData();
		} catch (Exception e) {
			System.out.println("Could not complete documentation: " + e);
		}
	}
	
	
	/**
	 * Sorting the copied keys makes the class tables appear in key order, since Hashtable
	 * enumeration order is unspecified.
	 */
	public void processData(String findlabel) {
		boolean first;
		boolean firstClass = true;
		Vector tempProps, tempEvents;
		Vector classList, allInterestingData;
		
		first = true;
		classList = convertEnumToVector (allData.keys());
		
		Collections.sort(classList);
		
		for(int w=0; w<classList.size(); w++) {
			
			String cString = (String)classList.elementAt(w);
			// The key is split at its last underscore: "V_P_Area" gives the prefix "V_P" for
			// comparison with findlabel, and cString becomes "Area". Every key needs an
			// underscore, because without one substring(0, -1) throws.
			if (cString.substring(0, cString.lastIndexOf("_")).equals(findlabel)) {
				cString = cString.substring(cString.lastIndexOf("_") + 1, cString.length());
				allInterestingData = (Vector)allData.get((String)classList.elementAt(w));
				writeTableHeader();
				writeTableRowStart();
				writeClassName(cString);
				
				// Reset for each class so that the first rendering option shares the row already
				// opened with the class name.
				first = true;
				for (int b=1; b<allInterestingData.size(); b++) {
					MappingData data = (MappingData)allInterestingData.elementAt(b);
					Vector classData =  data.getAllClassDataDeep();
					tempProps = new Vector();
					tempEvents = new Vector();
					// Later options start a new row with a blank class cell, so the table keeps
					// its three columns aligned.
					if (first) {
						first = false;
						writeRenderName(data.getInitialVocabClassName());
					} else {
						writeTableRowStart();
						writeClassName("");							
						writeRenderName(data.getInitialVocabClassName());
					}
					// Merges the properties and events of every ClassData returned by
					// getAllClassDataDeep for this option into tempProps and tempEvents, with no
					// duplicates.
					for (int z=0; z<classData.size(); z++) {
						processClasses(firstClass, (ClassData)classData.elementAt(z), tempProps, tempEvents);
					}									
					Collections.sort(tempProps);
					Collections.sort(tempEvents);
					// The Properties header is the third cell of the row carrying the option name.
					// Each property then gets its own row behind two blank cells.
					writePropOrEventHeader("Properties");
					writeTableRowEnd();					
					
					boolean next = false;
					for (int prop=0; prop<tempProps.size(); prop++) {
						if (next) {
							next = false;
							writePropOrEvent((String)tempProps.elementAt(prop), cString);
							writeTableRowEnd();
						} else {
							writeTableRowStart();
							writeClassName("");
							writeRenderName("");
							writePropOrEvent((String)tempProps.elementAt(prop), cString);
							writeTableRowEnd();
						}
					}					
					// The Events header takes a full row of its own, with two blank leading cells
					// to stay under the third column.
					writeTableRowStart();
					writeClassName("");
					writeRenderName("");
					writePropOrEventHeader("Events");
					writeTableRowEnd();	
					for (int evnt=0; evnt<tempEvents.size(); evnt++) {
						if (next) {
							next = false;
							writePropOrEvent((String)tempEvents.elementAt(evnt), cString);
							writeTableRowEnd();
						} else {
							writeTableRowStart();
							writeClassName("");
							writeRenderName("");
							writePropOrEvent((String)tempEvents.elementAt(evnt), cString);
							writeTableRowEnd();
						}
					}			
				}			
				// Closes the G:Table part opened by writeTableHeader, one table per matching
				// class.
				writeTableFooter();
			}
		}		
	}	
	
	
	/**
	 * Appends each property and event name not already present. A name found in several ClassData
	 * objects of one option is therefore listed once. Vector.contains makes each check a linear
	 * scan.
	 */
	private void processClasses(boolean first, ClassData data, Vector vals, Vector evnt) {
		Hashtable propData =  data.getAllProperties();
		Hashtable eventData = data.getAllEvents();
		Enumeration keyData = propData.keys();
		Enumeration eventKey = eventData.keys();
		while (keyData.hasMoreElements()) {
			boolean write = true;			
			String nextVal = (String)keyData.nextElement();
			if (!vals.contains(nextVal)) {
				// With genericOnly set, a name such as "H:ref" is dropped and "G:text" is kept.
				if (genericOnly && !isGeneric(nextVal)) {
					write = false;
				}
				if (write)
					vals.addElement(nextVal);	
			}
		}
		while (eventKey.hasMoreElements()) {
			boolean write = true;
			String nextVal = (String)eventKey.nextElement();
			if (!evnt.contains(nextVal)) {
				if (genericOnly && !isGeneric(nextVal)) {
					write = false;
				}
				if (write)
					evnt.addElement(nextVal);				
			}
		}			
	}	
	/**
	 * The file is the argument plus ".uiml", resolved against the working directory. FileWriter
	 * replaces any existing file. The XML declaration and DOCTYPE must come before anything else
	 * is written.
	 */
	private void createOutputStream (String platform) {
		try {
			out = new FileWriter(new File(platform + ".uiml"));
			out.write("<?xml version=\"1.0\"?>\n");		
			out.write("<!DOCTYPE uiml SYSTEM \"UIML2_0g.dtd\">\n");			
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}	
	/**
	 * Must be the last call. Anything written after close fails and is only printed.
	 */
	private void closeOutputStream () {
		try {
			out.flush();
			out.close();
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}	
	/**
	 * Opens uiml, interface, structure, the Top container and an inner Area. writePageFooter
	 * closes them in reverse, so all tables are written between the two calls.
	 */
	private void writePageHeader () {
		try {
			out.write("<uiml>");
			out.write("<interface>");
			out.write("<structure>");
			out.write("<part id=\"Top\" class=\"G:TopContainer\">");	
			out.write("<style>");
			out.write("<property name=\"G:title\">Generic Vocabulary Documentation</property>");
			out.write("</style>");
			out.write("<part class=\"G:Area\">");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * The text is inserted as is, with no XML escaping, so callers pass plain text.
	 */
	private void writeInfoString (String theString) {
		try {
			out.write("<part class=\"G:Text\">");	
			out.write("<style>");
			out.write("<property name=\"G:text\">" + theString + "</property>");
			out.write("<property name=\"G:font-size\">14</property>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("</style>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	private void writeTimeStamp () {
		try {
			out.write("<part class=\"G:Text\">");	
			out.write("<style>");
			// The value is Date.toString of the current time, in the JVM's default time zone.
			out.write("<property name=\"G:text\">" + (Calendar.getInstance()).getTime() + "</property>");
			out.write("<property name=\"G:font-size\">14</property>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("</style>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * Every row start needs a matching writeTableRowEnd. Otherwise the part nesting, and the
	 * closing tags that follow, no longer line up.
	 */
	private void writeTableRowStart() {
		try {
			out.write("<part class=\"G:TableRow\">");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	private void writeTableRowEnd() {
		try {
			out.write("</part>");
			// Row ends write the only newlines in the body, giving one table row per line.
			out.write('\n');
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}	
	/**
	 * Opens a G:Table part that stays open until writeTableFooter. The three-column header row is
	 * opened and closed here.
	 */
	private void writeTableHeader() {
		try {
			out.write("<part class=\"G:Table\">");	
			out.write("<style>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("<property name=\"G:font-size\">8</property>");
			out.write("</style>");
			out.write("<part class=\"G:TableRow\">");
			
			//BEGIN HEADER CELLS
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Generic Class Name</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Rendering Options</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Properties/Events</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			//END HEADER CELLS	
		
			out.write("</part>"); //TableRow	
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	private void writeTableFooter() {
		try {
			out.write("</part> <!-- end G:Table -->");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * Closes the Area and TopContainer from writePageHeader, then adds the style, behavior and
	 * peers sections and closes the document.
	 */
	private void writePageFooter () {
		try {
			out.write("</part> <!-- end G:Area -->");
			out.write("</part> <!-- end G:TopContainer -->");	
			out.write("</structure>");
			out.write("<style id=\"Java\">");
			out.write("<property part-name=\"MainTable\" name=\"rendering\">JPanel</property>");
			out.write("</style>");
			out.write("<style id=\"Html\">");
			out.write("</style>");
			out.write("<behavior/>");
			out.write("</interface>");
			out.write("<peers>");
			out.write("<presentation base=\"GenericJH_1.0_Soltano_1.0\"/>");
			out.write("</peers>");
			out.write("</uiml>");		
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * An empty name yields a blank link cell, used as a spacer, whose href ends in "#". "G:Area"
	 * links to the anchor "GArea".
	 */
	private void writeClassName(String className) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">12</property>");
			out.write("</style>");
			out.write("<part class=\"G:Link\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">" + className + "</property>");
			out.write("<property name=\"H:ref\">" + commentsFile + "#" + genericNameWithoutColon(className) + "</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	private void writeRenderName(String renderName) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">" + renderName + "</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * The anchor joins class and property: class "Area" with "G:font-size" gives
	 * "Area_Gfont-size".
	 */
	private void writePropOrEvent(String propName, String className) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Link\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">" + propName + "</property>");
			out.write("<property name=\"H:ref\">" + commentsFile + "#" + genericNameWithoutColon(className) + "_" + genericNameWithoutColon(propName) + "</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}	
	/**
	 * Uses the same AAAACC background as the column headers, so Properties and Events read as
	 * section headings.
	 */
	private void writePropOrEventHeader (String header) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("<property name=\"G:font-size\">12</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">" + header + "</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	/**
	 * A plain label cell. writeCompositeData uses it for blank platform cells and for "N/A".
	 */
	private void writeComment(String comment) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">" + comment + "</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}		
	/**
	 * Copies the enumeration into a Vector so that Collections.sort can order it.
	 */
	private Vector convertEnumToVector(Enumeration enumeration) {
		Vector converted = new Vector();
		while (enumeration.hasMoreElements()) {
			converted.add(enumeration.nextElement());
		}
		return converted;
	}	

	/**
	 * True only when "G:" starts at index 0. "xG:a" returns false.
	 */
	private boolean isGeneric(String val) {
		if (val.indexOf("G:") == 0)
			return true;
		else
			return false;
	}	



	//The following methods and variables pertain to composite generation...
	private void initializeCompositeData() {
		// Visits all 20 × 300 × 500 cells before buildCompositeData sets any of them.
		for (int plat=0; plat<maxPlatforms; plat++) {
			for (int clas=0; clas<maxClasses; clas++) {
				for (int prop=0; prop<maxProperties; prop++) {
					compositeData[plat][clas][prop] = 0;
				}
			}
		}
	}
	private void buildCompositeData() {
		loadGenericClasses();
		// trimToSize only shrinks capacity. Sizes and order, which are the compositeData indices,
		// stay unchanged.
		allPlatformsList.trimToSize();
		allClassesList.trimToSize();
		allPropertiesList.trimToSize();
	}
	/**
	 * Each sorted key is split at its last underscore into platform and class. "A_1_Area" gives
	 * platform "A_1" and class "Area". A new name is appended, and the indexOf that follows
	 * returns size - 1.
	 */
	private void loadGenericClasses() {
		Vector classList = convertEnumToVector(allData.keys());
		Collections.sort(classList);
		for(int w=0; w<classList.size(); w++) {
			String genericAndPlatform = (String)classList.elementAt(w);
			String platformOnly = genericAndPlatform.substring(0, genericAndPlatform.lastIndexOf("_"));
			int platIndex = allPlatformsList.indexOf(platformOnly);
			if (platIndex == -1) {
				allPlatformsList.add(platformOnly);
				platIndex = allPlatformsList.indexOf(platformOnly);
			}

			// This local shadows the genericOnly field for the rest of the loop body.
			String genericOnly = genericAndPlatform.substring(genericAndPlatform.lastIndexOf("_") + 1, genericAndPlatform.length());
			int classIndex = allClassesList.indexOf(genericOnly);
			if (classIndex == -1) {
				allClassesList.add(genericOnly);
				classIndex = allClassesList.indexOf(genericOnly);
			}

			loadRenderClasses(genericAndPlatform, platIndex, classIndex);
		}
	}
	
	/**
	 * propSet counts how many rendering options, elements 1 to size - 1, have each property. The
	 * set is new for each key, so counts never mix classes or platforms.
	 */
	private void loadRenderClasses(String genericAndPlatform, int platIndex, int classIndex) {
		Vector allInterestingData = (Vector)allData.get(genericAndPlatform);
		Hashtable propSet = new Hashtable();
		for (int b=1; b<allInterestingData.size(); b++) {
			MappingData data = (MappingData)allInterestingData.elementAt(b);
			
			loadPlatformSpecificClasses(data, platIndex, classIndex, propSet);
		}
		Enumeration propNames = propSet.keys();
		while (propNames.hasMoreElements()) {
			String val = (String)propNames.nextElement();
			
			// With three options (size 4), a property found in two has count 2, not 3, so its 1 is
			// overwritten with -1. A property in all three keeps 1, and a property in none keeps
			// 0.
			if (((Integer)propSet.get(val)).intValue() != allInterestingData.size() - 1) {
				compositeData[platIndex][classIndex][allPropertiesList.indexOf(val)] = -1;		//Available on only some of the rendering options of this platform
			}
		}
	}	
	
	private void loadPlatformSpecificClasses(MappingData data, int platIndex, int classIndex, Hashtable propSet) {
		Vector classData =  data.getAllClassDataDeep();
		// doneProps is new for each rendering option. A property found in several ClassData
		// objects of one option is counted only once toward propSet.
		ArrayList doneProps = new ArrayList();
		for (int z=0; z<classData.size(); z++) {
			ClassData tempClassData = (ClassData)classData.elementAt(z);
			loadProperties(tempClassData.getAllProperties(), platIndex, classIndex, propSet, doneProps);
			loadEvents(tempClassData.getAllEvents(), platIndex, classIndex, propSet, doneProps);
		}					
	}
	
	/**
	 * Registers each property name, counts it for this option and marks it as present for this
	 * platform and class.
	 */
	private void loadProperties(Hashtable propData, int platIndex, int classIndex, Hashtable propSet, ArrayList doneProps) {
		Enumeration keyData = propData.keys();		
		
		while (keyData.hasMoreElements()) {
			String nextVal = (String)keyData.nextElement();
			int propsIndex = allPropertiesList.indexOf(nextVal);
			if (propsIndex == -1) {
				allPropertiesList.add(nextVal);
				propsIndex = allPropertiesList.indexOf(nextVal);
			}
			// New indices grow by one at a time, so a single doubling always makes room. Index 500
			// with a maximum of 500 raises it to 1000, and Arrays.copyOf pads every row with
			// zeros.
			if (propsIndex >= maxProperties) {
				maxProperties *= 2;
				for (int plat=0; plat<maxPlatforms; plat++) {
					for (int clas=0; clas<maxClasses; clas++) {
						compositeData[plat][clas] = Arrays.copyOf(compositeData[plat][clas], maxProperties);
					}
				}
			}
	        			
			// Starts at zero so that the increment below records one option per first sighting.
			if (!propSet.containsKey(nextVal)) {				
				propSet.put(nextVal, new Integer(0));
			}			
			if (!doneProps.contains(nextVal)) {
				doneProps.add(nextVal);
				int intValue = ((Integer)propSet.get(nextVal)).intValue();
				intValue++;
				propSet.put(nextVal, new Integer(intValue));
			}
			// A platform or class index at or past its bound lands here. The indices are printed
			// and loading goes on.
			try {
				compositeData[platIndex][classIndex][propsIndex] = 1;
			} catch (ArrayIndexOutOfBoundsException e) {
				System.out.println("Setting following index to true failed: [" + platIndex + "][" + classIndex + "][" + propsIndex + "]");
			}
		}		
	}
	private void loadEvents(Hashtable eventData, int platIndex, int classIndex, Hashtable propSet, ArrayList doneProps) {
	}	
	
	
	/**
	 * Columns are the class name, Properties/Events, one column per platform in allPlatformsList
	 * order, and Cumulative. The platform list must already be complete.
	 */
	private void writeCompositeTableHeader() {
		try {
			out.write("<part class=\"G:Table\">");	
			out.write("<style>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("<property name=\"G:font-size\">8</property>");
			out.write("</style>");
			out.write("<part class=\"G:TableRow\">");
			
			//BEGIN HEADER CELLS
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Generic Class Name</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Properties/Events</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");

			for (int i=0; i<allPlatformsList.size(); i++) {
				out.write("<part class=\"G:TableCell\">");
				out.write("<style>");
				out.write("<property name=\"G:background-color\">AAAACC</property>");
				out.write("<property name=\"G:font-size\">10</property>");
				out.write("</style>");
				out.write("<part class=\"G:Link\">");
				out.write("<style>");
				out.write("<property name=\"G:text\">" + platformNameShortVersion((String)allPlatformsList.get(i)) + "</property>");
				// The link text and the href both use platformNameShortVersion, with ".html" added
				// to the href.
				out.write("<property name=\"H:ref\">" + platformNameShortVersion((String)allPlatformsList.get(i)) + ".html</property>");
				out.write("</style>");
				out.write("</part>");
				out.write("</part>");
			}
		
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Cumulative</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			//END HEADER CELLS	
		
			out.write("</part>"); //TableRow	
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	
	/**
	 * allPropertiesList covers all classes, so each class gets a row for every generic property.
	 * Rows for properties that no platform has for that class show N/A. Names without "G:" are
	 * skipped.
	 */
	private void writeCompositeData() {
		for (int classIndex=0; classIndex<allClassesList.size(); classIndex++) {
			boolean first = true;
			writeTableRowStart();
			writeClassName((String)allClassesList.get(classIndex));
			// The class header row has one blank cell per platform plus one for Cumulative,
			// matching the header column count.
			writePropOrEventHeader("Properties");
	
			for (int plat=0; plat<allPlatformsList.size(); plat++) {
				writeComment("");
			}
			writeComment("");
			writeTableRowEnd();

			// This row stays open for the first property, which fills it after the blank class
			// cell.
			writeTableRowStart();
			writeClassName("");
	
			for (int propIndex=0; propIndex<allPropertiesList.size(); propIndex++) {	
				String propName = (String)allPropertiesList.get(propIndex);
				if (!isGeneric(propName))
					continue;
	
				if (first) {
					writePropOrEvent(propName, (String)allClassesList.get(classIndex));
					first = false;
				} else {
					writeTableRowStart();
					writeClassName("");							
					writePropOrEvent(propName, (String)allClassesList.get(classIndex));
				}
				
				// Any 0 pins cumulative at 0, because a later -1 then falls to the last branch.
				// [1,-1,1] gives -1 (yellow), [1,0,-1] gives 0 (red), and [0,0,0] leaves N_A true
				// and prints "N/A".
				int cumulative = 1;
				boolean N_A = true;
				
				for (int plat=0; plat<allPlatformsList.size(); plat++) {
					
					int value = compositeData[plat][classIndex][propIndex];
					
					if (value == 0) {	//Not Available
						cumulative = 0;						
					} else if(value == -1 && cumulative != 0) {
						cumulative = -1;
						N_A = false;
					} else {
						N_A = false;
					}
					
					writeTrueOrFalseCell(value);
				}
		
				if (N_A) {
					writeComment("N/A");
				} else {
					writeTrueOrFalseCell(cumulative);
				}
		
				writeTableRowEnd();
			}
		}
	}
	
	/**
	 * 1 gives green and -1 gives yellow. Any other value, including 0, gives red.
	 */
	private void writeTrueOrFalseCell(int value) {
		try {
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Icon\">");
			out.write("<style>");
			if (value == 1) {	//Available
				out.write("<property name=\"G:image-source\">greenbullet.gif</property>");
			} else if (value == -1) {	//Mixed
				out.write("<property name=\"G:image-source\">yellowbullet.gif</property>");
			} else {	//Not Available
				out.write("<property name=\"G:image-source\">redbullet.gif</property>");
			}
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	
	/**
	 * A title Area, then an Area holding a four-row table that explains each icon and N/A. The
	 * last two writes close that table and its Area.
	 */
	private void writeCompositeLegend() {
		try {
			out.write("<part class=\"G:Area\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">AAAACC</property>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("<property name=\"G:text\">Legend</property>");
			out.write("<property name=\"G:size\">300,20</property>");
			out.write("</style>");
			out.write("</part>");
		
			out.write("<part class=\"G:Area\">");
			out.write("<style>");
			out.write("<property name=\"G:font-family\">Arial</property>");
			out.write("<property name=\"G:size\">300,300</property>");
			out.write("</style>");
			out.write("<part class=\"G:Table\">");	
			out.write("<part class=\"G:TableRow\">");
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("</style>");
			out.write("<part class=\"G:Icon\">");
			out.write("<style>");
			out.write("<property name=\"G:image-source\">redbullet.gif</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Indicates that the property is not available for the specified platform.  In the cumulative column, red indicates that the property is not available on one or more platforms.</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("</part>");		
		
			out.write("<part class=\"G:TableRow\">");
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("</style>");
			out.write("<part class=\"G:Icon\">");
			out.write("<style>");
			out.write("<property name=\"G:image-source\">yellowbullet.gif</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
			
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Indicates that the property is available for the specified platform, but only on some of the rendering options.  (Example:  Under G:Area, and the Html_4.0 platform, the property G:font-size is available for the rendering options Div, Form, Table and Center, but not Frame and Frameset.)  In the cumulative column, yellow indicates that the property is available on all platforms, but is restricted to certain rendering options on at least one platform.</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("</part>");
			
			out.write("<part class=\"G:TableRow\">");
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("</style>");
			out.write("<part class=\"G:Icon\">");
			out.write("<style>");
			out.write("<property name=\"G:image-source\">greenbullet.gif</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
			
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">Indicates that the property is available for the specified platform, including all rendering options.  In the cumulative column, green indicates that the property is available on all platforms, including all rendering options on each platform.</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("</part>");	
			
			out.write("<part class=\"G:TableRow\">");
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">N/A</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
			
			out.write("<part class=\"G:TableCell\">");
			out.write("<style>");
			out.write("<property name=\"G:background-color\">EEEEEE</property>");
			out.write("<property name=\"G:font-size\">10</property>");
			out.write("</style>");
			out.write("<part class=\"G:Label\">");
			out.write("<style>");
			out.write("<property name=\"G:text\">In the cumulative column, N/A indicates that the property is not applicable to the specified generic class.</property>");
			out.write("</style>");
			out.write("</part>");
			out.write("</part>");
		
			out.write("</part>");		
		
			out.write("</part>");
			out.write("</part>");

		} catch (Exception e) {
			System.out.println ("Writing documentation failed: " + e);
		}
	}
	
	/**
	 * When fewer than four underscores remain, indexOf returns -1 and substring(0) keeps the
	 * string. "a_b" ends as "b", and "a_b_c_d_e" ends as "e".
	 */
	private String platformNameShortVersion(String longVersion) {
		//Drops the first four underscore-separated segments
		String prefix = longVersion;
		for (int i=0; i<4; i++) {
			prefix = prefix.substring(prefix.indexOf("_") + 1, prefix.length());
		}
		return prefix;
	}
	
	/**
	 * Removes only the first colon: "G:Area" becomes "GArea", "a:b:c" becomes "ab:c", and a name
	 * without a colon comes back unchanged.
	 */
	private String genericNameWithoutColon(String val) {
		int colonIndex = val.indexOf(":");
		if (colonIndex != -1) {
			val = val.substring(0, colonIndex) + val.substring(colonIndex + 1, val.length());
		}
		return val;
	}

}
