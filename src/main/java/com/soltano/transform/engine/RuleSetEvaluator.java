package com.soltano.transform.engine;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.mapping.ConditionData;
import com.soltano.transform.mapping.DefaultData;
import com.soltano.transform.mapping.RuleData;

import java.util.Vector;

/**
 * The class evaluates a set of rules against a part or interface properties.
 * 
 */
class RuleSetEvaluator {

  public RuleSetEvaluator() {
    super();
  }

  /**
   * Returns the rule data for rules that match the part. Note that a rule is evaluated as true only if all of its
   * conditions are evaluated as true; otherwise, it is considered false.
   * 
   * @param rules Vector contains RuleData and/or DefaultData objects.
   * @param part Part to evaluate against.
   * @return A Vector contains only those rules that matches the part.
   * @throws ModelException.
   */
  protected Vector evaluateRuleSet(Vector rules, Part part)
      throws ModelException {
    // Result keeps the input order of the accepted entries; entries that are neither RuleData nor
    // DefaultData are dropped silently.
    Vector passedRules = new Vector();
    int i = 0;

    // Evaluate the rules one-by-one. If it's a Rule, evaluate the
    // conditions, if it's a DefaultData, just add it to the Vector...
    for (i = 0; i < rules.size(); i++) {
      if (rules.elementAt(i) instanceof RuleData) {
        if (evaluateRule((RuleData) rules.elementAt(i), part))
          passedRules.add(rules.elementAt(i));
      }
      else if (rules.elementAt(i) instanceof DefaultData) {
        // A DefaultData entry always passes, whatever the part holds.
        passedRules.add(rules.elementAt(i));
      }
    }
    return passedRules;
  }

  /**
   * Evaluates a Rule. Note that a rule contains conditions and is considered true if all its conditions are evaluated
   * as true.
   * 
   * @param rule Rule to evaluate.
   * @param part Part to evaluate against.
   * @return This method returns true if the input rule is evaluated as true.
   * @throws ModelException.
   */
  protected boolean evaluateRule(RuleData rule, Part part) throws ModelException {
    // A rule with no conditions evaluates as true, since the loop never runs.
    boolean ok = true;
    Vector conditions = rule.getConditions();

    // Evaluate the conditions until one of them fails
    for (int i = 0; i < conditions.size() && ok == true; i++) {
      // The loop stops at the first false condition, so later conditions are never evaluated and
      // cannot throw.
      ok = evaluateCondition((ConditionData) conditions.elementAt(i), part);
    }

    return ok;
  }

  /**
   * Evaluates a condition and return true if true.
   * 
   * @param condition Condition to evaluate.
   * @param part Part to evaluate against.
   * @return This method returns true if the input condition is evaluated to true.
   * @throws ModelException.
   */
  protected boolean evaluateCondition(ConditionData condition, Part part)
      throws ModelException {
    String elementName = condition.getElementName();
    String operation = condition.getOperation();
    String value = condition.getValue();
    String propertyValue = null;
    // Looked up before the operation is checked, so the part is queried even for custom
    // conditionals that ignore the result.
    Property property = part.getProperty(elementName);

    // For a custom conditional the element name is a fully qualified class name; the class needs a
    // public no-argument constructor and must implement CustomConditional.
    if (null != operation && operation.equalsIgnoreCase("customconditional")) {
      try {
        String className = elementName;
        Class<?> c = Class.forName(className);
        CustomConditional transformationCondition = (CustomConditional) c.newInstance();
        // The expected result comes from the condition value: anything other than "true" (case
        // ignored), including null, expects false.
        if (transformationCondition.evaluate(part) == Boolean.valueOf(value).booleanValue()) {
          return true;
        }
        else {
          return false;
        }
      }
      catch (ClassNotFoundException e) {
        // Any failure to load or create the class makes the condition false rather than aborting
        // the rule set.
        return false;
      }
      catch (InstantiationException e) {
        return false;
      }
      catch (IllegalAccessException e) {
        return false;
      }
    }
    else if (null == property) {
      // Return false unless we want to check for existance
      if (operation.equalsIgnoreCase("exists") && value.equalsIgnoreCase("false"))
        return true;
      else
        return false;
    }

    // Get the Property value
    try {
      // Only string property values can be compared; any other value type fails the condition.
      propertyValue = (String) property.getValue();
    }
    catch (ClassCastException cce) {
      // if we could not cast the value, the comparison should fail
      // return false, because the condition was not true.
      return false;
    }

    // "exists" is matched ignoring case, as in the missing-property branch above.
    if (operation.equalsIgnoreCase("exists") && value.equalsIgnoreCase("false")) { // the part has the property
      return false;
    }
    else if (operation.equalsIgnoreCase("exists")) {
      return true;
    }
    else if (operation.equals("=")) {
      // Equality ignores case, so "Red" matches "red".
      if (propertyValue.equalsIgnoreCase(value))
        return true;
      else
        return false;
    }
    else {
      // Other operations are not supported
      return false;
    }
  }
}
