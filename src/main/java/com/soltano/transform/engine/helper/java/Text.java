package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.RGBtoHex;

/**
 * The Text Helper creates an HTML formatted string for the text
 * of a Part by inspecting style properties of the part.
 * Keywords covered are paragraph, line break, font color, font size,
 * bold, italic, underline and strike.
 * The conversion is implemented in two steps. The first step is checking
 * if a text was defined for the part. If a 'text'-property
 * exists, it is combined with 'formatting' information.
 * The second task is to transform the formatting
 * information of the style properties into a format in HTML, which is called
 * formatting string. This formatting string is a combination of various
 * constants depending on the information present.
 */
public class Text implements Helper {

    /** 
     * This helper modifies the Part directly.
     * 
     * It reads the style properties of the part (g:text, g:bold, g:underline, g:italic,
     * g:strike, g:break, g:fgcolor, g:font) and replaces the g:text property
     * with the formatted text.
     *
     * @see com.soltano.transform.engine.Helper#help(Part)
     */
    @Override
    public void help(Part p) throws Exception {
        Property textProperty = null;
        String newText = null;

        // Both branches replace g:text; with no text property the concatenation in getFormat
        // writes the literal "null" between the tags.
        if (p.getProperty("g:text") == null) {
            // supplement text
            newText = getFormat(p, null);
            applyConvertedTextValue( p, newText );
        } else {
            // supplement text
            newText = getFormat(p, p.getProperty("g:text").getValue().toString());
            applyConvertedTextValue( p, newText );
        }
    }

    /**
     * Method getFormat. This is the primary method of the TextHelper
     *
     * The formatting information is found and interpreted, then the
     * formatting properties are removed from the part.
     *
     * @param p the checked part
     * @param text The text of the label to be supplemented by formatting information
     * @return a formatting string for the label including the text
     */
    private String getFormat(Part p, String text) throws Exception {
        StringBuffer openStack = new StringBuffer();
        StringBuffer closeStack = new StringBuffer();

        // Each setter prepends its opening tag and appends its closing tag, so tags added later
        // wrap the earlier ones and closing tags come out in reverse order, e.g. "<b><p>" + text +
        // "</p></b>".
        setBreaks(p, openStack, closeStack);
        setFont(p, openStack, closeStack);	
        setTextFormatting(p, openStack, closeStack);

        // Removal happens only after all setters have read the properties; g:fgcolor and g:font
        // are left on the part.
        p.removeProperty(p.getProperty("g:bold"));
        p.removeProperty(p.getProperty("g:strike"));
        p.removeProperty(p.getProperty("g:italic"));
        p.removeProperty(p.getProperty("g:underline"));
        p.removeProperty(p.getProperty("g:break"));

        // A null text becomes the word "null" through string concatenation.
        return (new String(openStack + text + closeStack));
    }

    /**
     * Method setTextFormatting sets <b> for bold, <i> for italic, <u> for underline and <s>
     * for strike in the StackBuffers.
     *
     * @param p
     * @param openStack
     * @param closeStack
     * @throws ModelException
     */
    private void setTextFormatting(Part p, StringBuffer openStack, StringBuffer closeStack) throws ModelException {
        Property bold, italic, underline, strike;

        bold = p.getProperty("g:bold");
        // Only the value "true", compared case-insensitively, turns a style on; any other value is
        // ignored.
        if (bold != null && bold.getValue().toString().equalsIgnoreCase("true")) {
            closeStack.append("</b>");
            openStack.insert(0, "<b>");
        }
        italic = p.getProperty("g:italic");
        if (italic != null && italic.getValue().toString().equalsIgnoreCase("true")) {
            closeStack.append("</i>");
            openStack.insert(0, "<i>");
        }
        underline = p.getProperty("g:underline");
        if (underline != null && underline.getValue().toString().equalsIgnoreCase("true")) {
            closeStack.append("</u>");
            openStack.insert(0, "<u>");
        }
        strike = p.getProperty("g:strike");
        if (strike != null && strike.getValue().toString().equalsIgnoreCase("true")) {
            closeStack.append("</s>");
            openStack.insert(0, "<s>");
        }
    }

