package com.soltano.transform.mapping;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Map shared class
 */

// CHILD OF MAPPINGS
class MapShared
{
   private Element element;
   private String name;

   /**
    * Constructor.  The specified element must be a <shared> element
    *
    * @param element A <shared> element from the document
    */
   
   public MapShared(Element element)
   {
      this.element = element;
      // The name is read eagerly, so constructing from an element without "name" throws
      // NullPointerException.
      this.name = this.element.getAttributeNode("name").getValue();
   }

   /**
    * Parses the specified element for the SourceProperty and SourceEvent
    * children and saves the results, keyed by source name, in a table
    * which is returned.
    *
    * @return a table of the shared data
    */
   
   public Hashtable parse()
   {
      Hashtable table = new Hashtable();
      Element child;
      Vector immediateNamedChildren;
      
      /* Collects all xml shared SourceProperties */

      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "SourceProperty");
      // A later SourceProperty with the same source name replaces an earlier one in the table.
      for(int i=0; i < immediateNamedChildren.size(); i++) 
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapSourceProperty sp =
            new MapSourceProperty(child);
         PropertyData property = sp.parse();
         table.put(property.getSourceName(), property);
      } 
   
      /* Collects all SourceEvents */

      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "SourceEvent");
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapSourceEvent se = new MapSourceEvent(child);
         EventData event = se.parse();
         // Properties and events share one key space, so an event replaces a property with the
         // same source name.
         table.put(event.getSourceName(), event);
      }

      return table;
   }

   public String getName()
   {
      return name;
   }
}
