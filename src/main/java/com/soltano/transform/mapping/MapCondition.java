package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class parses a Condition of a ruleset element of a mapping 
 * file and returns a Vector.  A single condition can possess one or 
 * more CheckProperty tags, all of which need to be processed before
 * performing the transformation.  This class ensures that all the 
 * properties are parsed by returning a Vector of the properties
 * in a condition.
 */

//CONDITION OF A RULESET
class MapCondition
{
   private Element element;

   /**
    * Constructor.  The specified element must be a <Condition> element.
    *
    * @param element A <Condition> element
    */
   
   public MapCondition(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Condition data and saves all the 
    * CheckProperty tags in a Vector that is returned.
    *
    * @return The Vector of CheckProperty tags from the specified 
    *         <Condition> element.
    * @see ConditionData
    */
   
   public Vector parse()
   {
      Element child;
      Vector immediateNamedChildren;
      Vector conditions = new Vector();

      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "CheckProperty");
      // Every CheckProperty child is parsed in document order, and nested ones are not included.
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapCheckProperty cp = new MapCheckProperty(child);
         conditions.add(cp.parse());
      }
     
      // Returns an empty Vector when the Condition has no CheckProperty children.
      return conditions;
   }
}
