package com.soltano.transform.mapping;

/** 
 * Holds the data for a Default action of a mapping. The
 * default action is stored in an ActionData object.   
 */

public class DefaultData
{
   private ActionData adata;

   /**
    * Constructor
    */

   public DefaultData(ActionData adata)
   {
      this.adata = adata;
   }

   /**
    * Returns the data of the Action of this default
    * <p>  
    * @return ActionData
    */

   public ActionData getAction()
   {
      // Null when the Default element had no Action child.
      return adata;
   }

}
