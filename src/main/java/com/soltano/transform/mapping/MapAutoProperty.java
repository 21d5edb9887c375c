package com.soltano.transform.mapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/** This class parses an AutoProperty element.  It is a direct child of
 * ChangeProperty.  The AutoProperty has two attributes, name and value.
 */

// PROPERTY OF ChangeProperty
class MapAutoProperty
{
   private Element element;

   /**
    * Constructor.  The specified element must be a <AutoProperty> element
    *
    * @param element An <AutoProperty> element from the document
    */
   
   public MapAutoProperty(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for AutoProperty data and saves the
    * data in a AutoPropertyData object which is returned.
    *
    * @return The data from the specified <AutoProperty> element.
    * @see AutoPropertyData
    */
   
   public AutoPropertyData parse()
   {
      // Missing attributes give empty strings, never null.
      String name = "";
      String value = "";
      Attr attribute;      

      attribute = element.getAttributeNode("name");
      if(attribute != null) 
         name = attribute.getValue();

      attribute = element.getAttributeNode("value");
      if(attribute != null) 
         value = attribute.getValue();

      /* Creates an AutoPropertyData object and returns it */

      return (new AutoPropertyData(name, value));
   }
}
