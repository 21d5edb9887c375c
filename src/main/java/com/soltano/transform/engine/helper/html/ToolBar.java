package com.soltano.transform.engine.helper.html;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.dom.uiml.exception.UIMLException;
import com.soltano.transform.engine.helper.common.Utilities;

import java.util.List;

public class ToolBar 
{

  public static Part doToolBar(Part part) throws UIMLException, ModelException 
  {
    List list;
    boolean found = false;

    if ((list = part.getParts()) == null)
      return null;
    Part topBar, contentPart;

    // Scans all children; a single menu or tool bar is enough to split the part.
    for (int i = 0; i < list.size(); i++) 
    {
      if (((Part) list.get(i)).getPartClass().equalsIgnoreCase("G:MenuBar") || ((Part) list.get(i)).getPartClass().equalsIgnoreCase("G:ToolBar"))
        found = true;
    }
    if (!found)
      return null;

    // Make top bar and content frames and add available stuff
    topBar = UIMLElementFactory.createPart(part);
    contentPart = UIMLElementFactory.createPart(part);

    topBar.setPartClass("G:Area");
    topBar.setId("divTop");

    contentPart.setPartClass("G:Area");
    contentPart.setId("contentArea");

    // Set top/left/bottom/right of top bar
    Utilities.addNewProperty(topBar, "h:box", "0,0,auto,0");
    Utilities.addNewProperty(topBar, "h:width", "100%");
    Utilities.addNewProperty(topBar, "h:height", "auto");
    Utilities.addNewProperty(topBar, "h:max-height", "8%");
    Utilities.addNewProperty(topBar, "h:position", "fixed");
    Utilities.addNewProperty(topBar, "g:bgcolor", "gray");
    Utilities.addNewProperty(topBar, "g:padding", "5px,5px,5px,5px");
    // alway in front
    Utilities.addNewProperty(topBar, "h:z-index", "1");

    // Set top/left/bottom/right of top content, giving bar 8%
    Utilities.addNewProperty(contentPart, "h:box", "8%,0,0,0");
    Utilities.addNewProperty(contentPart, "h:width", "100%");
    Utilities.addNewProperty(contentPart, "h:height", "92%");
    Utilities.addNewProperty(contentPart, "h:position", "absolute");

    // Move layout and color properties over to the content area
    Property p;
    for (int i = 0; i < part.getProperties().size(); i++) 
    {
      p = part.getProperties().get(i);
      if ((p.getName().indexOf("layout") != -1) || (p.getName().indexOf("color") != -1)) 
      {
        // Stepping back one index assumes adding the property to the content part removes it from
        // this list; otherwise the same property is met again.
        i--;
        contentPart.add(p);
      }
    }

    // Add toolbar stuff to the top bar and all non-toolbar stuff to content area
    while (!list.isEmpty()) 
    {
      Part somePart = (Part) list.get(0);
      if (somePart.getPartClass().equalsIgnoreCase("G:MenuBar") || somePart.getPartClass().equalsIgnoreCase("G:ToolBar"))
        topBar.addPart(somePart);
      else
        contentPart.addPart(somePart);
    }

    // Add parts back to main part
    part.addPart(topBar);
    part.addPart(contentPart);

    // The content area is returned so the layout is applied inside it, not to the whole part.
    return contentPart;

  }//doToolBar

}//END ToolBar
