package com.soltano.transform.mapping;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the data for one UIML class.  Contains methods to access data about
 * the class including a name, property mappings, event mappings, and class 
 * children mappings.   
 * 
 */

public class ClassData 
{
    private String transformedClassName;
    private Hashtable properties, events;
    private Vector classChildren;
    /**
     * Insert flag is false unless the Class element carries an "insert" attribute.
     */
    private boolean insertFlag;

    /**
     * Constructor
     */

    public ClassData()
      {
        properties = new Hashtable();
        events = new Hashtable();
        classChildren = new Vector();
        insertFlag = false;
      }
    
    /**
     * Adds a property mapping
     */

    protected void addPropertyMapping(PropertyData pdata)
      {
        // The first mapping for a source name wins, and later ones are ignored. Because MapClass
        // adds its own SourceProperty children before shared references, a class's own property
        // overrides a shared one with the same name.
        if (!properties.containsKey(pdata.getSourceName()))
          {
            properties.put(pdata.getSourceName(), pdata);
          }
      }
    
    /**
     * Adds an event mapping
     */

    protected void addEventMapping(EventData edata)
      {
        // Unlike properties, a later event with the same source name replaces the earlier one, so
        // a shared reference overrides the class's own event.
        events.put(edata.getSourceName(), edata);
      }

    /**
     * Sets the class name
     */
    
    protected void setClassName(String s)
      {
        transformedClassName = s;
      }

    /**
     * Adds a class child
     */
    
    protected void addClassChild(ClassData cdata)
      {
        classChildren.add(cdata);
      }
    
    /**
     * Returns the class name
     * 
     * @return the class name
     */

    public String getClassName()
      {
        return  transformedClassName;
      }

    /**
     * Returns all the properties.
     *
     * @return all the properties
     */
    public Hashtable getAllProperties()
    {
      return properties;
    }

    /**
     * Returns all the generic properties.
     *
     * @return all the generic properties
     */
    public Vector getGenericPropertiesList()
    {
      Vector retvect = new Vector();
      for (Enumeration cenum = properties.keys(); cenum.hasMoreElements();)
        {
          String s = (String) cenum.nextElement();
          // Only keys that start with "G:" count as generic. For example "G:font" is returned,
          // while "font" and "xG:font" are not.
          if (s.indexOf("G:") == 0)
            {
              retvect.add(s);
            }
        }
      // The order follows Hashtable key order, which is not the document order.
      return retvect;
    }
    /**
     * Returns all the events.
     *
     * @return all the events
     */

    public Hashtable getAllEvents()
      {
        return events;
      }
    
    /**
     * Returns a property mapping, given a key
     *
     * @param prop_key property key.
     * @return the property mapping for a given key.
     */

    public PropertyData getPropertyMapping(String prop_key)
      {
        return (PropertyData) properties.get(prop_key);
      }
    
    /**
     * Returns an event mapping, given a key
     *
     * @return an event mapping, given a key
     */

    public EventData getEventMapping(String e_key)
      {
        return (EventData) events.get(e_key);
      }

    /**
     * Returns all the immediate class children
     *
     * @return all the immediate class children
     */
    
    public Vector getImmediateClassChildren()
      {
        return classChildren;
      }

    /**
     * Sets the insert flag.
     *
     * @param flag The value of the insert flag.
     */

    public void setInsertFlag(boolean flag)
    {
       insertFlag = flag;
    }
   
    /**
     * Returns the insert flag value
     * 
     * @return insertFlag
     */

    public boolean getInsertFlag()
    {
       return insertFlag;
    }
    
    /**
     * Returns the number of immediate class children.
     */

    public int numberOfClasses()
      {
        return (classChildren.size());
      }
    
    /**
     * Returns all the class children
     *
     * @return Vector
     */
    
    public Vector getAllClassChildren()
      {
        Vector vec = new Vector();
        
        for (int i = 0; i < classChildren.size(); i++)
            {
             // The subtree of this child is collected before the child itself is added, but the
             // child is still placed ahead of its descendants. For A with children B(C) and D, the
             // result is B, C, D, which is a depth-first pre-order.
             Vector temp = ((ClassData) classChildren.elementAt(i)).getAllClassChildren();			
             vec.add(classChildren.elementAt(i));
             while (! temp.isEmpty())
               {
                 // The temporary Vector is emptied from the front, which keeps its order.
                 vec.add(temp.remove(0));
               }
          }
      
        return vec;
      }

     /**
     * Returns a string representation of its class name, properties it holds,
     * and all the events it has.
     *
     * @return a string representation of its class name, properties it holds,
     *         and all the events it has.
     */
    
    @Override
    public String toString()
      {
        // Output uses the platform line separator, so the text differs between systems.
        String newline = System.getProperty("line.separator");
        String s1 = new String(newline + "ClassData object with tranformed class name : " 
                    + transformedClassName + newline);
        String s2 = new String(s1 + "Contains the following properties " + newline );
        for (Enumeration cenum = properties.keys(); cenum.hasMoreElements();)
          {
            String key = (String) cenum.nextElement();
            s2 = s2 + " Key = " + key + newline;
            s2 = s2 + " element = " +  properties.get(key) + newline + newline;
          }
        String s3 = new String(s2 + newline );
       
        String s4 = new String(s3 + "Contains the following events " + newline );
        for (Enumeration cenum = events.keys(); cenum.hasMoreElements();)
          {
            String key = (String) cenum.nextElement();
            s4 = s4 + " Key = " + key + newline;
            s4 = s4 + " element = " +  events.get(key) + newline + newline;
          }
        String s5 = new String(s4 + newline );
        return(s5);	
	
    }

}