    /**
     * Method setBreaks sets <br> for line-breaks and <p> for paragraph in the two StackBuffers
     *
     * @param p
     * @param openStack
     * @param closeStack
     */
    private void setBreaks(Part p, StringBuffer openStack, StringBuffer closeStack) throws ModelException {
        Property linebreak;

        linebreak = p.getProperty("g:break");
        if (linebreak == null) {
            return;
        }
        // A "line" break adds only an opening <br> with no closing tag; any other value adds
        // nothing.
        if (linebreak.getValue().toString().equalsIgnoreCase("paragraph")) {
            closeStack.append("</p>");
            openStack.insert(0, "<p>");
        }
        if (linebreak.getValue().toString().equalsIgnoreCase("line")) {
            openStack.insert(0, "<br>");
        }
    }

    /**
     * Method setFont sets <font attr="val"> for a foreground color and a font size
     * in the stack buffers.
     *
     * @param p
     * @param openStack
     * @param closeStack
     */
    private void setFont(Part p, StringBuffer openStack, StringBuffer closeStack) throws Exception {
        Property color, font;
        String colorString = null;
        String size = null;

        color = p.getProperty("g:fgcolor");
        if (color != null) {
            // Only the first element of the converted vector is used as the color attribute value.
            colorString = (String) (new RGBtoHex().convert(p.getProperty("g:fgcolor").toString(), true, false).elementAt(0));
        }

        font = p.getProperty("g:font");
        if (font != null) {
            String fontStr = font.toString();

            // The font is expected as family-style-size, so for "serif-Bold-18" the size is "18";
            // fewer than three fields leaves the size unset.
            String strArr[] = fontStr.split("-");
            if (strArr.length >= 3) {
                size = strArr[2];
            }
        }

        // the font color or the font size can cause this, they are the only tags supported here
        if (colorString == null && size == null) {
            return;
        }

        String fontTags = new String();

        fontTags += "<font";

        if (colorString != null) {
            fontTags += " color=" + colorString;
        }
        if (size != null) {
            fontTags += " size=" + convertToRelativeFontSize(size);
        }

        fontTags += ">";

        openStack.insert(0, fontTags);
        closeStack.append("</font>");
    }

    /**
     *  Converts a font size from the Java (absolute) value to the HTML
     *  (relative) value.
     * 
     * @param fontSize font size
     * @return         The relative font size
     */
    private String convertToRelativeFontSize(String fontSize) {
        int size;

        try {
            size = Integer.parseInt(fontSize);
        } catch (NumberFormatException e) {
            // choose 3 for medium font size
            return "3";
        }

        // Maps point sizes onto HTML sizes 1 to 7, e.g. 14 gives "3" and 28 gives "6"; any size
        // above 30 gives "7".
        if (size <= 6) {
            return "1";
        }
        if (size <= 12) {
            return "2";
        }
        if (size <= 16) {
            return "3";
        }
        if (size <= 20) {
            return "4";
        }
        if (size <= 24) {
            return "5";
        }
        if (size <= 30) {
            return "6";
        }
        return "7";
    }

    /**
     * Method applyConvertedTextValue replaces the g:text property of the part
     * with the given text value.
     *
     * @param p
     */
    private void applyConvertedTextValue(Part p, String textValue) throws ModelException {
        // The old property is removed before a new g:text is created on the part's style, so only
        // the new value remains.
        p.removeProperty(p.getProperty("g:text"));

        Property prop = UIMLElementFactory.createProperty(p.getStyle());

        prop.setName("g:text");
        // Every angle bracket, including those of the generated tags, is escaped before storing.
        prop.setValue(quashEntities(textValue));
    }

    /** 
     * Quash < and >
     * @param orig Original string
     * @return Original string with < and > escaped
     */
    private String quashEntities(String orig) {
        StringBuffer buf = new StringBuffer();
        // Only '<' and '>' are escaped; '&' and quotes pass through unchanged.
        for (int i = 0; i < orig.length(); i++) {
            if (orig.charAt(i) == '<') {
                buf.append("&lt;");
            } else if (orig.charAt(i) == '>') {
                buf.append("&gt;");
            } else {
                buf.append(orig.charAt(i));
            }
        }
        System.out.println(buf.toString());
        return buf.toString();
    }
}
