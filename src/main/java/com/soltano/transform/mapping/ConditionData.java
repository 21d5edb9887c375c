package com.soltano.transform.mapping;

/** Holds the data from a CheckProperty of a Condition in a mapping: the
 * element name, the value and the operation.
 *
 * @see MapCondition
 */

public class ConditionData
{
   private String elementName;
   private String value;
   private String operation;
   
   public ConditionData(String elementName, String value, 
                        String operation)
   {
      // MapCheckProperty always passes non-null strings, with "" when an attribute is absent.
      this.elementName = elementName;
      this.value = value;
      this.operation = operation;
   }

   /**
    * Returns the elementName
    *
    * @return The elementName 
    */

   public String getElementName()
   {
      return elementName;
   }
   
   /**
    * Returns the value
    *
    * @return The value 
    */

   public String getValue()
   {
      return value;
   }

   /**
    * Returns the operation
    *
    * @return The operation 
    */

   public String getOperation()
   {
      // Note that the constructor takes the value before the operation, while MapCheckProperty
      // reads op first.
      return operation;
   }

}
