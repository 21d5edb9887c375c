package com.soltano.transform.engine.helper.html;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.transform.engine.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Table implements Helper 
{
  public Table() {}

  public void help(Part part) throws Exception 
  {
    Vector columns = new Vector();

    // Only G:Table parts are handled; all others pass through unchanged.
    if (!part.getPartClass().equalsIgnoreCase("G:Table")) {
      return; // not a part that we should deal with.
    }

    //loop through the parts to find parts of class "G:ColumnDef" and store them in a List
    List parts = part.getParts();
    // Every child is removed on each pass, so the loop ends with the table emptied of its column
    // definitions.
    while (!parts.isEmpty()) {
      HashMap rowElements = new HashMap();

      // take out parts for processing
      Part myPart = (Part) parts.get(0);
      if (!myPart.getPartClass().equalsIgnoreCase("G:ColumnDef")) {
        System.err.println("Found Illegal child of G:Table: " + myPart.getPartClass() + ". Ignoring");
        part.removePart(myPart);
        continue;
      }
      // Each column definition becomes a map of its property names to values, kept in child order.
      for (int i = 0; i < myPart.getProperties().size(); i++) {
        Property dummy = myPart.getProperties().get(i);
        rowElements.put(dummy.getName(), dummy.getValue());
      }
      columns.add(rowElements);
      part.removePart(myPart); // get rid of part as we don't want it anymore
    }

    Part partRow = null;

    // A g:header property takes precedence over building headers from the column definitions.
    if (part.getProperty("g:header") != null) {
      partRow = createHeaderFromProperty(part);
    } else {
      partRow = createHeaderFromColumnDefs(part, columns);
    }
    if (partRow != null) {
      // The header row is added before the content rows, so it comes first among the table's
      // children.
      part.addPart(partRow); // don't forget to add new part
    }

    // now loop through "unrolling" the content Constant
    if (part.getProperty("g:content") != null) { // don't bother if no content property
      unRollContentIntoRows(part, columns); // put content in proper part rows
      part.removeProperty(part.getProperty("g:content")); // get rid of content property
    }
  }// END of help method

  /**
   * if we have a g:header property with a value, we'll assume it was provided by user
   * or rather a processor to short-circuit the vagaries of looping through multiple paramaterized
   * table column definition parts (ie. only works with static headers)
   */

  private Part createHeaderFromProperty(Part part) throws Exception 
  {
    Part partRow = null;
    if (part.getProperty("g:header").getValue() instanceof Constant) {
      Constant headerRow = (Constant) part.getProperty("g:header").getValue();
      partRow = UIMLElementFactory.createPart(part);
      partRow.setPartClass("G:TableRow");
      Property headerProp = UIMLElementFactory.createProperty(partRow.getStyle());
      headerProp.setName("g:header");
      headerProp.setValue("true"); // mark this as a header part
      for (int i = 0; i < headerRow.getConstants().size(); i++) {
        Part partCell = UIMLElementFactory.createPart(part);
        Part partCellContent = UIMLElementFactory.createPart(part);
        partCell.setPartClass("G:TableCell");
        partCellContent.setPartClass("G:Text");
        Property partText = UIMLElementFactory.createProperty(partCellContent.getStyle());
        partText.setName("g:text"); // turn this into r:content at end if we're dealing with HTML
        // The text property is attached to partCellContent; its value comes from each header constant.
        partText.setValue(headerRow.getConstants().get(i).getValue());
        partCell.addPart(partCellContent);
        partRow.addPart(partCell);
      }
      part.removeProperty(part.getProperty("g:header")); // get rid of header property
    } else {
      System.err.println("---> Error in helper.html.Table.createHeaderFromProperty: g:content not of type Constant, aborting.");
      partRow = null; // let's get out of there... 
    }
    return partRow; // return value is either the improvised part or a null, handled in calling method
  } // END createHeaderFromProperty

  /**
   * if no g:header property found, we'll make a table header row from the columndef parts
   */

  private Part createHeaderFromColumnDefs(Part part, Vector columns) throws ModelException 
  {
    Part partRow = UIMLElementFactory.createPart(part);
    partRow.setPartClass("G:TableRow");
    Property headerProp = UIMLElementFactory.createProperty(partRow.getStyle());
    headerProp.setName("g:header");
    headerProp.setValue("true"); // mark this as a header part
    for (int i = 0; i < columns.size(); i++) { // loop through column headers and create a part for each
      Part cellPart = UIMLElementFactory.createPart(part);
      Part textPart = UIMLElementFactory.createPart(part);
      cellPart.setPartClass("G:TableCell");
      textPart.setPartClass("G:Text");
      Property textProp = UIMLElementFactory.createProperty(textPart.getStyle());
      textProp.setName("g:text"); // turn this into r:content at end if we're dealing with HTML
      // Reads the g:header entry of each column map; a column without one gives a null value.
      textProp.setValue(((HashMap) columns.elementAt(i)).get("g:header"));
      cellPart.addPart(textPart);
      partRow.addPart(cellPart);
    }
    return partRow;
  } // END createHeaderFromColumnDefs

  /**
   * loop through g:content constant and pull each 'row' of content out as a table row part
   * and mash each row element into an attribute 'bag' which we then send to buildCell()
   * to generate a part from the skeleton in table.uiml and the content of the attribute 'bag'
   */

  private void unRollContentIntoRows(Part part, Vector columns) throws UIMLException, ModelException 
  {
    if (part.getProperty("g:content").getValue() instanceof Constant) {
      Constant outerContentConst = (Constant) part.getProperty("g:content").getValue();
      // this loop pulls content out into innerContentConst which is an unrolled 'row'
      for (int i = 0; i < outerContentConst.getConstants().size(); i++) { // for each unnested row of the Constant
        // Each inner constant is one row; its j-th entry is matched with the j-th column
        // definition; entries past the last column definition are ignored.
        Constant innerContentConst = outerContentConst.getConstants().get(i);
        Part partRow = UIMLElementFactory.createPart(part);
        partRow.setPartClass("G:TableRow");
        // this next loop takes the value of the column def property (list number, name, ...) and keys into the attributes for
        // that column which are stored in column[i]. We build a cell part that matches the column type in this pass
        for (int j = 0; j < innerContentConst.getConstants().size() && j < columns.size(); j++) {
          buildCell(partRow, (HashMap) columns.elementAt(j), innerContentConst.getConstants().get(j));
        }//END of j loop
        part.addPart(partRow); // don't forget to add the row we're building to the table
      }
    } else {
      System.err.println("---> Error in helper.html.Table.unRollContentIntoRows: g:content not of type Constant, aborting.");
    }
  } // END unRollContentIntoRows

  /**
   * Generate a single cell (in the passed-in row Part) based on the passed-in attributes ('bag')
   * checking what type of part we're supposed to put in the cell at this point
   * default is always the text field, done first
   */

  private void buildCell(Part rowPart, HashMap column, Constant row) throws ModelException 
  {
    Object colType = null;

    Part cellPart = UIMLElementFactory.createPart(rowPart); // create a part for the cell, and properties for it
    Property someProperty;

    HashMap parms = new HashMap(); //reusable arg 'bag' for building parts via createPartFromTemplate()

    cellPart.setPartClass("G:TableCell");
    setCellProperties(cellPart, column); // applies cell style attributes, like background-color, font and alignment

    // ----- now look for the type of part to put in the cell starting with text field
    colType = column.get("g:columntype");
    // A missing column type counts as text, so every cell gets some content part by default.
    if (colType == null || colType.toString().equalsIgnoreCase("text") || colType.toString().equalsIgnoreCase("number")) {

      if (column.get("g:editable") != null) { // if g:editable attribute is provided, we have something else to do
        // Only the exact value "false", ignoring case, gives static text; any other value makes an
        // editable field.
        if (((String) column.get("g:editable")).equalsIgnoreCase("false")) {
          // put instead of a part (link, label ?) the static text with no fancy stuff
          someProperty = UIMLElementFactory.createProperty(cellPart.getStyle());
          someProperty.setName("g:text");
          someProperty.setValue(row.getValue());
        } else {
          parms.put("g:text", row.getValue()); // build a part from template with text attribute
          if (column.get("g:width") != null) {
            parms.put("h:width", column.get("g:width").toString());
          }
          cellPart.addPart(createPartFromTemplate(cellPart, "G:TextField", parms));
        }
      } else { // editable not provided
        parms.put("g:text", row.getValue()); // build a part from template with text attribute
        if (column.get("g:width") != null) {
          parms.put("h:width", column.get("g:width").toString());
        }
        cellPart.addPart(createPartFromTemplate(cellPart, "G:TextField", parms));
      }
    } // end of if (..textField..)

    // ----- the rest of cell parts that we attempt to cover

    if (colType != null && colType.toString().equalsIgnoreCase("combo")) {
      // The whole row constant is passed, not its value, so the list keeps its nested entries.
      parms.put("g:content", row); // combo box content goes in case-sensitively using the g:content key
      parms.put("g:listtype", "combo");
      cellPart.addPart(createPartFromTemplate(cellPart, "G:List", parms));
    } // END of if (..combo..)

    if (colType != null && (colType.toString().equalsIgnoreCase("checkbox") || colType.toString().equalsIgnoreCase("button"))) {
      parms.put("g:text", row.getValue()); // build button part from template with text attribute/value = row value
      // THIS may be redundant but I don't want to have to rely on false checkedness...
      if (colType.toString().equalsIgnoreCase("checkbox")) {
        parms.put("g:buttontype", "checkbox");
      }
      cellPart.addPart(createPartFromTemplate(cellPart, "G:Button", parms));
    } // END of if (..checkbox..)

    if (colType != null && colType.toString().equalsIgnoreCase("image")) {
      parms.put("g:image-src", row.getValue()); // build img part from template with src attr/val = row value
      cellPart.addPart(createPartFromTemplate(cellPart, "G:Image", parms));
    } // END of if (..image..)

    rowPart.addPart(cellPart);
  } // END buildCell

  /**
   * sets up the style attribs of the td part. This is where we should also apply the style lookup (not yet)
   * expects a column def with attributes like "g:bgcolor"
   */

  private void setCellProperties(Part cellPart, HashMap column) throws ModelException 
  {
    String hexColor = null;

    Property someProperty;

    if (column.get("g:bgcolor") != null) {
      try {
        // A colour that fails to convert is skipped silently and the cell keeps no background
        // setting.
        hexColor = (String) (new RGBtoHTMLHex()).convert((String) column.get("g:bgcolor")).elementAt(0);
        someProperty = UIMLElementFactory.createProperty(cellPart.getStyle());
        someProperty.setName("h:bgcolor"); // we're already in HTML context here...
        someProperty.setValue(hexColor);
      } catch (Exception a) {}
    } // END of bg-color attr if block

    if (column.get("g:color") != null) {
      try {
        hexColor = (String) (new RGBtoHTMLHex()).convert((String) column.get("g:color")).elementAt(0);
        someProperty = UIMLElementFactory.createProperty(cellPart.getStyle());
        someProperty.setName("h:fgcolor"); // we're already in HTML context here...
        someProperty.setValue(hexColor);
      } catch (Exception a) {}
    } // END of color attribute if block

    // alignment
    if (column.get("g:align") != null) {
      someProperty = UIMLElementFactory.createProperty(cellPart.getStyle());
      someProperty.setName("h:text-align");
      someProperty.setValue(column.get("g:align"));
    }

    // width
    if (column.get("g:width") != null) {
      someProperty = UIMLElementFactory.createProperty(cellPart.getStyle());
      someProperty.setName("h:width");
      someProperty.setValue(column.get("g:width"));
    }
  } // END setCellProperties

  /**
   * builds a part from attributes provided in a template list which is passed in as arg parms
   * of type HashMap. The part is created as a child of parentPart as passed-in, to be added to
   * predefined row parents.
   */

  private Part createPartFromTemplate(Part parentPart, String templateName, HashMap parms) throws ModelException 
  {
    Object[] attribArray;
    Property someProperty;
    Object valueObj; // holds value
    String attrib; // holds attribute name

    // a) create the part
    Part somePart = UIMLElementFactory.createPart(parentPart);
    somePart.setPartClass(templateName); // set class to what template provides

    // b) set its properties (from 'bag' values)
    attribArray = parms.keySet().toArray(); // retrieve the keys into a form we can loop through
    // Every entry in the bag becomes a property, so keys put by earlier branches carry into this
    // part.
    for (int k = 0; k < attribArray.length; k++) { // we need to do this to cover all possible parts & property values
      // they are not named, get name and value from Hash directly
      attrib = (String) attribArray[k];
      valueObj = parms.get(attribArray[k]);
      someProperty = UIMLElementFactory.createProperty(somePart.getStyle());
      someProperty.setName(attrib);
      if (valueObj instanceof Constant) {
        someProperty.setValue((Constant) valueObj);
      } else {
        someProperty.setValue(valueObj);
      }
    } // END of createprops loop
    return somePart;
  }// END createPartFromTemplate method

}// END of Table class declaration
