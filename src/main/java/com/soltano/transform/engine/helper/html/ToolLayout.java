package com.soltano.transform.engine.helper.html;

import com.soltano.dom.uiml.Part;
import com.soltano.transform.engine.Helper;

/**
 *
 * This layout helper adds an area for the toolbar on top.
 * 
 */
public class ToolLayout implements Helper 
{

  public void help(Part part) throws Exception 
  {
    Part contentPart;

    // Null means no bar was found, so the layout goes to the original part.
    contentPart = ToolBar.doToolBar(part);
    if (contentPart == null)
      new Layout().help(part);
    else
      new Layout().help(contentPart);
  }

}
