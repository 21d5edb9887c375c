package com.soltano.transform.mapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class parses a Property element of a mapping definition.  The 
 * property element has only one attribute, the name which returns a string. 
 */

class MapProperty
{
   private Element element;
   NodeList childList;

   /**
    * Constructor.  The specified element must be a <property> element.
    *
    * @param element A <property> element from the document
    */
   
   public MapProperty(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Property data and returns the property name.
    *
    * @return The name of the parsed property.
    */
   
   public String parse()
   {
      Attr attribute;

      attribute = element.getAttributeNode("name");
      // Throws NullPointerException when there is no "name" attribute.
      return attribute.getValue();      
   }
}
