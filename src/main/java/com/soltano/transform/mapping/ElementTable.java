package com.soltano.transform.mapping;

import java.io.InputStream;
import java.util.Vector;

/**
 * Holds the mapping data loaded from mapping files and the list of
 * loaded platforms.
 * 
 */

class ElementTable extends VectorHash {

    private static final long serialVersionUID = 2051392266697631136L;
    private Vector<String> platforms;
  
    public ElementTable() {
      super();
      platforms = new Vector<String>();
    }
  
    public boolean initialize(String mappings_xml, String platform, InputStream istream)
      throws Exception
      {
  // The loader writes its results into this table while it loads.
  MappingDom loader = new MappingDom(this, mappings_xml, platform, istream);
        try
    {
      // The platform name returned by the loader replaces the requested one. The error message
      // below still shows the requested name, because the assignment does not happen if load
      // throws.
      platform = loader.load();
    }
        catch (Exception e)
          {
      System.err.println("Error loading mapping file for " + platform + ": ");
      e.printStackTrace();
      return false;
    }
        // An empty platform name is not recorded, so isValidPlatform can never succeed for "".
        if (platform.length() > 0)
    {
      platforms.addElement(platform);
    }
        return true; 
      }

    /**
     * Checks whether the platform is valid
     */

  public boolean isValidPlatform(String platform)
    {
      return platforms.contains(platform);
    }
 
    /**
     * Gets the mapping data
     */

  public Vector getMappingData(String class_name, String prop_name, 
                               String parent_class_name)
    {
      Vector table = null;
      // The key is built as parent_property_class. For example, parent "Frame", property "text"
      // and class "Button" give "Frame_text_Button". The result is null when no mapping exists.
      table = (Vector)get(parent_class_name + "_" + prop_name + "_" + class_name);

      return table;
    }

    /**
     * Gets the platforms
     */

  public Vector<String> getPlatforms()
    {
      return platforms;
    }


}
