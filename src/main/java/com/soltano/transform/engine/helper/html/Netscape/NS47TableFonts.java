/*
 * Copies a table part's font properties (G:font-size, H:font-weight, G:font-family, G:font-style,
 * H:font-variant, H:font) onto the G:TableRow and G:TableCell parts below it that lack the same
 * property. help reads the table's values into fields, then processChildren walks the whole
 * subtree, and addProperties adds a copy named for each target part's id. The fields are state
 * shared between these methods, so help must set them before any copying runs.
 */
package com.soltano.transform.engine.helper.html.Netscape;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

import java.util.List;

/**
 * Copies the font properties of a table down to its rows and cells
 * that do not define them themselves.
 **/
public class NS47TableFonts implements Helper
{
	/**
	 * Each property field holds the table's value, and its flag says whether the table defines it;
	 * addProperties copies only the flagged ones.
	 */
	Property fontSize;
	boolean fontSizeExists;
	Property fontWeight;
	boolean fontWeightExists;
	Property fontFamily;
	boolean fontFamilyExists;
	Property fontStyle;
	boolean fontStyleExists;
	Property fontVariant;
	boolean fontVariantExists;
	Property font;
	boolean fontExists;

	public void help(Part part) throws Exception
	{ 

		
		// Get the main parts of this part
		List parts = part.getParts();
		
		// The flags outlive a call and are only ever set to true below, so they are reset here;
		// otherwise a table lacking a property would keep the previous table's flag while its
		// value is null.
		fontSize = null;
		fontSizeExists = false;

		fontWeight = null;
		fontWeightExists = false;

		fontFamily = null;
		fontFamilyExists = false;

		fontStyle = null;
		fontStyleExists = false;

		fontVariant = null;
		fontVariantExists = false;

		font = null;
		fontExists = false;
				
		fontSize = part.getProperty("G:font-size");
		if (fontSize != null) fontSizeExists = true;
		fontWeight = part.getProperty("H:font-weight");
		if (fontWeight != null) fontWeightExists = true;
		fontFamily = part.getProperty("G:font-family");
		if (fontFamily != null) fontFamilyExists = true;
		fontStyle = part.getProperty("G:font-style");
		if (fontStyle != null) fontStyleExists = true;
		fontVariant = part.getProperty("H:font-variant");
		if (fontVariant != null) fontVariantExists = true;	
		font = part.getProperty("H:font");
		if (font != null) fontExists = true;
							
		// Copy the font properties down, once for each main part
		for (int i=0; i < parts.size(); i++)
		{		
			// The body runs once per direct child, so a table with no children gets nothing
			// copied. On the table itself addProperties adds nothing, since every flagged property
			// already exists there.
			addProperties(part);
			processChildren(part);		
		}
	}
	
	/**
	 * Process all subparts of the part
	 * @param part - the part to process
	 **/
	 private void processChildren(Part part) throws Exception
	{
		List parts = part.getParts();
		
		for (int i=0; i < parts.size(); i++)
		{		
			Part child = (Part)parts.get(i);

			// Parts of other classes get no copies but are still descended into, so rows and cells
			// nested inside other containers are reached.
			if (changePart(child))
			{
				addProperties(child);
			}

			processChildren(child);			
		}	
	}
	
	/**
	 * For each flagged property missing on the part, adds a copy whose part name is the target's
	 * id; a value the row or cell already has wins.
	 */
	private void addProperties(Part part) throws Exception
	{
		if (fontSizeExists)
		{
			if (!propertyExists(part, "G:font-size"))
			{
				Property fontSizeCopy = (Property)fontSize.copy();
				fontSizeCopy.setPartName(part.getId());
				part.addProperty(fontSizeCopy);
			}			
		}
		if (fontWeightExists)
		{
			if (!propertyExists(part, "H:font-weight"))
			{
				Property fontWeightCopy = (Property)fontWeight.copy();
				fontWeightCopy.setPartName(part.getId());
				part.addProperty(fontWeightCopy);
			}			
		}
		if (fontFamilyExists)
		{
			if (!propertyExists(part, "G:font-family"))
			{
				Property fontFamilyCopy = (Property)fontFamily.copy();
				fontFamilyCopy.setPartName(part.getId());
				part.addProperty(fontFamilyCopy);
			}			
		}
		if (fontStyleExists)
		{
			if (!propertyExists(part, "G:font-style"))
			{
				Property fontStyleCopy = (Property)fontStyle.copy();
				fontStyleCopy.setPartName(part.getId());
				part.addProperty(fontStyleCopy);
			}			
		}
		if (fontVariantExists)
		{
			if (!propertyExists(part, "H:font-variant"))
			{
				Property fontVariantCopy = (Property)fontVariant.copy();
				fontVariantCopy.setPartName(part.getId());
				part.addProperty(fontVariantCopy);
			}			
		}
		if (fontExists)
		{
			if (!propertyExists(part, "H:font"))
			{
				Property fontCopy = (Property)font.copy();
				fontCopy.setPartName(part.getId());
				part.addProperty(fontCopy);
			}			
		}
	}	

	/**
	 * Only G:TableRow and G:TableCell parts receive copies, and any other class returns false.
	 */
	private boolean changePart(Part part) throws Exception
	{		
		String partClass = part.getPartClass();
		if (!partClass.equals("G:TableRow") && !partClass.equals("G:TableCell")) return false;
		return true;
	}
	
	/**
	 * Check to see if a property exists
	 * @param part - The part to check on
	 * @param propertyName - The name of the property
	 * @return if the property exists
	 **/
	private boolean propertyExists(Part part, String propertyName) throws Exception
	{
		if (part.getProperty(propertyName) != null)return true;	
		return false;
	}
	
	private void removeCellPadding(Part part) throws Exception
	{
		Property cellPadding = part.getProperty("H:cellpadding");
		if (cellPadding != null)
		{
			String value = (String)cellPadding.getValue();
			if (value.equals("0"))
			{
				part.removeProperty(part.getProperty("H:cellpadding"));
				System.out.println("Removing cellpadding");
				System.out.println(part.getProperties());
			}
		}	
	
	}
	
	
	
}
