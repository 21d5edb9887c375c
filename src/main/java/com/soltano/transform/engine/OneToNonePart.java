package com.soltano.transform.engine;

import com.soltano.dom.INode;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.transform.mapping.MappingData;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Handles a source part that maps to nothing: its child parts are moved up to the parent and the
 * part itself is dropped.
 */
class OneToNonePart extends TransformPart {

	Part part;
	MappingData mappingData;
	PartNameRegistry registry;

	public OneToNonePart(Part part, Mapper mapper, MappingData mappingData,
			Hashtable processElement, UIMLDocument uimlDoc,
			PartNameRegistry nameRegistry) {
		super(part, mapper, processElement, uimlDoc, nameRegistry);
		this.part = part;
		this.mappingData = mappingData;
		this.registry = nameRegistry;
	}

	public void transform() throws Exception {

		// Remove and consolve children to parent
		Part parentPart = null;
		boolean hasParent = true;

		// A failure while reading the parent is treated the same as having no parent.
		try {
			if (part.getParent() instanceof Part) {
				parentPart = (Part) part.getParent();
			}
		} catch (Exception e) {
			hasParent = false;
		}

		if (parentPart != null && hasParent) {
			// At the appropriate location in the NEW parti tree... insert the
			// child of the current part
			// Instead of creating a new class inserting the class data
			// substitued tag name

			if (part.getChildren().size() > 0) {

				// Grab all children and check the locations and insert children
				// in place of parents. The list is copied, since a moved child leaves
				// the part's own list.
				List children = new ArrayList(part.getParts());
				Part curChild = null;
				// Each child is put just before this part, in order, before this part is removed,
				// so the children survive the removal and take its place.
				for (int i = 0; i < children.size(); i++) {

					// Grab current child
					curChild = (Part) children.get(i);

					// insert in place of parent
					parentPart.addPart(curChild, parentPart.getParts().indexOf(part));
				}

			}
			// remove the current part from its parent
			parentPart.removePart(part);
		} else {

			// Has null paret cannot be put in tree as a part only the children
			if (part.getChildren().size() > 0) {

				// detach all children from their parent
				List children = part.getParts();
				Part curChild = null;
				for (int i = 0; i < children.size(); i++) {
					// Grab current child
					curChild = (Part) children.get(i);

					// Without a parent part there is no place to move the children, so they are
					// only detached, and this part is left where it is.
					INode parent = curChild.getParent();
					if (parent != null) {
						// remove from old tree
						parent.remove(curChild);
					}
				}

				return;
			}
		}

	}

}
