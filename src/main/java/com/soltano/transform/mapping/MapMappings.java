package com.soltano.transform.mapping;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class processes a Mappings section of a mapping file.
 * <p>
 * The Mappings section refers to all sections of the mapping file
 * between and including the <mappings> start tag and </mappings>
 * end tag.
 */

// CHILD OF TOP-LEVEL DOM NODE
class MapMappings
{
   Hashtable shared;
   // the shared section name is the key and the value is the Hashtable of that section's data //
   
   private Element element;
   ElementTable elementTable;
   String ancestry;

   /**
    * Constructor.  The specified element should be a <mappings> element.
    *
    * @param element A <mappings> element
    * @param elementTable The table of elements
    */
   
   public MapMappings(Element element, ElementTable elementTable, String ancestry)
   {
      this.element = element;
      this.elementTable = elementTable;
      this.shared = new Hashtable();
      this.ancestry = ancestry;
   }

   /**
    * Parses the specified element for mappings data and saves the parsed
    * data in the element table.
    */
   
   public void parse()
   {
      Element child;
      Vector immediateNamedChildren;
      
      MapSource source;
      MapShared mapShared;
      MapSourceClass sc;

      /* Process all "Source" sections of the mappings */
      
      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "Source");
      // Source sections are parsed here, but MapSource.parse does nothing.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         source = new MapSource(child);
         source.parse();
      }

      /* Process all "Shared" sections of the mappings */

      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "Shared");
      // Shared sections have to be fully collected before SourceClass parsing, since classes look
      // up references by name. A later Shared with the same name replaces an earlier one.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         mapShared = new MapShared(child);
         this.shared.put(mapShared.getName(), mapShared.parse());
      }

      /* Process all "SourceClass" sections of the mappings */
      
      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "SourceClass");
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         // Every SourceClass receives the same shared table and ancestry, and writes into
         // elementTable.
         sc = new MapSourceClass(child, this.shared, ancestry);
         sc.parse(elementTable);
      }
   }
}
