/*
 * Rewrites a UIML table part so it fits a small screen. help first asks needTableTransform whether
 * the table holds a nested table or a row with more than two cells. If so, it writes the whole
 * table to a separate generated UIML page through createNewUIMLFile, then empties the original
 * part in place and turns it into a link to that page through modifyOriginalPart. Otherwise it
 * keeps the table but strips every H:width in its subtree and tightens its spacing and padding.
 * Both paths also build a G:scalable=false property for the part.
 */
package com.soltano.transform.engine.helper.html.PocketIE;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class TableHelper implements Helper {

	public void help(Part part) throws Exception {
	
		if(needTableTransform(part.getParts())) {
			String current_path = System.getProperty("liquidapps.current.url.path");
            String current_url = System.getProperty("liquidapps.current.url");
            String cPath = System.getProperty("liquidapps.current.url.cache.path");
            
            // Without the path property, a path under the working directory is used instead, and a
            // warning is printed.
            if (current_path == null) {
            	String tmpString = System.getProperty("user.dir");
            	if(!tmpString.endsWith(File.separator))
            		tmpString += File.separator;
            	current_path = tmpString + "blah.uiml";
            	System.out.println("Warning:  Using TableHelper in Standalone mode is used only for testing");
            }
            // testing table helper
            String url = System.getProperty("liquidapps.current.url");
        	if (url == null) {
        		url =  System.getProperty("user.dir") + 
                        File.separator + "blah.uiml";
            }
        	
        	
            // nextInt() % 193397 lies in -193396..193396, so after adding 11 and taking Math.abs
            // the suffix is 0..193407. One value is shared by the file name, the page URL and the
            // anchor so that they match.
            int randNum = (new Random().nextInt() %
                           193397) + 11;
        	// Built from the cache path plus the last path segment of the URL without its
        	// extension, so the URL must contain both a '/' and a '.'.
        	String fileName = cPath + 
                       url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        	// For example, with url ".../pages/menu.uiml" and a suffix of 42, this gives cPath +
        	// "menu_genTHelper_42.uiml", and returnTo becomes ".../pages/menu_genTHelper_42.html".
        	String fastaddFileName = fileName + "_genTHelper_" + Math.abs(randNum)+".uiml";
            String returnTo = url.substring(0, url.lastIndexOf("."))+ 
                              "_genTHelper_"+Math.abs(randNum)+".html"; 
            String anchorKey = "anchor" + Math.abs(randNum);
          
            System.out.println("");
            System.out.println("table helper");
            System.out.println("generated file path " + fastaddFileName);
            System.out.println("generated file url " + returnTo);
            System.out.println("generated anchor " + anchorKey);
            System.out.println("");
            
            Property scalable = UIMLElementFactory.createProperty(part.getStyle());
            scalable.setPartName(part.getId());
            scalable.setName("G:scalable");
            scalable.setValue("false");
            
           // This call must come before modifyOriginalPart, because the new page is built from
           // part.toString() and modifyOriginalPart then strips that same part of its children and
           // properties.
           createNewUIMLFile(fastaddFileName, url, anchorKey, part);
           modifyOriginalPart(part, returnTo, anchorKey);
		} else {
			removeWidths(part);
			Property scalable = UIMLElementFactory.createProperty(part.getStyle());
            scalable.setPartName(part.getId());
            scalable.setName("G:scalable");
            scalable.setValue("false");
			
			// This list is live, so removing from it removes the table's own H:width. The child
			// widths were already removed by removeWidths.
			List props = part.getProperties();
			if(part.getProperty("H:width")!=null){
				props.remove(part.getProperty("H:width"));
			}
			// This step expects the part to carry both G:cell-spacing and H:cellpadding. It sets
			// them to 1 and 0.
			part.getProperty("G:cell-spacing").setValue("1");
			part.getProperty("H:cellpadding").setValue("0");
		}
	}
	
	// a table needs transforming if it contains a nested table
	// or a row with more than 2 cells
	private boolean needTableTransform(List parts) {
		// Each call has its own counter, so cells are counted per row. A row of 3 cells returns
		// true, while two rows of 2 cells each return false.
		int tdCount = 0;
		Part child = null; 
		List subParts = null;
		String clz;
		for(int i=0; i<parts.size(); i++) {
			child = (Part)parts.get(i);
			clz = child.getPartClass();
			if(clz.equals("G:Table"))
				return true;
			if(clz.equals("G:TableRow")){
				// The recursion goes only into G:TableRow children, so the children of a cell are
				// not examined here.
				if(needTableTransform(child.getParts()))
					return true;
			}
			else if(clz.equals("G:TableCell")){
				tdCount++;
	   			if(tdCount > 2) {
	   				return true;
	   			}
			}
		}
		return false;
	}
	private void modifyOriginalPart( Part part, String url, String anchorKey) throws ModelException {
		List props = null;
		Property p = null;
		List parts = part.getParts();
		// The returned lists are live, so they are walked from the end: walking forward would
		// skip every element that follows a removed one.
		for (int i = parts.size() - 1; i >= 0; i--) {
			Part child = (Part) parts.get(i);
			part.removePart(child);
		}
		props = part.getProperties();
		for (int i = props.size() - 1; i >= 0; i--) {
			p = (Property) props.get(i);
			part.removeProperty(p);
		}
	
		
			// now we change this table part to a link part
			part.setPartClass("G:Link");
			Property ref = UIMLElementFactory.createProperty(part.getStyle());
			ref.setPartName(part.getId());
			ref.setName("H:ref");
			ref.setValue(url);
			Property name = UIMLElementFactory.createProperty(part.getStyle());
			name.setPartName(part.getId());
			name.setName("H:name");
			name.setValue(anchorKey);
			Property text = UIMLElementFactory.createProperty(part.getStyle());
			text.setPartName(part.getId());
			text.setName("G:text");
			text.setValue("Click Icon to see original table <br>");
			Property src = UIMLElementFactory.createProperty(part.getStyle());
			src.setPartName(part.getId());
			src.setName("G:image-source");
			// Each of the four properties is tied to this part by its id and its style: H:ref
			// points to the generated page, H:name holds the anchor, and the other two give the
			// link's text and icon.
			src.setValue("/uimlserver/common/images/xx_table_xx.gif");
	}
	/**
	 * Writes a standalone page with a Back link to the anchor in the original page, the table
	 * itself, and a note about fit to screen; an error opening the file is printed and passed on.
	 */
	private void createNewUIMLFile( String fileName, String url, String  anchorKey, Part part) throws Exception {
		try {
			
			PrintWriter out = new PrintWriter( new FileWriter( new File( fileName)));
			out.println( "<?xml version=\"1.0\"?>");
			out.println( "<uiml>");
			out.println( "<interface>");
			out.println( "<structure>");
			out.println( "<part class=\"G:TopContainer\">");
			out.println(" <part class=\"H:Link\">");
			out.println("  <style>");
			out.println("   <property name=\"G:text\">Back</property>");
			// The Back link targets url#anchorKey, which matches the H:name given to the link part
			// in modifyOriginalPart.
			out.println("   <property name=\"H:ref\">" + url + "#" + anchorKey + "</property>");
			out.println("  </style>");
			out.println(" </part>");
			
			// The table's own UIML markup is placed inside the top container, between the Back
			// link and the note.
			out.println( part.toString());
			
			out.println(" <part class=\"G:Text\">");
			out.println("  <style>");
			out.println("   <property name=\"G:text\">Note: In order to see the original table size, please make sure you have the fit to screen option turned off</property>");
			out.println("  </style>");
			out.println(" </part>");
			out.println( "</part>");
			out.println( "</structure>");
			out.println( "</interface>");
			out.println( "<peers>");
			out.println( " <presentation base=\"GenericJH_1.1_Soltano_1.0\"/>");
			out.println( "</peers>");
			out.println( "</uiml>");
			out.flush();
			out.close();
		}catch ( Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	private void removeWidths(Part part) throws ModelException {
		List parts = part.getParts();
		List props = part.getProperties();
		Property widthProp = part.getProperty("H:width");
		// When the part has no H:width, contains returns false and the part is left alone. Only
		// String values are removed.
		if(props.contains(widthProp) && widthProp.getValue() instanceof String){
			String width = (String)widthProp.getValue();
			props.remove(widthProp);
		}
		// Recurses into all descendants, so every nested row and cell loses its width too.
		for (int i = 0; i < parts.size(); i++){
			removeWidths((Part)parts.get(i));	
		}
	}

	/**
	 *  Convert paths of the form ("/home/Soltano") to paths system can
	 *  understand, ex: on Windows (\\home\\Soltano)
	 */
  private String convertToFileSystemFormat(String pathName) {
  	// Empty tokens are skipped, so "/home/Soltano" becomes "home" + separator + "Soltano". The
  	// leading slash is dropped and doubled slashes collapse.
  	StringTokenizer st=new StringTokenizer(pathName,"/");
    String convertedPath="";
    while (st.hasMoreTokens())
    {
	   convertedPath += st.nextToken();
        if (st.hasMoreTokens()) convertedPath += File.separator;
    }
    return convertedPath;
  }
}
