package com.soltano.transform.engine;

import com.soltano.dom.uiml.Part;

/**
 * The Helper interface allows users to create customized 'helper' plug-ins for the Transformer.
 *  A helper is invoked directly after an element is transformed by the Transformer. It may perform
 *  any arbitrary operation on the element within the scope of the heler.help method. The help
 *  method may access and modify the properties, attributes, and children of the element being transformed.
 *  A helper is registered with the Transformer using Transformer.addTransformerHelper and removed
 *  using Transformer.removeTransformerHelper.
 *  
 */

public interface Helper {

	/**
	 * 
	 * The help method is called by the Transformer in the scope of the transform method.
	 * It is passed a reference to the current part being transformed.
	 * Any number of properties, attributes or children may be added, removed, or modified
	 * using the com.soltano.dom API. Any an all changes made to the part are permanently
	 * merged into the UIML document and become part of the final transformed document.
	 * 
	 * @param part (com.soltano.dom.uiml.Part) The part to be transformed
	 * @throws Exception An exception may be thrown for any reason by the help method.
	 * 
	 */
	public void help(Part part) throws Exception;
}
