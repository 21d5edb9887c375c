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
  
    public boolean initialize(String vocab, String platform, InputStream istream)
      throws Exception
      {
  // The loader writes its results into this table while it loads.
  MappingDom loader = new MappingDom(this, vocab, platform, istream);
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

  public Vector getMappingData(String class_name, String platform, 
                               String vocabulary)
    {
      // The key is built as vocabulary_platform_class. For example, vocabulary "V", platform "P"
      // and class "G:Button" give "V_P_G:Button". The result is null when no mapping exists.
      return get(vocabulary + "_" + platform + "_" + class_name);
    }

    /**
     * Gets the platforms
     */

  public Vector<String> getPlatforms()
    {
      return platforms;
    }


}
