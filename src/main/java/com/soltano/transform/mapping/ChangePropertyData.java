package com.soltano.transform.mapping;

import java.util.Vector;

/** The data from a ChangeProperty XML tag. This data includes the 
 * type of how, the name of the property to change, a property data
 * object (rename), and a vector of auto property data objects.  
 */

public class ChangePropertyData
{
   private String how;
   private PropertyData propData;
   private Vector properties;
   private String name;

   /**
   * Constructor
   */
   
   public ChangePropertyData(String name, String how, PropertyData propData, Vector properties)
   {
      // These two null assignments are overwritten a few lines below, so only the parameter values
      // take effect.
      this.properties = null;
      this.propData = null;

      this.name = name;
      this.how = how;
      this.propData = propData;
      this.properties = properties;
   }

   /**
   * Returns the name attribute
   *
   * @return The name attribute
   */   
  
   public String getPropertyName()
   {
      return name;
   }

   /**
   * Returns the how attribute
   *
   * @return The how attribute
   */

   public String getHow()
   {
      return how;
   }
   
   /**
   * Returns the rename property data
   *
   * @return The rename property data
   */

   public PropertyData getRenameData()
   {
      // Null when the ChangeProperty had no SourceProperty child or had more than one of them.
      return propData;
   }
   
   /**
   * Returns the properties vector
   *
   * @return The properties vector
   */
   
   public Vector getReplaceList()
   {
      // Holds AutoPropertyData objects in document order; it is empty rather than null when
      // MapChangeProperty builds it.
      return properties;
   }
    
   /**
   * Creates a string representation of this ChangePropertyData object
   *
   * @return String representation of this ChangePropertyData object
   */    

   @Override
   public String toString()
   {
      String s = new String(
                 "Change Property Data object contains these target properties: " +
                 properties +
                 "\n" +
                 "Change Property Data object contains this rename property: " +
                 propData );
      return s;
   }
   
}
