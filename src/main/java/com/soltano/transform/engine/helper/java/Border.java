/*
 * Turns the g:border, g:bordercolor, g:borderwidth, g:title and g:padding properties of a part
 * into a single Java border spec string held in g:border. doBorder collects these properties into
 * a map. createJavaBorderString picks the border kind from the g:border value and hands line and
 * titled borders to computeLineBorder and computeTitledBorder, which append the color (through
 * RGBtoHex) and the width. Padding is turned into an EmptyBorder spec and joined in front of a
 * CompoundBorder. Afterwards the auxiliary properties are removed from the part.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.RGBtoHex;

import java.util.HashMap;
import java.util.Map;

public class Border implements Helper {

    /**
     * @see com.soltano.transform.engine.Helper#help(com.soltano.dom.uiml.Part)
     */
    public void help(Part part) throws Exception {
        doBorder(part);
    }

    private void doBorder(Part part) throws ModelException {
        Property gBorderProperty = null;
        
        // Top-level windows and dialogs keep their own frame, so they are skipped.
        if (   part.getPartClass().equals("G:TopContainer")
            || part.getPartClass().equals("G:MdiTopContainer")
            || part.getPartClass().equals("G:Dialog")   ) {
            //we are not transforming on the outside border for a JFrame
            return;
        }
         
        gBorderProperty = part.getProperty("g:border");
        // A part that has only a g:title still gets a titled border: a new g:border with the value
        // "titled" is made for it.
        if (gBorderProperty == null) {
            Property titleProperty = part.getProperty("g:title");
            if (titleProperty == null) {
                return;
            } else {
                gBorderProperty = UIMLElementFactory.createProperty(part.getStyle());
                gBorderProperty.setName("g:border");
                gBorderProperty.setValue("titled");
            }
        }
        
        Property gBorderColorProperty = part.getProperty("g:bordercolor");
        Property gBorderWidthProperty = part.getProperty("g:borderwidth");
        Property gTitleProperty = part.getProperty("g:title");
        Property gPaddingProperty = part.getProperty("g:padding");
        Map borderSpecMap = new HashMap();
        borderSpecMap.put("border", gBorderProperty);
        borderSpecMap.put("color", gBorderColorProperty);
        borderSpecMap.put("width", gBorderWidthProperty);
        borderSpecMap.put("title", gTitleProperty);
        borderSpecMap.put("padding", gPaddingProperty);
        
	        
	    String borderString = createJavaBorderString(borderSpecMap);
	    if (borderString == null) {	        
	        // A null result means the style gave no border, for example "titled" without a title.
	        // The g:border property is then dropped.
	        part.removeProperty(gBorderProperty);
	    } else {
	        gBorderProperty.setValue(borderString);
	    }
	    // These properties are removed whether or not they were used, so they never pass on to the
	    // output.
	    part.removeProperty(part.getProperty("g:padding"));
	    part.removeProperty(part.getProperty("g:bordercolor"));
	    part.removeProperty(part.getProperty("g:borderwidth"));
	   
	    part.removeProperty(part.getProperty("g:title"));

    }

    /** Create the java equivalent to the properties defined in the DomModel. <br>
     * Entries of the map: <br>
     * - border: the type of the border (required) <br>
     * - color: the color of the border (optional) <br>
     * - width: the width of the line border (optional) <br>
     * - title: the title (optional but required when using titled border) <br>
     * - padding: the padding, this will add another border (optional). <br>
     * @param borderSpecMap
     * @return the java string for the border
     **/
    private String createJavaBorderString(Map borderSpecMap) {
        String borderString = null;
        
        Property borderProperty = (Property)borderSpecMap.get("border");
        Property titleProperty  = (Property)borderSpecMap.get("title");
        Property paddingProperty = (Property)borderSpecMap.get("padding");
    	// Lowercasing makes "Line" and "LINE" both match "line".
    	String borderStyle = borderProperty.getValue().toString().toLowerCase();
    	if (borderStyle.equals("etchedin")) {
    	    borderString = "EtchedBorder,LOWERED";
    	} else if (borderStyle.equals("etchedout")) {
    	    borderString = "EtchedBorder,RAISED";
    	} else if (borderStyle.equals("line")) {
        	borderString = computeLineBorder(borderSpecMap);
    	} else if (borderStyle.equals("beveled")) {
    	    borderString = "BevelBorder,RAISED";
    	} else if (borderStyle.equals("recessed")) {
    	    borderString = "BevelBorder,LOWERED";
    	}  else if (borderStyle.equals("titled-etchedin")) {
    	    // As with "titled", without a title the titled border is ignored.
    	    borderString = titleProperty == null ? null : "TitledBorderEtchedIn,"+titleProperty.getValue().toString();
    	} else if (borderStyle.equals("titled")) {
    	    //!! if there is no title, the titled border is ignored
    	    if (titleProperty == null || titleProperty.getValue() == null) {
    	        // ignore
    	    } else {
    	        borderString = computeTitledBorder(borderSpecMap);
    	    }
    	} else {
    	    // An unrecognised style still shows a border: a titled border whose title reads
    	    // "Unknown Border Type".
    	    borderString = "TitledBorder,Unknown Border Type";
    	}
    	
    	if (paddingProperty != null) {
    	    try {
    	        // For example, padding "10,4" gives "EmptyBorder,2,5,2,5", so a plain line border
    	        // becomes "CompoundBorder:LineBorder,default,1:EmptyBorder,2,5,2,5". With a value
    	        // count other than 2 or 4, EmptyBorder returns an empty Vector and elementAt(0)
    	        // throws. The exception is caught, so the padding is ignored.
    	        String paddingBorder =
    	            (new EmptyBorder()).convert(paddingProperty.getValue().toString()).elementAt(0).toString();

    	        if (borderString != null) {
    	            borderString = "CompoundBorder:"+borderString+":"+paddingBorder;
    	        } else {
    	            borderString = paddingBorder;
    	        }
    	    } catch (Exception e) {
    	    }
	    }
    	
    	return borderString;
    }

    private String computeLineBorder(Map borderSpecMap) {
        // Builds "LineBorder,<color>,<width>". The color defaults to "default" and the width to
        // "1", so a width of 3 with no color gives "LineBorder,default,3".
        String ret = "LineBorder";
        Property gColor = (Property)borderSpecMap.get("color");
        Property gWidth = (Property)borderSpecMap.get("width");
        if (gColor != null) {
            String trgb = 
               (new RGBtoHex()).convert(gColor.getValue().toString(), false, false).elementAt(0).toString();
            ret += ","+trgb;
        } else {
            ret += ","+"default";
        }
        if (gWidth != null) {
            ret += ","+gWidth.getValue().toString();
        } else {
            ret += ","+"1";
        }
        return ret;
    }

    private String computeTitledBorder(Map borderSpecMap) {
        // Builds "TitledBorder,<title>,<color>,<width>" with the same defaults as
        // computeLineBorder. It is only called after the title has been checked to be non-null.
        String ret = "TitledBorder";
        
        Property gTitle = (Property)borderSpecMap.get("title");
        Property gColor = (Property)borderSpecMap.get("color");
        Property gWidth = (Property)borderSpecMap.get("width");
        
        if (gTitle != null) {
            String title = gTitle.getValue().toString();
            ret += ","+title;
        }
        if (gColor != null) {
            String trgb = 
               (new RGBtoHex()).convert(gColor.getValue().toString(), false, false).elementAt(0).toString();
            ret += ","+trgb;
        } else {
            ret += ","+"default";
        }
        if (gWidth != null) {
            ret += ","+gWidth.getValue().toString();
        } else {
            ret += ","+"1";
        }
        
        return ret;
    }

}
