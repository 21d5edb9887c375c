package com.soltano.transform.mapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class parses a check property XML tag.  It returns a 
 * ConditionData object.  A CheckProperty is a child of 
 * Condition.  A CheckProperty has three attributes, 
 * name, op, and value.
 * 
 */

// PROPERTY OF Condition
class MapCheckProperty
{
   private Element element;
   NodeList childList;

   /**
    * Constructor.  The specified element must be a <CheckPropery> element.
    *
    * @param element A <CheckProperty> element from the document
    */
   
   public MapCheckProperty(Element element)
   {
      this.element = element;
   }

   /** 
    * Parses the specified element for CheckProperty data and saves the
    * data in a ConditionData object which is returned.
    *
    * @return The data from the specified <CheckProperty> element.
    * @see ConditionData
    */

   public ConditionData parse()
   {
      // Each missing attribute is left as "", so a ConditionData never holds null.
      String name = "";
      String op = "";
      String value = "";

      Attr attribute;

      attribute = element.getAttributeNode("name");
      if(attribute != null) 
         name = attribute.getValue();

      attribute = element.getAttributeNode("op");
      if (attribute != null)
         op = attribute.getValue();

      attribute = element.getAttributeNode("value");
      if (attribute != null)
         value = attribute.getValue();

      /* Creates a ConditionData object and returns it */

      return (new ConditionData(name, value, op));
   }
}
