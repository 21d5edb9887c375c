/*
 * Collects, in document order, the direct child elements of an element whose tag name exactly
 * matches a given name, ignoring deeper descendants and non-element nodes.
 */
package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MapDomUtils
{
   /**
    * Returns the direct child elements of the given element whose tag
    * name equals the given name.
    */
   protected static Vector getImmediateNamedChildren(Element element,
                                                   String tag_name)
   {
      Vector vector;
      Element child = null;
      Node node;	
      
      vector = new Vector();

      node = element.getFirstChild();
      
      // An element with no children yields an empty vector.
      if (node == null) return vector;

      try
      {
         // Text or comment nodes fail this cast and are skipped by the catch below.
         child = (Element) node;
         if (child.getTagName().compareTo(tag_name) == 0)
            vector.add(child);
      } 
      catch(java.lang.ClassCastException e) {}

      if (node != null)
      {
         do 
         {
            // The first child was checked above, so each pass moves on before testing. Past the
            // last sibling, node is null; the null cast succeeds, but getTagName then throws, and
            // the broad catch absorbs it before the loop ends.
            node = node.getNextSibling();
            try
            {
               child = (Element) node;
               if (child.getTagName().compareTo(tag_name) == 0)
                  vector.add(child);
            } 
            catch (Exception e) {}
         }	
         while (node != null);
               
         return vector;
     }
     else
         return vector;
   }
}
