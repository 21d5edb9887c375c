package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.uiml.Part;

/**
 * This helper takes care of removing the root node of a tree from a G:Tree Part
 * so that we don't end up creating a Qt root node. Instead, its children are added to the
 * tree part, which translates to Qt creating a root node automatically.
 *
 */
public class TreeHelper extends Border {

	@Override
	public void help(Part part) throws Exception {
		super.help(part);

		if(!"G:Tree".equals(part.getPartClass())){
			return;
		}
		// Assumes the first child part is the tree root.
		Part treeRootPart = part.getPart(0);
		
		if(treeRootPart == null)
		{
			return;
		}

		part.remove(treeRootPart);
		// The root's children take its place directly under the tree part.
		part.addAll(treeRootPart.getParts());
		
		return;
	}
	
	
}
