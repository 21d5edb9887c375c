package com.soltano.transform.mapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class parses an Event element of a map definition.  The only 
 * attribute is the name which returns a string.
 */

class MapEvent
{
   private Element element;
   NodeList childList;

   /**
    * Constructor.  The specified element must be an <event> element.
    *
    * @param element A <event> element from the document
    */
   
   public MapEvent(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Event data and returns the event name.
    *
    * @return The event name.
    */
   
   public String parse()
   {
      Attr attribute = element.getAttributeNode("name");
      // Throws NullPointerException when the event element has no "name" attribute.
      return attribute.getValue();      
   }
}
