package com.soltano.transform.mapping;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class parses a Class element of a mapping into a ClassData object,
 * including its properties, events, nested classes and references to
 * shared sections.
 */

class MapClass
{
   private Element element;
   private Hashtable shared;

   /**
    * Constructor
    *
    * @param element A <Class> element from the document
    */
  
   public MapClass(Element element, Hashtable shared)
   {
      this.element = element;
      this.shared = shared;
   }

   /**
    * Parses the specified element for Class data and returns a ClassData node
    * that holds the data from the element.
    *
    * @return A ClassData node that holds data from the element.
    */
   
   public ClassData parse()
   {
      ClassData cd = new ClassData();
      Element child;
      Vector immediateNamedChildren;

      // Throws NullPointerException when the Class element has no "name" attribute.
      cd.setClassName(element.getAttributeNode("name").getValue());
      // Only the presence of "insert" matters; its value, even "false", sets the flag.
      if (element.hasAttribute("insert")){
        cd.setInsertFlag(true);
      }
      /* Saves all the needed SourceProperties */
      
      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "SourceProperty");
      // Own SourceProperties are added before references, which gives them priority because
      // addPropertyMapping keeps the first entry.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapSourceProperty sp = new MapSourceProperty(child);
         cd.addPropertyMapping(sp.parse());
      }

      /* Saves all the needed SourceEvents */

      immediateNamedChildren =
        MapDomUtils.getImmediateNamedChildren(element, "SourceEvent");
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapSourceEvent se = new MapSourceEvent(child);
         cd.addEventMapping(se.parse());
      }

      /* Saves all the immediate child classes */

      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "Class");
      // Nested classes share the same table of shared sections, so references resolve at any
      // depth.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapClass class_ = new MapClass(child, shared);
         cd.addClassChild(class_.parse());
      }

      /* Saves all the included references (shared sections) */
      
      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "Reference");
      for(int i=0; i < immediateNamedChildren.size(); i++) {
         child = (Element) immediateNamedChildren.elementAt(i);
         // A Reference without a "name" attribute throws NullPointerException.
         String refName = child.getAttributeNode("name").getValue();
         Hashtable changesToAdd = (Hashtable) shared.get(refName);
         if (changesToAdd != null) 
         {
            Set except = getReferenceExceptions(child);
            for (Enumeration keys = changesToAdd.keys();
                 keys.hasMoreElements();)
            {
               String key = (String) keys.nextElement();
               // Keys listed in the "except" attribute are not copied from the shared section.
               if (except.contains(key))
                  continue;
               Object elem = changesToAdd.get(key);
               // Entries of other types in the shared table are skipped silently.
               if (elem instanceof PropertyData)
                  cd.addPropertyMapping((PropertyData) elem);
               else if (elem instanceof EventData)
                  cd.addEventMapping((EventData) elem);
            }
         } 
         else
         {
            System.err.println( "Warning:  A <Reference> tag names a" +
               " <shared> tag '" + refName + "' that does not exist");
         }
      }
      return cd;
   }

   private Set<String> getReferenceExceptions(Element child)
   {
      // getAttribute returns "" for an absent attribute, which gives an empty exception set.
      String s = child.getAttribute("except");
      Set result = new HashSet();
      if (s != null && !s.equals(""))
      {
         // The list is split on single whitespace characters, so "a  b" yields an extra "" entry,
         // which is harmless because no key is matched by it.
         result.addAll(Arrays.asList(s.split("\\s")));
      }
      return result;
   }
}
