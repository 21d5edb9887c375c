package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class Font2D implements Conversion {
    private static final String FONT_SEPARATOR = "-";
    private Part part = null;
	public Font2D(Part part) {
		this.part = part;
	}

    /** Transform a font in tesuji to a font in java, failsafe.
     * return name-style-size if valid, Default-Plain-12 otherwise
     **/
    public Vector convert(String value) throws Exception {
        Vector retObj = new Vector();
        // Same name, style and size handling as Font, except that no parenthesised suffix is kept.
        String[] tokens = value.split(FONT_SEPARATOR);
        try {
            String ret = "";
            //the last 2 tokens are style and size and not part of the font name
            // so we combine them
            for (int i = 0; i < tokens.length-2; i++) {
                ret += tokens[i];
                if (i != tokens.length-3) {//all but last one
                    ret += FONT_SEPARATOR;
                }
            }
            String fontStyle = getStyle(tokens[tokens.length-2]);
            String fontSize  = tokens[tokens.length-1];
            ret += FONT_SEPARATOR+fontStyle+FONT_SEPARATOR+fontSize;            
            retObj.add(ret);
        } catch (IndexOutOfBoundsException ie) {
            //failsafe : returns a size of 12 in the default font
            retObj.add("Default"+FONT_SEPARATOR+"Plain"+FONT_SEPARATOR+"12");
        }
        return retObj;
        
    }
    /** Converts the style to a java font style name and sets the part's underline property **/
    //TODO: do I need to check for more than 3 keywords like underline boxed... ? 
    private String getStyle(String tesujiFontStyle) throws ModelException {
        String[] styleTokens = tesujiFontStyle.split(",");
        boolean bold = false;
        boolean italic = false;
        boolean underline = false;
        for (int i = 0; i < styleTokens.length; i++) {
            if (styleTokens[i].equalsIgnoreCase("Bold")) {
                bold = true;
            } else if (styleTokens[i].equalsIgnoreCase("Italic")) {
                italic = true;
            } else if (styleTokens[i].equalsIgnoreCase("Underline")) {
                underline = true;
            }
        }
        // Unlike Font, this writes to the part on every call, setting underline to either true or
        // false.
        if(underline)
        	this.part.setProperty("underline", "true");
        else 
        	this.part.setProperty("underline", "false");
        
        if (bold && italic) {
            return "BoldItalic";
        } else if (bold) {
            return "Bold";
        } else if (italic) {
            return "Italic";
        }
        return "Plain";
    }

}
