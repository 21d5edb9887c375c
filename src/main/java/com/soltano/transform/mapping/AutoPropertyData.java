package com.soltano.transform.mapping;

/** Holds the name and value of one AutoProperty, a property that is
 * added to the target part whatever its source properties are.
 */

public class AutoPropertyData
{
    /**
     * Both fields are set once, in the constructor.
     */
    private String name;
    private String value;

   /**
    * Constructor
    */

    public AutoPropertyData(String name, String value)
      {
         this.name = name;
         this.value = value;
      }

   /**
    * Gets the name
    */

    public String getName()
      {
        return name;
      }

   /**
    * Gets the value
    */

    public String getValue()
      {
        return value;
      }
}
