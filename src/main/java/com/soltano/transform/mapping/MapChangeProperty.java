package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** This class parses a change property XML tag. And then returns a 
 * change property data object. A ChangeProperty has the attributes
 * how and name.  A ChangeProperty has zero or one SourceProperty
 * child, and zero or more AutoProperty children.
 * 
 */

//PROPERTY OF AN ACTION
class MapChangeProperty
{
   private Element element;
   NodeList childList;

   /**
    * Constructor.  The specified element must be a <ChangeProperty> element.
    * 
    * @param element A <ChangeProperty> element from the document
    */

   public MapChangeProperty(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for ChangeProperty data and saves the data in
    * a ChangePropertyData object which is returned.
    *
    * @return The data from the specified <ChangeProperty> element.
    * @see ChangePropertyData
    */

   public ChangePropertyData parse()
   {
      String name = "";
      // A missing "how" attribute defaults to "none", while a missing name defaults to "".
      String how = "none";
      PropertyData propData = null;
      Vector properties = new Vector();
      Element child;
      Vector immediateNamedChildren;
      Attr attribute;

      attribute = element.getAttributeNode("name");
      if(attribute != null) 
         name = attribute.getValue();

      attribute = element.getAttributeNode("how");
      if(attribute != null) 
         how = attribute.getValue();

      /* Obtain the rename information */

      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "SourceProperty");
      // With zero SourceProperty children, propData stays null.
      if (immediateNamedChildren.size() != 0)
      {
         // When there are several SourceProperty children, all are ignored and propData stays
         // null; the warning names the class, not the XML tag.
         if (immediateNamedChildren.size() > 1)
         {
            System.err.println( 
               "Warning:  Only one <SourceProperty> tag is permitted as a child of <MapChangeProperty>");
         } 
         else
         {
            child = (Element) immediateNamedChildren.elementAt(0);
            MapSourceProperty sp = new MapSourceProperty(child);
            propData = sp.parse();
         }
      }

      /* Obtain the replace information */

      immediateNamedChildren = 
          MapDomUtils.getImmediateNamedChildren(element, "AutoProperty");
      // Every AutoProperty child is parsed in document order and added to the replace list.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapAutoProperty ap = new MapAutoProperty(child);
         properties.add(ap.parse());
      }

      /* Creates a ChangePropertyData object and returns it */

      return (new ChangePropertyData(name, how, propData, properties));      
   }
}
