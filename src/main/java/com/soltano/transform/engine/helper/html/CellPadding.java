package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.CommaSplitter;

import java.util.Vector;

/**
 * The CellPadding helper class.  Sets the cell padding of the Table
 * enclosing a part.
 * 
 */
public class CellPadding implements Helper
{

    /**
     * These fields hold per-call state and are reset at the start of every help call, so a single
     * instance must not be used by concurrent callers.
     */
    Part origPart;
    Property padding;
    boolean paddingExists;
    String paddingTop;
    String paddingLeft;
    String paddingBottom;
    String paddingRight;

	/* (non-Javadoc)
	 * @see com.soltano.transform.engine.Helper#help(com.soltano.dom.uiml.Part)
	 */
    public void help(Part p) throws Exception
    {
        CommaSplitter spl = new CommaSplitter();
        
        /* Initialize variables */
        padding = null;
        paddingExists = false;
        paddingTop = "0";
        paddingLeft = "0";
        paddingBottom = "0";
        paddingRight = "0";
        origPart = p;

        /* Read the G:padding property as top, left, bottom, right. */
        padding = origPart.getProperty("G:padding");
        // G:padding must yield at least four tokens after splitting on commas or whitespace; fewer
        // throws ArrayIndexOutOfBoundsException. The lookup uses the exact case "G:padding".
        if (padding != null) {
            paddingExists = true;
            
            Vector paddings = spl.convert((String)padding.getValue());
            paddingTop = (String)paddings.elementAt(0);
            paddingLeft = (String)paddings.elementAt(1);
            paddingBottom = (String)paddings.elementAt(2);
            paddingRight = (String)paddings.elementAt(3);
        }
        
        /* Find the parent Table of this part and set its cell
         * padding to a fixed value.
         */
        System.out.println("Hello world");
        // The table's padding is set to a fixed 15, not to the values parsed above.
        Part parentTable = getParentTable(origPart);
        if (parentTable != null) {
            System.out.println("Parent found");
            setCellPadding(parentTable, "15");
        } else {
            System.out.println("No parent table found");
        }
    }
    

    /**
     * The getParentTable walks up the UIML DOM from the child looking
     * for the most recent enclosing Part element of type Table.  If
     * one is found, it is returned.  If the root is reached without
     * finding a Table, null is returned.  Right now this method says
     * there cannot be textboxes or non-Part objects between the
     * origin of a part and its Table declaration.
     *
     * @param p The part to start from.
     */
    private Part getParentTable(Part p) throws Exception
    {
        Part parentPart;
        UIMLElement parent;
        /* Stop unless the parent is a Part. */
        parent = (UIMLElement)p.getParent();
        // The search stops at the first non-Part ancestor, so a table above such an element is
        // never found.
        if (parent != null && parent instanceof Part) {
            parentPart = (Part)parent;
        } else {
            return null;
        }
        /* Preliminary base case: */
        if (parentPart.getPartClass().equals("Table")) {
            return parentPart;
        } else {
            // Recursion depth equals the number of Part ancestors between this part and the table.
            return getParentTable(parentPart);
        }
    }

    /**
     * The setCellPadding sets the CellPadding value of a Part
     *
     * @param p The part to set.
     * @param value The new padding size in px.
     */
    private void setCellPadding(Part p, String value) throws Exception
    {
        // The lookup key is "H:cellpadding", the name a newly created property is given.
        Property cellpadding = p.getProperty("H:cellpadding");
        if (cellpadding != null) {
            cellpadding.setValue(value);
        } else {
            // The new property is created in the table's style and bound to the table
            // through setPartName with the table's ID.
            cellpadding = UIMLElementFactory.createProperty(
                         p.getStyle());
            cellpadding.setPartName(p.getId());
            cellpadding.setName("H:cellpadding");
            cellpadding.setValue(value);
        }
    }

}
