package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class operates upon a Rule XML tag encountered in a 
 * RuleSet.  It returns a RuleData object.  A rule can exist with
 * zero or more conditions, and with only one action.  The zero or
 * more conditions and the action are stored in the RuleData class
 * upon return.
 */

// RULE OF A RULESET
class MapRule
{
   private Element element;

   /**
    * Constructor.  The specified element must be a <Rule> element.
    *
    * @param element A <Rule> element
    * @see RuleData
    */
   
   public MapRule(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Rule data and saves the Rules
    * information in a RuleData object which is returned.
    *
    * @return The data from the specified <Rule> element.
    * @see RuleData
    */
   
   public RuleData parse()
   {
      Element child;
      Vector conditions = new Vector();
      ActionData actionData = null;
      Vector immediateNamedChildren;
     
      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "Condition");
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapCondition condition = new MapCondition(child);
         // Each Condition replaces the list from the one before, so only the last Condition's
         // checks survive; with none, the list is empty.
         conditions = condition.parse();
      }

      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren(element, "Action");
      for(int i=0; i < immediateNamedChildren.size(); i++)
      {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapAction action = new MapAction(child);
         // Only the last Action is kept, and with no Action the RuleData holds null.
         actionData = action.parse();
      }
      
      return (new RuleData(conditions, actionData));
   }
}
