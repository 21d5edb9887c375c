package com.soltano.transform.engine.unused;

import java.util.Vector;

/**
 * A repository of elements (element order). It contains a name of the group.
 * 
 */
class CommonGroup
   {
    String name;
    Vector elements;
      
    public CommonGroup()
    {
       name = null;
       elements = new Vector();
    }
    
    protected void setGroupName(String s)
      { name = s;  }
    /**
     * The group name stays null until setGroupName is called.
     */
    protected String getGroupName() 
      { return name; }
    protected boolean contains(Object o)
      { return elements.contains(o); }
    protected void addElement(Object o) 
      { elements.add(o); }
    /**
     * Returns the live Vector, so callers that add to it change this group's contents.
     */
    protected Vector getAllElements() 
      { return elements; }
 
   }
