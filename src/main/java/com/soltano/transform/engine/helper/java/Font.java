package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Conversion;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Font implements Conversion {
    private static final String FONT_SEPARATOR = "-";
    private Part part = null;
    /**
     * Shared across all instances and never cleared; keys take the form "partId.underline".
     */
    public static final Map<String, String> attributesMap = new HashMap<>();

	public Font( Part part ) {
		this.part = part;
	}

    /** Transform a font in tesuji to a font in java, failsafe.
     * return name-style-size if valid, Default-Plain-12 otherwise
     **/
    public Vector convert(String value) throws Exception {
        Vector retObj = new Vector();
        // The font name may itself contain '-', so only the last two tokens are style and size;
        // "Times-New-Bold-14" becomes "Times-New-Bold-14" with the style normalised.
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
    /** Converts the style to a java font style name **/
    //TODO: do I need to check for more than 3 keywords like underline boxed... ? 
    private String getStyle(String tesujiFontStyle) throws ModelException {
        String suffix = "";
        // a parenthesised suffix is kept and appended to the style name
        if (tesujiFontStyle.contains("(")) {
        	int index = tesujiFontStyle.indexOf("(");
        	suffix = tesujiFontStyle.substring(index);
        	tesujiFontStyle = tesujiFontStyle.substring(0, index);
        }
        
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
        // underline is recorded per part id for text parts
        if(underline){
        	Property text = this.part.getProperty("g:text");
        	if(text!=null && text.getValue() instanceof String){
        		attributesMap.put(this.part.getId()+".underline", "true");
        	}
        }
        if (bold && italic) {
            return "BoldItalic"+suffix;
        } else if (bold) {
            return "Bold"+suffix;
        } else if (italic) {
            return "Italic"+suffix;
        }
        return "Plain"+suffix;
    }

}
