package com.soltano.transform.mapping;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This class processes a RuleSet mapping node.  A RuleSet consists 
 * of one or more rules.  Each rule is collected in a Vector 
 * supplied by the caller.
 */

// CHILD OF A SOURCECLASS
class MapRuleSet
{
   private Element element;

   /**
    * Constructor.  The specified element must be a <RuleSet> element and 
    * should not be null.
    *
    * @param element A <RuleSet> element from the document
    */
   
   public MapRuleSet(Element element)
   {
      this.element = element;
   }

   /**
    * Parses the specified element for Rule data and adds each RuleData
    * node, followed by the default if one is present, to the given Vector.
    *
    * @param rules The Vector that receives the rules from the specified element.
    */
   
   public void parse(Vector rules)
   {
      RuleData rd;
      Element child;
      Vector immediateNamedChildren;
      
      immediateNamedChildren =  
         MapDomUtils.getImmediateNamedChildren(element, "Rule");
      // Rules are appended in document order to the caller's Vector, after any entries it already
      // holds.
      for(int i=0; i < immediateNamedChildren.size(); i++) {
         child = (Element) immediateNamedChildren.elementAt(i);
         MapRule rule = new MapRule(child);
         rd = rule.parse();
         rules.add(rd);
      }

      immediateNamedChildren =
         MapDomUtils.getImmediateNamedChildren( element, "Default");
      // The Default is appended after every rule, so it is always the last entry this call adds.
      // The Vector ends up holding both RuleData and DefaultData objects.
      if (immediateNamedChildren.size() > 1)
      {
         System.err.println("Warning: Detected Ill-formed mapping. " +
            "A <ruleset> was found to have multiple <default> " +
            "elements, using last defined");
         // When there are several Defaults, only the last is used, as the warning says.
         MapDefault defaultAction = new MapDefault((Element) immediateNamedChildren.lastElement());
         rules.add(defaultAction.parse());
      }
      else if (immediateNamedChildren.size() == 1)
      {
         MapDefault defaultAction = new MapDefault((Element) immediateNamedChildren.elementAt(0));
         rules.add(defaultAction.parse());
      }
   }
}
