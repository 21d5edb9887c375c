package com.soltano.transform.mapping;

import java.util.Vector;

/** Holds the event names mapped for one source event, along with the
 * source event name.
 */

public class EventData   
{
    private String sourceName;
    private Vector events;

   /**
    * Constructor
    */

    public EventData()
      {
         events = new Vector();
      }

    /**
     * Sets the name
     */

    public void setSourceName(String s)
      {
        // The source name is null until set, and it serves as the key in ClassData and in shared
        // tables.
        sourceName = s;
      }

   /**
    * Adds the event
    */

    protected void addEvent(String eventname)
    {
      // Event names are kept in insertion order, and duplicates are allowed.
      events.add(eventname);
    }
    
   /**
    * Gets all the events
    */

    public Vector getAllEvents()
    {
      return events;
    }

   /**
    * Gets the source name
    */

    public String getSourceName()
      {
        return sourceName;
      }
 
}
