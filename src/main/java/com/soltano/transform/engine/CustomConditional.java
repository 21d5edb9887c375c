package com.soltano.transform.engine;

import com.soltano.dom.uiml.Part;

/**
 * The CustomConditional interface allows the user to define completely customized conditional tests
 *  to use for selecting rules when mapping one vocabulary to another.
 *  A custom conditional is an arbitrary class that implements the CustomConditional interface.
 *  It can be registered with the Transformer using Transformer.addCustomConditional
 *  and unregistered using Transformer.removeCustomConditional
 *  
 */

public interface CustomConditional {


	/**
	 * The 'evaluate' method of CustomConditional is called automatically during Transformer.transform
	 * for each registered custom conditional listed in the medata data for an element being transformed.
	 * The evaluate method returns true if the current part passes the conditional test and false if it does not. 
	 * @param part (com.soltano.dom.uiml.Part) The part being transformed
	 * @return True if the part passes the conditional test, false otherwise
	 */
	public boolean evaluate(Part part);
}
