package com.soltano.transform.engine;

import com.soltano.dom.IElement;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;

import java.util.List;

/**
 * This class is responsible for normalizing IDs after the transformation.
 * Every ':' in an element ID is replaced by '_',
 * so an input such as "34:34" is converted to "34_34".
 */
public class TransformedElementIDResolver
{
    /**
     * Normalize the IDs of all elements in the document.
     * @param document
     * @throws ModelException
     */
    public static void normalizeDocumentIDs(UIMLDocument document) throws ModelException {
        // document is null. ignoring...
        if(document==null)
            return;
        List rootNodes  = document.getChildren();
    	int listSize = rootNodes.size();
    	// Only root nodes that are elements are handled; text and other nodes are skipped at every
    	// level.
    	for(int i=0; i<listSize; i++) {
    	    INode n = (INode) rootNodes.get(i);
    	    if(n instanceof IElement) {
    	        normalizeElementID((IElement)n);
    	    }
    	}
    }

    /**
     * Normalize the ID of this element and all child elements.
     * @param element
     * @throws ModelException
     */
    private static void normalizeElementID(IElement element) throws ModelException {
        // The ':' argument to replaceAll is a regex, but it has no special meaning there, so only
        // literal colons are replaced. An element with a null id throws here.
        element.setId(element.getId().replaceAll(":","_"));
        
        // now process children
        List children  = element.getChildren();
    	int listSize = children.size();
    	for(int i=0; i<listSize; i++) {
    	    INode n = (INode) children.get(i);
    	    if(n instanceof IElement) {
    	        normalizeElementID((IElement)n);
    	    }
    	}
    }
}
