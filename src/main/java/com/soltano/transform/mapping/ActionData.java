package com.soltano.transform.mapping;

import java.util.Vector;

/**
 * Holds data for an action of a rule.  That is, the target Class of the
 * transformation, if a target class is specified, and the change property
 * data of the action if an action has been specified.  An action may also
 * exist without a change property data.
 */  

public class ActionData
{
   private Vector cpData;
   private String targetClass;
   
   /**
    * Constructor
    */

   public ActionData(String targetClass, Vector cpData)
   {
      // Either argument is stored as given; an empty target class is passed as "" by MapAction,
      // not null.
      this.targetClass = targetClass;
      this.cpData = cpData;
   }

   /**
    * Returns the target class.
    *
    * @return The target class
    */  

   public String getTargetClass()
   {
      return targetClass;
   }

   /**
    * Returns the Change Property data
    *
    * @return Returns the Change Property data
    */  

   public Vector getChangeProperties()
   {
      // Returns the stored Vector itself, so changes made by a caller are seen by every other
      // holder of this object.
      return cpData;
   }

}
