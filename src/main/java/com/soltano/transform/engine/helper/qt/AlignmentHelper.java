/*
 * Replaces the horizontal and vertical alignment properties of text parts with one q:alignment
 * property holding Qt alignment flags, then runs the inherited border conversion. Text parts
 * combine both axes, while text fields use only the horizontal one. The source properties are
 * removed once they are converted.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.core.util.CollectionUtil;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;

import java.util.LinkedList;
import java.util.List;

public class AlignmentHelper extends Border {

	@Override
	public void help(Part part) throws Exception {		
		// Alignment runs before super.help, so the border conversion sees the part with its
		// alignment properties already replaced.
		doAlignment(part);
		super.help(part);
	}
	
	private void doAlignment(Part part)
	throws ModelException
	{
		// The class match ignores case, so "G:Text" and "g:text" both take the first branch; any
		// other class is left unchanged.
		String pc = part.getPartClass().toLowerCase();
		if (pc.equals("g:text")) {
			convertHorzAndVert(part);
		}
		else if (pc.equals("g:textfield"))
		{
			Property horiz = part.getProperty("j:horizontalalignment");
			if (horiz != null){
				Object value = horiz.getValue();
				part.setProperty("q:alignment", convertHorizontal(value.toString()));
				part.removeProperty(horiz);				
			}
		}
	}

	private void convertHorzAndVert(Part part)
	throws ModelException
	{
		// Entries are added horizontal first, so left and top give the list [Qt::AlignLeft,
		// Qt::AlignTop] before it is joined with "|".
		List<String> newVal = new LinkedList<String>();
		
		Property horiz = part.getProperty("g:horizontalalign");
		if (horiz != null){
			newVal.add(convertHorizontal(horiz.getValue().toString()));
		}
		Property vert = part.getProperty("g:verticalalign");
		if (vert != null){
			newVal.add(convertVertical(vert.getValue().toString()));
		}
		// q:alignment is set even when neither source property exists, from an empty list.
		part.setProperty("q:alignment", CollectionUtil.joinCollection("|", newVal));
		part.removeProperty(horiz);
		part.removeProperty(vert);
	}

	/**
	 * Matching ignores case; any value other than left or right, such as "center" or an unknown
	 * word, maps to horizontal centring.
	 */
	private String convertHorizontal(String horiz)
	{
		String newVal = null;
		String h = horiz.toLowerCase();
		if (h.equals("left")) {
			newVal = "Qt::AlignLeft";
		}
		else if (h.equals("right")) {
			newVal = "Qt::AlignRight";
		}
		else {
			newVal = "Qt::AlignHCenter";
		}
		return newVal;
	}
	
	/**
	 * Matching ignores case; any value other than top or bottom maps to vertical centring.
	 */
	private String convertVertical(String vert)
	{
		String newVal = null;
		String v = vert.toLowerCase();
		if (v.equals("top")) {
			newVal = "Qt::AlignTop";
		}
		else if (v.equals("bottom")) {
			newVal = "Qt::AlignBottom";
		}
		else {
			newVal = "Qt::AlignVCenter";
		}
		return newVal;
	}
	

}
