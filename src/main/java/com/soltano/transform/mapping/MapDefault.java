package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class operates upon a Default XML tag or element, processes it,
 * and then returns a DefaultData object.  The node contains
 * the action data of the default; if several actions are present,
 * the last one is used.
 */

// DEFAULT OF A RULESET
class MapDefault
{
   private Element element;

   /**
    * Constructor.  The specified element must be a <Default> element.
    *
    * @param element A <Default> element from the document
    */
   
   public MapDefault(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Default data and saves the data 
    * in an ActionData object which is returned.
    *
    * @return The data from the specified <Default> element.
    * @see DefaultData
    */
   
   public DefaultData parse()
   {
      Element child;
      Vector immediateNamedChildren;
      ActionData actionData = null;
     
      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "Action");
      // Each Action overwrites the previous one, so only the last is kept; with none, the action
      // is null.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapAction action = new MapAction(child);
         actionData = action.parse();
      }
      
      return (new DefaultData(actionData));
   }
}
