/*
 * Prepares a part's label text for a Java UI. Plain text passes through unchanged. Text that
 * contains an unescaped | separator, or that must be underlined, becomes an HTML block with line
 * breaks, alignment and underlining. convert uses needsMarkup and mustUnderline to choose a path,
 * escapes "<", then calls convertPlainToHtml, which reads the alignment and mnemonic properties
 * from the same part. A per-part underline flag in Font.attributesMap is read by both paths and
 * removed once it has been applied.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * This class is responsible for performing splitting up multiple
 * lines from a single string separated by | characters
 */
public class MultiLineTextHandler implements Conversion
{
    private Part part = null; //g:Button etc
    private Property text = null; //text property
    private Property font = null; //g:font property

    public MultiLineTextHandler(final Part part)
        throws ModelException
    {
        // The text and g:font properties are looked up once, here. mustUnderline works from these
        // captured references, while convertPlainToHtml queries the part afresh on each call.
        this.part = part;
        this.text = this.part.getProperty("text");
        this.font = this.part.getProperty("g:font");
    }

    public Vector convert(final String value) throws Exception
    {
        Vector vect = new Vector();

        //look for un-escaped vertical bars and convert to HTML multi-line text if found
        if (!needsMarkup(value) && !this.mustUnderline())
        {
            vect.add(value);
        }
        else
        {
            // Escaping "<" first keeps user text from being read as tags. It also means this path
            // never reaches the "<html>" pass-through in convertPlainToHtml.
            String markup = this.convertPlainToHtml(value.replaceAll("<", "&lt;"));
            vect.add(this.cdataWrapper(markup));
        }
        return vect;
    }

    /**
     * When the part has a g:font property, it alone decides: the text is underlined only if the
     * font value contains "underline" in any case. Without g:font, a text property makes the
     * stored attribute flag decide. With neither, or with a null font value, the result is false.
     */
    private boolean mustUnderline()
    {
        Object fontValue = null;
        if (this.font != null)
        {
            if ((fontValue = this.font.getValue()) != null)
            {
                if (fontValue.toString().toLowerCase().indexOf("underline") >= 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        else if (this.text != null)
        {
            String check =
                Font.attributesMap.get(this.part.getId() + ".underline");
            if (check != null && check.equalsIgnoreCase("true"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    public static boolean needsMarkup(String value)
    {
        if (value == null)
        {
            return false;
        }
        // The bar must follow some character other than a backslash. So "a|b" needs markup, "a\|b"
        // does not, and a bar in first position alone, as in "|b", gives false.
        if (value.matches(".*[^\\\\]\\|.*"))
        {
            //unescaped vertical bar found
            return true;
        }
        return false;
    }

    public String convertPlainToHtml(String value) throws ModelException
    {
        if (value == null)
        {
            return null;
        }

        // Alignment defaults to center. A value containing "left" is tested before one containing
        // "right", in either case, and g:horizontalalign takes precedence over
        // horizontalAlignment.
        String justify = "center";
        Property property = this.part.getProperty("g:horizontalalign");
        if (property == null)
        {
            property = this.part.getProperty("horizontalAlignment");
        }
        if (property != null)
        {
            String checkJustify = property.getValue().toString();
            if (checkJustify.toLowerCase().indexOf("left") != -1)
            {
                justify = "left";
            }
            else if (checkJustify.toLowerCase().indexOf("right") != -1)
            {
                justify = "right";
            }
        }

        String underline = null;
        // The mnemonic letter comes from the first character of g:mnemonic. Failing that, a
        // numeric mnemonic property is read as a character code, so "83" gives "S". A non-numeric
        // value leaves no letter to underline.
        property = this.part.getProperty("g:mnemonic");
        if (property != null)
        {
            String checkMnemonic = property.getValue().toString();
            checkMnemonic = checkMnemonic.toUpperCase();
            if (checkMnemonic.length() >= 1)
            {
                underline = checkMnemonic.substring(0, 1);
            }
        }
        else
        {
            if ((property = this.part.getProperty("mnemonic")) != null)
            {
                try
                {
                    Character kchar = (char)Integer.parseInt(property.getValue().toString());
                    String checkMnemonic = kchar.toString();
                    underline = checkMnemonic.toUpperCase();
                }
                catch (NumberFormatException nfe)
                {
                    //continue as if property missing
                }
            }
        }

        String text;

        if (value.startsWith("<html>"))
        {
            text = value;
        }
        else
        {
            if (underline != null)
            {
                // Only the first case-insensitive match is underlined. The original character's
                // case is kept.
                // The letters of an escaped "<" are blanked out of the search.
                int ubIdx = value.toUpperCase().replace("&LT;", "\0\0\0\0").indexOf(underline);
                // Swapping the four letters of "&LT;" for four NULs keeps every position aligned
                // with value. For example, "&lt;Last" with mnemonic L finds index 4 and gives
                // "&lt;<u>L</u>ast".
                if (ubIdx >= 0)
                {
                    value = value.substring(0, ubIdx)
                        + "<u>"
                        + value.substring(ubIdx, ubIdx + 1)
                        + "</u>"
                        + value.substring(ubIdx + 1);
                }
            }

            // The flag is removed after use, so converting the same part again does not apply it
            // twice. The font-based underline applies only when the flag is absent.
            Object check = Font.attributesMap.get(this.part.getId() + ".underline");
            if (check != null && check.toString().equalsIgnoreCase("true"))
            {
                value = "<u>" + value + "</u>";
                Font.attributesMap.remove(this.part.getId() + ".underline");
            }
            else if ((this.font != null)
                     && (this.font.getValue().toString().toLowerCase().indexOf("underline") >= 0))
            {
                //java does not complain about nesting the same tag type
                value = "<u>" + value + "</u>";
            }

            // Use non-breaking spaces
            value = value.replaceAll(" ", "&nbsp;");

            //find any | characters not escaped and convert to <BR>
            text = "<html><div align=" + justify + ">"
               +  value.replaceAll("(?<=[^\\\\])\\|", "<br>")
               + "</div></html>";
            // remove any escaping characters.
            text = text.replaceAll("\\\\\\|", "\\|");
        }
        // For example, "One|Two\|Three" with no alignment or underline returns "<html><div
        // align=center>One<br>Two|Three</div></html>". Any spaces would have become &nbsp; so that
        // they are kept.
        return text;
    }

    private String cdataWrapper(String input)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(input);
        return sb.toString();
    }
}
