/*
 * Translates a grid bag keyword, compared without regard to case, into the upper-case constant
 * name of the same spelling used by java.awt.GridBagConstraints. The result is returned as a
 * one-element Vector through the Conversion interface. Anchors, fill modes and the RELATIVE and
 * REMAINDER sizes are all handled by one if-else chain.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class GridBagConstraints implements Conversion
{
    public Vector convert(String value) throws Exception
    {
        Vector vect = new Vector();

        // Each test ignores case, so "North", "NORTH" and "north" all give "NORTH". The first
        // match wins, so exactly one element is added. A null value throws NullPointerException
        // here.
        if (value.equalsIgnoreCase("relative"))
        {
            vect.add("RELATIVE");
        }
        else if (value.equalsIgnoreCase("remainder"))
        {
            vect.add("REMAINDER");
        }
        else if (value.equalsIgnoreCase("north"))
        {
            vect.add("NORTH");
        }
        else if (value.equalsIgnoreCase("south"))
        {
            vect.add("SOUTH");
        }
        else if (value.equalsIgnoreCase("east"))
        {
            vect.add("EAST");
        }
        else if (value.equalsIgnoreCase("west"))
        {
            vect.add("WEST");
        }
        else if (value.equalsIgnoreCase("northwest"))
        {
            vect.add("NORTHWEST");
        }
        else if (value.equalsIgnoreCase("northeast"))
        {
            vect.add("NORTHEAST");
        }
        else if (value.equalsIgnoreCase("southwest"))
        {
            vect.add("SOUTHWEST");
        }
        else if (value.equalsIgnoreCase("southeast"))
        {
            vect.add("SOUTHEAST");
        }
        else if (value.equalsIgnoreCase("center"))
        {
            vect.add("CENTER");
        }
        else if (value.equalsIgnoreCase("pagestart"))
        {
            // Compound keywords are written without separators in the input but get an underscore
            // in the output; for example, "pageStart" becomes "PAGE_START".
            vect.add("PAGE_START");
        }
        else if (value.equalsIgnoreCase("pageend"))
        {
            vect.add("PAGE_END");
        }
        else if (value.equalsIgnoreCase("linestart"))
        {
            vect.add("LINE_START");
        }
        else if (value.equalsIgnoreCase("lineend"))
        {
            vect.add("LINE_END");
        }
        else if (value.equalsIgnoreCase("firstlinestart"))
        {
            vect.add("FIRST_LINE_START");
        }
        else if (value.equalsIgnoreCase("firstlineend"))
        {
            vect.add("FIRST_LINE_END");
        }
        else if (value.equalsIgnoreCase("lastlinestart"))
        {
            vect.add("LAST_LINE_START");
        }
        else if (value.equalsIgnoreCase("lastlineend"))
        {
            vect.add("LAST_LINE_END");
        }
        else if (value.equalsIgnoreCase("both"))
        {
            vect.add("BOTH");
        }
        else if (value.equalsIgnoreCase("vertical"))
        {
            vect.add("VERTICAL");
        }
        else if (value.equalsIgnoreCase("horizontal"))
        {
            vect.add("HORIZONTAL");
        }
        else if (value.equalsIgnoreCase("none"))
        {
            vect.add("NONE");
        }
        else
        {
            // Any other value passes through unchanged, including a number, an empty string, or an
            // already converted name such as "PAGE_START", which does not equal "pagestart".
            vect.add(value);
        }

        return vect;
    }
}
