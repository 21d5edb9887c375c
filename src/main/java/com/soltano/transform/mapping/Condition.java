package com.soltano.transform.mapping;

import com.soltano.dom.uiml.Part;

/** 
 * Holds the data from a Condition in a mapping: the element name, the
 * value and the operation.
 *
 * @see MapCondition
 */

class Condition
{
   private String elementName;
   private String value;
   private String operation;
   
   public Condition(String elementName, String value, String operation)
   {
      // All three values are stored unchecked and may be null.
      this.elementName = elementName;
      this.value = value;
      this.operation = operation;
   }

   /**
    * Intended to evaluate the condition against a part; not implemented,
    * always returns false.
    *
    * @param source source part
    * @return boolean
    */
   public boolean evaluatePropertyCondition(Part source)
    {  
        // Every condition currently evaluates as false, whatever the part.
        return false;
    }
                     
   /**
    * Returns the string representation of a condition.
    * 
    * @return the string representation of a condition.
    */
        
    @Override
    public String toString()
    {
       String newline  = System.getProperty("line.separator");
       String s = new String("Element Name = " + elementName + newline +
                 "Value = " + value + newline +
                 "Operation = " + operation + newline );
       return s;
    }

}
