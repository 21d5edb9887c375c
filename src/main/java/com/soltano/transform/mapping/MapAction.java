package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * This class parses the Action elements from a Mapping document.  Each Action
 * can have a single target class and zero or more change properties.  This 
 * class returns an ActionData node that holds the data from an Action for the
 * rule in which the data was found.
 */

class MapAction
{
   private Element element;

   /**
    * Constructor.  The specified element should be a <Action> element and 
    * should not be null.
    *
    * @param element A <Action> element from the document
    */
   
   public MapAction(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Action data and returns an Action node 
    * that holds the data from the specified element.
    *
    * @return An ActionData node that holds the data from the specified
    *         element.
    */
   
   public ActionData parse()
   {
      Element child;      
      String targetClass;
      Vector immediateNamedChildren, cpList = new Vector();
      Attr attribute;
           
      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "TargetClass");
      
      // When there is more than one TargetClass, none is used, not even the first.
      if (immediateNamedChildren.size() > 1)
      {
         // Cannot have more than one target class
         System.err.println(
            "Only one <TargetClass> tag is permitted as a child of <Action>");
         // An empty target class stands for none, for a duplicate and for a missing reference
         // alike.
         targetClass = "";
      } 
      else if (immediateNamedChildren.size() == 1) 
      {
         child = (Element) immediateNamedChildren.elementAt(0);
         attribute = child.getAttributeNode("reference"); 
         if(attribute != null)
            targetClass = attribute.getValue();
         else 
         {
            System.err.println(
               "No 'reference' attribute for <TargetClass> under <Action>");
            targetClass = "";
         }
      }
      else
         targetClass = "";

      immediateNamedChildren = 
         MapDomUtils.getImmediateNamedChildren(element, "ChangeProperty");
      // ChangeProperty elements are kept in document order. With none, the list is empty rather
      // than null.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapChangeProperty cp = new MapChangeProperty(child);
         cpList.add(cp.parse());
      }      
  
      // A new ActionData is produced even when the target is empty and there are no change
      // properties.
      return (new ActionData(targetClass, cpList));
   }
}
