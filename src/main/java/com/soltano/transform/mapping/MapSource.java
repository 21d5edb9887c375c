package com.soltano.transform.mapping;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** This class processes a Source portion of a mapping node.  This 
 * is the source XML file of a transformation.
 */

// CHILD OF MAPPINGS
class MapSource
{
   private Element element;
      NodeList childList;
   
   /**
    * Constructor.  The specified element must be a <Source> element
    *
    * @param element A <Source> element from the document
    */
   
   public MapSource(Element element)
   {
      this.element = element;
      }

   /**
    * Source elements are currently not processed.
    */
   
   public void parse()
   {
   }
}
