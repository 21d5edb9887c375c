package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.CommaSplitter;

import java.util.List;
import java.util.Vector;

/**
 *
 * Workhorse for padding, this class splits padding properties into four
 * parts, which are then used in creating a table whos corners are
 * made of small images and have the main content in the center. The
 * style of the cells of this table should match the background-color
 * of this part.
 * 
 */

public class Padding implements Helper 
{
  Part origPart;
  Property padding;
  boolean paddingExists;
  String paddingTop, paddingLeft, paddingBottom, paddingRight; //in pixels

  public Padding() {}

  /**
   * Resets all state first because one instance may be reused across parts; values from a previous
   * part never carry over.
   */
  public void help(Part part) throws Exception 
  {
    CommaSplitter splitter = new CommaSplitter();
    padding = null;
    paddingExists = false;

    // Defaults of "0" leave the part unpadded when no G:padding property is present.
    paddingTop = "0";
    paddingLeft = "0";
    paddingBottom = "0";
    paddingRight = "0";

    origPart = part;
    padding = part.getProperty("G:padding");

    if (padding != null) 
    {
      paddingExists = true;
      // The value must split into at least four entries, read in the order top, left, bottom,
      // right; fewer throws on the missing index.
      Vector values = splitter.convert((String) padding.getValue());
      paddingTop = (String) values.elementAt(0);
      paddingLeft = (String) values.elementAt(1);
      paddingBottom = (String) values.elementAt(2);
      paddingRight = (String) values.elementAt(3);
      constructThreeCellPadding(paddingTop, paddingLeft, paddingBottom, paddingRight);
    }
  }// end of help method

  // This constructs the image table for the padding of a part
  private void constructThreeCellPadding(String top, String left, String bottom, String right) throws Exception 
  {
    // The same spacer image is stretched to the padding size in each cell, so only its width and
    // height matter.
    String 	imgStr = "../../common/uiml/images/blank1.gif";

    // Dealing with trivial case
    if ( left.equals("0") && right.equals("0") )
      return;

    // Some positivity checks. The table needs height and width to work.
    if ( top.equals("0"))
      top = "1";
    // A zero top or bottom becomes "1" so the spacer image keeps a nonzero height; left and right
    // are not adjusted this way.
    if ( bottom.equals("0"))
      bottom = "1";

    Part padTable, padInnerTable, padTr, padTdTop, padImgTop, padTdMid, padImgBottom;
    Property dummy;

    // The outermost one cell table
    padTable = UIMLElementFactory.createPart(origPart);
    padTable.setPartClass("Td");
  
    // get bgcolor from original part and set it to NewPArt
    // NB, this needs to be set from a let
    if ( (dummy = getProperty("G:background-color")) != null) 
    {
      dummy.setName("bgcolor");
      // The copied background colour is renamed and attached to the new outer cell so the padding
      // shows the part's own colour.
      dummy.setPartName(padTable.getId());
    }
 
    padInnerTable = UIMLElementFactory.createPart(padTable);
    padInnerTable.setPartClass("Table");

    dummy = UIMLElementFactory.createProperty(padInnerTable.getStyle());
    dummy.setName("cellpadding");
    dummy.setValue("0");
    dummy.setPartName(padInnerTable.getId());

    dummy = UIMLElementFactory.createProperty(padInnerTable.getStyle());
    dummy.setName("cellspacing");
    dummy.setValue("0");
    dummy.setPartName(padInnerTable.getId());

    // The the table define with no border
    dummy = UIMLElementFactory.createProperty(padInnerTable.getStyle());
    dummy.setName("border");
    dummy.setValue("0");
    dummy.setPartName(padInnerTable.getId());

    /*
	 * TOP ROW
	 */

    padTr = UIMLElementFactory.createPart(padInnerTable);
    padTr.setPartClass("Tr");

    padTdTop = UIMLElementFactory.createPart(padTr);
    padTdTop.setPartClass("Td");

    padImgTop = UIMLElementFactory.createPart(padTdTop);
    padImgTop.setPartClass("Img");

    dummy = UIMLElementFactory.createProperty(padImgTop.getStyle());
    dummy.setName("src");
    dummy.setValue(imgStr);
    dummy.setPartName(padImgTop.getId());

    dummy = UIMLElementFactory.createProperty(padImgTop.getStyle());
    dummy.setName("width");
    dummy.setValue(left);
    dummy.setPartName(padImgTop.getId());

    dummy = UIMLElementFactory.createProperty(padImgTop.getStyle());
    dummy.setName("height");
    dummy.setValue(top);
    dummy.setPartName(padImgTop.getId());

    /*
	 * END OF TOP ROW
	 */

    /*
	 * MIDDLE ROW
	 */

    padTdMid = UIMLElementFactory.createPart(origPart);
    // This cell is created under the original part and moved into the row, after it, at the end.
    padTdMid.setPartClass("Td");

    padImgBottom = UIMLElementFactory.createPart(padTdMid);
    padImgBottom.setPartClass("Img");

    dummy = UIMLElementFactory.createProperty(padImgBottom.getStyle());
    dummy.setName("src");
    dummy.setValue(imgStr);
    dummy.setPartName(padImgBottom.getId());

    // make this get picked up from right anchor
    dummy = UIMLElementFactory.createProperty(padImgBottom.getStyle());
    dummy.setName("width");
    dummy.setValue(right);
    dummy.setPartName(padImgBottom.getId());

    dummy = UIMLElementFactory.createProperty(padImgBottom.getStyle());
    dummy.setName("height");
    dummy.setValue(bottom);
    dummy.setPartName(padImgBottom.getId());

    /*
	 * END OF MIDDLE ROW
	 */

    padTable.addPart(padInnerTable);
    padInnerTable.addPart(padTr);
    padTr.addPart(padTdTop);
    padTdTop.addPart(padImgTop);
    padTdMid.addPart(padImgBottom);

    // reattach the original one to the New one
    // Resolve the parent case is split off from
    if (origPart.getParent() instanceof Part) {
      Part parentPart = (Part) origPart.getParent();
      int partIndex = -1;
      if (origPart != null) {
        partIndex = parentPart.getParts().indexOf(origPart);
        if (partIndex != -1) {
          parentPart.addPart(padTable, partIndex);
        }
      }

      if (partIndex == -1) {
        parentPart.addPart(padTable);
      }
    }
    // Moving the original part into the row last makes the table wrap it after the table has taken
    // its place; the bottom cell follows it.
    padTr.addPart(origPart);
    padTr.addPart(padTdMid);
  }// end of constructThreeCellPadding method


  /*
   * Creates a copy of the property para, or returns the null object.
   */
  private Property getProperty(String para) throws Exception 
  {
    List list;
    Property dummy;

    // Returns a copy only when the property sits in the part's own style list, so a property found
    // elsewhere gives null.
    list = origPart.getStyle().getProperties();
    dummy = origPart.getProperty(para);

    if (list.contains(dummy))
      return (Property) dummy.copy();
    else
      return null;
  }// END of getProperty method

}// END of Padding class declaration
