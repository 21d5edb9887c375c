/*
 * Works out a table part's column and row counts and records them as m:xrtTblNumColumns and
 * m:xrtTblNumRows properties. Columns are the children of class G:ColumnDef. Rows come from the
 * shape of the g:content constant, and are 0 when that property is absent or its value is not a
 * Constant.
 */
package com.soltano.transform.engine.helper.motif.uil;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.List;
import java.util.Vector;

public class XRTTable implements Helper {

	public void help(Part part) throws Exception {
		
		Vector colDefs = new Vector();
		Property prop = part.getProperty("g:content");
		
		for (int i = 0; i < part.getParts().size(); i++){
			Part childPart = (Part) part.getParts().get(i);
			if (childPart.getPartClass().equals("G:ColumnDef"))
				colDefs.add(childPart);
		}
			
		int numOfRows = 0;
		int numOfCols = colDefs.size();
		
		if (prop != null){	
			numOfRows = countRows(prop.getValue());
		}
		setRowsAndColumns(part, numOfCols, numOfRows);

	}
	
	private void setRowsAndColumns(Part part, int numOfCols, int numOfRows) throws ModelException {
		
		Property colNum = UIMLElementFactory.createProperty(part.getStyle());
		colNum.setName("m:xrtTblNumColumns");
		// Counts are written as decimal strings, e.g. 3 columns gives "3".
		colNum.setValue(new Integer(numOfCols).toString());
		
		Property rowNum = UIMLElementFactory.createProperty(part.getStyle());
		rowNum.setName("m:xrtTblNumRows");
		rowNum.setValue(new Integer(numOfRows).toString());
	}
	
	private int countRows(Object val) {
		
		if ( !(val instanceof Constant))
			return 0;

		Constant value = (Constant) val;
		// Under the table.rowmajor model, compared ignoring case, each sub-constant is one row, so
		// the row count is the number of sub-constants.
		if (value.getModel().equalsIgnoreCase("table.rowmajor"))
			return value.getConstants().size();
		
		// Otherwise the longest sub-constant gives the row count, e.g. sizes 2, 5 and 3 give 5.
		// With no sub-constants the result stays -1.
		int rowSize = -1;

		List rows = value.getConstants();
		for (int i = 0; i < rows.size(); i++){
			Constant row = (Constant) rows.get(i);
			if (row.getConstants().size() > rowSize)
				rowSize = row.getConstants().size();
		}
		return rowSize;
	}

}
