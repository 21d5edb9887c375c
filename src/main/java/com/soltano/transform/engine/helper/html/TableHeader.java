/*
 * Marks each table cell of a header row with the G:TableCell.Th rendering, then drops the row's
 * g:header marker, so that only rows whose g:header value reads "true" are changed.
 */
package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.LinkedList;
import java.util.List;

public class TableHeader implements Helper
{
  public TableHeader() {}

  public void help(Part part) throws Exception
  {
    List headerParts = new LinkedList();
    // The comparison ignores case, so a g:header value of "TRUE" also matches.
    if (part.getPartClass().equalsIgnoreCase("G:TableRow") &&
      part.getProperty("g:header") != null &&
      part.getProperty("g:header").getValue().toString().equalsIgnoreCase("true"))
    {
      List parts = part.getParts();
      for (int i = 0; i < parts.size(); i++)
      {
        Part cellPart = (Part) parts.get(i);
        Property dummy = null;
        // A cell that already has a rendering keeps it, and children that are not table cells are
        // skipped.
        if (cellPart.getPartClass().equalsIgnoreCase("G:TableCell") && cellPart.getProperty("rendering") == null)
        {
          dummy = UIMLElementFactory.createProperty(cellPart.getStyle());
          dummy.setName("rendering");
          dummy.setValue("G:TableCell.Th");
        }
      }	// end of for i loop
      // Once g:header is removed, a second pass over the same row fails the check above and
      // changes nothing.
      part.removeProperty(part.getProperty("g:header")); // don't need it anymore
    } else
    {
      return;
    }
  } // END of help method
} // END of TableHeader
