/*
 * Reads and writes named properties of a UIML part as strings or sizes, and formats fractions as
 * percentages; addNewPropertyNotExists writes only when the ID is missing, by going through
 * addNewProperty.
 */
package com.soltano.transform.engine.helper.common;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;

import java.awt.Dimension;

/**
 * Utility class.
 *
 */
public class Utilities {
    /**
     * Uses "g:size" as the default property ID.
     */
    public static Dimension getSize(Part p) throws ModelException {
        return getSize(p, "g:size");
    }

    /**
     * Expects a value like "640,480"; a missing property, a value with fewer than two comma fields
     * or a non-integer field gives null instead of an exception.
     */
    public static Dimension getSize(Part p, String propID) throws ModelException {
        Dimension ret = new Dimension();
        if (p.getProperty(propID) == null) {
            return null;
        }
        String[] size = p.getProperty(propID).getValue().toString().split(",");
        // Indexing size[1] on a single-field value throws inside this try, so that case also ends
        // in null.
        try {
            ret.setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            return ret;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the property is absent, otherwise its value converted by toString.
     */
    public static String getProperty(Part p, String propID)
                                     throws ModelException {
        if (p.getProperty(propID) == null) {
            return null;
        }
        return p.getProperty(propID).getValue().toString();
    }

    public static void addNewProperty(Part p, String propID, Object value)
                                      throws ModelException {
        // The new property is built in the part's style before the old one is removed.
        Property property = UIMLElementFactory.createProperty(p.getStyle());
        /* Remove any old property with this ID so the new one
           replaces it instead of being added next to it. */
        p.removeProperty(p.getProperty(propID));
        property.setName(propID);
        property.setValue(value);
    }

    public static void addNewPropertyNotExists(Part p, String propID,
                                               Object value)
                                               throws ModelException {
        if (p.getProperty(propID) == null) {
            addNewProperty(p, propID, value);
        }
    }

    /**
     * Multiplies by 100 and uses Double's text form, so 0.5 gives "50.0%" and 1.0 gives "100.0%".
     */
    public static String toPercent(double coeff) {
        Double deval = new Double(coeff*100.0);
        String ret = deval.toString();
        ret += "%";
        return ret;
    }

}
