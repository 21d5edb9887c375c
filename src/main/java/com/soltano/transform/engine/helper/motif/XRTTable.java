/*
 * Rewrites a G:Table part into an ordered run of m:xrtTbl* properties on the table, where each
 * m:xrtTblContext entry names a row,column scope and the properties after it apply to that scope.
 * help drives the sequence: it writes the counts, then table-wide and header defaults, then three
 * scopes per G:ColumnDef child, each followed by properties moved off that column, and then
 * per-cell attributes from the g:content constant. A final pass drops context entries with nothing
 * after them and pins fully empty rows to a fixed height. The nested XrtTableUtilities supplies
 * the attribute converters and the property names for each scope.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Conversion;
import com.soltano.transform.engine.Helper;
import com.soltano.transform.engine.helper.common.RGBtoHex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XRTTable implements Helper {

	/**
	 * Renames applied to a column property as it is moved onto the table; consulted only in
	 * translateAndMoveColumnProperties, and a name missing here is moved unchanged.
	 */
	private static final Map translations;
	
	static{
		translations = new HashMap();
		
		translations.put("g:enabled", "m:xrtTblSensitiveContext");
	}
	
	/**
	 * Order matters: every context and value is appended as the steps run, so table settings
	 * precede column settings, which precede per-cell settings, and the cleanup pass must follow
	 * every context it inspects. The cell-level steps run only when g:content holds a Constant.
	 */
	public void help(Part part) throws Exception {
		Vector columns = new Vector();
		int numRows=0;
		int numColumns=0;
		int col;
		int i;
		
		
		if(!part.getPartClass().equals("G:Table")){
			return;
		}

		
		Property contentProperty = part.getProperty("g:content");

		// Collects the G:ColumnDef children in child order; a column's position in this vector is
		// the column index used in every context value, and other child parts are neither counted
		// nor moved.
		for(i=0; i<part.getParts().size(); i++){
			Part tempPart = (Part)part.getParts().get(i);
			
			if(tempPart.getPartClass().equals("G:ColumnDef")){
				columns.add(tempPart);
			}
		}

		numColumns=columns.size();
		if(contentProperty != null){
			// countRows gives 0 when the value is not a Constant, so numRows stays 0 and the
			// per-row loops below do nothing.
			numRows=countRows(contentProperty.getValue());
		}
		
		// The counts are written first so they come before every context entry.
		setRowsAndColumns(part, numColumns, numRows);
		
		handleTableWideProperties(part);

		boolean enableHeader=true;
		Property enableHeaderProperty =part.getProperty("g:enableheader");
		if(enableHeaderProperty != null){
			// Boolean.valueOf is true only for "true" in any case, so a value such as "yes" or "1"
			// turns headers off and strips g:header from every column.
			enableHeader=Boolean.valueOf(enableHeaderProperty.getValue().toString()).booleanValue();
		}

		// Table-level attribute text is handled before any column, so a repeating row background
		// follows the all-cells context rather than a column scope.
		if(contentProperty != null && contentProperty.getValue() instanceof Constant){
			translateTableContentAttributes(part, (Constant)contentProperty.getValue());
		}
		
		for(col=0; col<columns.size(); col++){
			Part column = (Part)columns.elementAt(col);
			
			if(!enableHeader){
				column.removeProperty(column.getProperty("g:header"));
			}
			
			
			Property colWidthFloating = column.getProperty("g:widthFloating");
			// A floating column keeps g:widthFloating only when some cell in it has text, in which
			// case g:width is dropped. When every cell is empty or missing, g:width survives and
			// g:widthFloating is removed instead. Example: a column whose cells are "" and "abc"
			// loses g:width at row 1.
			if(colWidthFloating != null && Boolean.valueOf(colWidthFloating.getValue().toString()).booleanValue() && contentProperty != null && contentProperty.getValue() instanceof Constant){
				for(int r=0; r<numRows; r++){
					try{
						// A row too short to reach col throws IndexOutOfBoundsException, which is
						// swallowed, so a short row counts as an empty cell.
						Constant cell = (Constant)((Constant)((Constant)contentProperty.getValue()).getConstants().get(r)).getConstants().get(col);
						if(cell.getValue() != null && !cell.getValue().equals("")){
							//it's not going to float anyway
							column.removeProperty(column.getProperty("g:width"));
							break;
						}
					}catch(IndexOutOfBoundsException e){
						//ignore
					}
				}
				if(column.getProperty("g:width") != null){
					column.removeProperty(column.getProperty("g:widthFloating"));
				}
			}
			
			// Each column emits three scopes in turn: the whole column (XRTTBL_ALL,col), its label
			// (XRTTBL_LABEL,col) and its cells (XRTTBL_ALLCELLS,col). Each scope is followed by
			// the column properties that belong to it, and a scope with no matching property is
			// left bare for the cleanup pass.
			addAllColumnContextProperty(part, col);
			translateAndMoveColumnProperties(XrtTableUtilities.COLUMN_ALL, part, column, col);

			
			addColumnLabelContextProperty(part, col);
			translateAndMoveColumnProperties(XrtTableUtilities.COLUMN_LABEL, part, column, col);

			
			addColumnContextProperty(part, col);
			translateAndMoveColumnProperties(XrtTableUtilities.COLUMN_CELLS, part, column, col);
		}

		
		// Per-cell attributes run after all columns, so a cell's settings come after its column's
		// cell scope.
		if(contentProperty != null && contentProperty.getValue() instanceof Constant){
			translateCellContentAttributes(part, (Constant)contentProperty.getValue());
		}
		
		//need to clean up - remove xrtTblContext properties that are consecutive or not followed by another property
		ListIterator it = part.getProperties().listIterator();
		while(it.hasNext()){
			Property prop = (Property)it.next();
			// Example: for properties [context A, context B, g:bgcolor], A is followed by a
			// context and is removed, and the iterator steps back so B is examined next; B is kept
			// because a non-context property follows it. A context that ends the list is removed
			// outright.
			if(prop.getName().equals("m:xrtTblContext")){
				if(!it.hasNext()){
					part.removeProperty(prop);
				}else if(((Property)it.next()).getName().equals("m:xrtTblContext")){
					part.removeProperty(prop);
					it.previous();  //step back so the following context property is examined next
				}
			}
		}
		
		//Need to find empty rows and set those entire rows to XRTTBL_AS_IS
		if(contentProperty != null && contentProperty.getValue() instanceof Constant){
			List rows = ((Constant)contentProperty.getValue()).getConstants();			
			
			// A row counts as empty when every cell value is null or "", which also holds for a
			// row with no cells. Cells blanked earlier by a color renderer count as empty here, so
			// this check must come after the column loop.
			for(int rowCount=0; rowCount<rows.size(); rowCount++){
				boolean rowEmpty=true;				
				for(Iterator iRowCells=((Constant)rows.get(rowCount)).getConstants().listIterator(); iRowCells.hasNext();){
					Constant currentCell = (Constant)iRowCells.next();
					if(currentCell.getValue() != null && !currentCell.getValue().equals("")){
						rowEmpty=false;
						break;
					}
				}
				
				if(rowEmpty){
					// The value row,XRTTBL_ALLCELLS selects a whole row, e.g. "4,XRTTBL_ALLCELLS"
					// for the fifth row. Appending after the cleanup pass does no harm, because
					// each of these contexts is immediately followed by its height property.
					addTableProperty(part, "m:xrtTblContext", rowCount+","+"XRTTBL_ALLCELLS");
					addTableProperty(part, "m:xrtTblPixelHeightContext", "XRTTBL_AS_IS");					
				}
			}			
		}
	}
		
	
	/**
	 * Emits the table defaults in a fixed order. XRTTBL_ALL,XRTTBL_ALL comes first, with variable
	 * pixel height and middle-begin alignment. XRTTBL_ALLCELLS,XRTTBL_ALLCELLS follows, with
	 * whichever table-wide properties the part has. XRTTBL_LABEL,XRTTBL_ALLCELLS comes last, with
	 * the header properties.
	 */
	private void handleTableWideProperties(Part part) throws ModelException {
		//every table-wide property is hiding behind the XRTTBL_ALL context
		Property prop=null;
		Iterator it=XrtTableUtilities.tableWideContextProperties.iterator();
		
		addTableProperty(part , "m:xrtTblContext", "XRTTBL_ALL,XRTTBL_ALL");
		
		addTableProperty(part , "m:xrtTblPixelHeightContext", "XRTTBL_VARIABLE");
		
		addTableProperty(part , "m:xrtTblAlignmentContext", "XRTTBL_ALIGNMENT_MIDDLEBEGIN");

		addAllTableCellsContextProperty(part);		

		while(it.hasNext()){
			Object key = it.next();
			prop = part.getProperty(key.toString());
			if(prop != null){
				// Removing and re-adding on the same part moves the property after the context
				// just created; the TreeSet visits names in sorted order: g:bgcolor, g:editable,
				// g:fgcolor, g:font, g:rowHeight.
				moveProperty(part,prop,part);
			}
		}

		addTableProperty(part , "m:xrtTblContext", "XRTTBL_LABEL,XRTTBL_ALLCELLS");
		
		//header context properties are hiding behind the XRTTBL_LABEL context
		for(it=XrtTableUtilities.tableHeaderContextProperties.iterator(); it.hasNext();){
			Object key = it.next();
			prop=part.getProperty(key.toString());

			if(prop != null){
				moveProperty(part,prop,part);
			}
		}
	}
	
	/**
	 * Translate and add to the context of the table part, this part's (column) properties.
	 * @param context One of XrtTableUtilities.COLUMN_CELLS, COLUMN_LABEL, COLUMN_ALL
	 * @param tablePart
	 * @param columnPart
	 * @param columnIndex
	 * @throws ModelException
	 */
	private void translateAndMoveColumnProperties(Object context, Part tablePart, Part columnPart, int columnIndex) throws ModelException{
		// columnContextProperties is filled only for the three COLUMN_* keys, so any other context
		// returns without change. Those keys are distinct Integer objects, and the COLUMN_CELLS
		// test below compares identity, so callers must pass the constant itself.
		Collection c = (Collection)XrtTableUtilities.columnContextProperties.get(context);
		
		if(c == null){
			return;			
		}
		
		Property prop=null;
		Iterator it=c.iterator();
		while(it.hasNext()){
			Object key = it.next();
			prop = columnPart.getProperty(key.toString());
			if(prop != null){
				// The name is translated before the move, so the property arrives on the table
				// already renamed.
				if(translations.containsKey(prop.getName())){
					prop.setName(translations.get(prop.getName()).toString());
				}
				moveProperty(columnPart,prop,tablePart);
			}
		}

		//if we are in the cell context, look for color renderers
		if(context == XrtTableUtilities.COLUMN_CELLS){
			Property cellRenderer = columnPart.getProperty("j:cellRenderer");
			if(cellRenderer != null){
				// The Alternating test must come first because that name also contains
				// "ColorCellRenderer"; the renderer property itself is renamed and reused as the
				// row-repeat background context.
				if(cellRenderer.getValue().toString().indexOf("AlternatingColorCellRenderer") != -1){
					cellRenderer.setName("m:xrtTblBackgroundContext");
					cellRenderer.setValue("XRTTBL_REPEAT_ROW");
					moveProperty(columnPart, cellRenderer, tablePart);
					
					// A fixed pair of colors is appended to the table right after the moved
					// XRTTBL_REPEAT_ROW context.
					Property repeatColors = UIMLElementFactory.createProperty(tablePart.getStyle());
					repeatColors.setName("m:xrtTblRepeatBackgroundColors");
					repeatColors.setValue("#808080,#FFFFFF");
				}else if(cellRenderer.getValue().toString().indexOf("ColorCellRenderer") != -1){
					Property contentProperty = tablePart.getProperty("g:content");
					if(contentProperty != null){
						// Assumes that content is a Constant; rows too short to reach columnIndex
						// are skipped. Each cell value becomes that cell's background, and the
						// cell text is then blanked.
						Constant content = (Constant)contentProperty.getValue();
												
						for(int x=0; x<content.getConstants().size(); x++){
							Constant row = (Constant)content.getConstants().get(x);
							if(row.getConstants().size() <= columnIndex){
								continue;
							}
							Constant cell = (Constant)row.getConstants().get(columnIndex);
							
							//Add it as a background color for a cell
							addCellBackgroundColor(tablePart, x, columnIndex, cell.getValue());
							
							cell.setValue("");
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads the table-level attribute text on the content constant: for repeat_background='c1;c2',
	 * group 1 is repeat_background and group 2 is c1;c2. Only that key yields properties, so other
	 * matched keys are converted and dropped. Null or empty text adds nothing, not even the
	 * all-cells context.
	 */
	private void translateTableContentAttributes(Part part, Constant content) throws ModelException{
		String attrVal = content.getValue();
		
		if(attrVal == null || attrVal.equals("")){
			return;
		}
		
		Pattern pattern = Pattern.compile("(.+)='(.+)'");
		Matcher matcher = pattern.matcher(attrVal);
		
		
		//Make sure that these are set for the complete table.  If background colors are found for
		//specific cells, they will be added after cells are processed
		addAllTableCellsContextProperty(part);
		
		while(matcher.find()){
			String key = matcher.group(1);
			String value = matcher.group(2);
			
			Object converted = XrtTableUtilities.convertAttributeToObject(key, value);
			if(key.equals(XrtTableUtilities.ATTR_REPEAT_BACKGROUND) && converted instanceof String[]){
				// ColorArray wraps its String[] inside a single-element vector, so the converter
				// returns the array itself. If conversion fails, it returns the raw String and
				// the attribute is skipped.
				String[] colors = (String[])converted;
				
				Property prop = UIMLElementFactory.createProperty(part.getStyle());
				prop.setName("m:xrtTblBackgroundContext");
				prop.setValue("XRTTBL_REPEAT_ROW");
				
				Property repeatColors = UIMLElementFactory.createProperty(part.getStyle());
				repeatColors.setName("m:xrtTblRepeatBackgroundColors");

				// Joins the colors with commas and no trailing comma, e.g. {a, b, c} becomes
				// "a,b,c".
				StringBuffer buff = new StringBuffer();
				for(int x=0; x<colors.length; x++){
					buff.append(colors[x]);
					if(colors.length > x+1){
						buff.append(",");
					}
				}
				
				repeatColors.setValue(buff.toString());				
			}
		}
	}
	
	/**
	 * For every cell, row by row, appends a row,col context and then one property per recognised
	 * attribute id among the cell's nested constants. Unrecognised ids are ignored. A cell with no
	 * recognised attribute leaves a bare context, which help's cleanup removes because this method
	 * runs before it.
	 */
	private void translateCellContentAttributes(Part part, Constant content) throws ModelException{
		List rows = content.getConstants();
		
		for(int rowCount=0; rowCount<rows.size(); rowCount++){
			List rowCells=((Constant)rows.get(rowCount)).getConstants();
			
			for(int cellCount=0; cellCount<rowCells.size(); cellCount++){
				Constant currentCell = (Constant)rowCells.get(cellCount);
				
				addCellContextProperty(part, rowCount, cellCount);
				
				for(Iterator iCellAttributes=currentCell.getConstants().listIterator(); iCellAttributes.hasNext();){
					Constant cellAttr = (Constant)iCellAttributes.next();
					
					if(cellAttr.getId().equals(XrtTableUtilities.ATTR_BACKGROUND)){
						Object converted = XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue());
						Object value=null;
						// A converter that returns several values yields an array, of which only
						// the first is used; each 0x or 0X is then rewritten to #, e.g. 0x00FF00
						// becomes #00FF00.
						if(converted instanceof Object[]){
							value = ((Object[])converted)[0];
						}else{
							value = converted;
						}
						addTableProperty(part, "m:xrtTblBackgroundContext", value.toString().replaceAll("0[xX]", "#"));
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_FOREGROUND)){
						Object converted = XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue());
						Object value=null;
						if(converted instanceof Object[]){
							value = ((Object[])converted)[0];
						}else{
							value = converted;
						}
						addTableProperty(part, "m:xrtTblForegroundContext", value.toString().replaceAll("0[xX]", "#"));						
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_FONT)){
						// Font and alignment go through their registered converters; editable and
						// icon have none, so convertAttributeToObject returns their raw text
						// unchanged.
						addTableProperty(part, "m:xrtTblFontListContext", XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue()).toString());
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_EDITABLE)){
						addTableProperty(part, "m:xrtTblEditableContext", XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue()).toString());
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_H_ALIGN)){
						addTableProperty(part, "m:xrtTblAlignmentContext", XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue()).toString());						
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_IMAGE_SRC)){
						// An icon also forces middle-end alignment and middle-left pixmap layout
						// for the same cell.
						addTableProperty(part, "m:xrtTblPixmapContext", XrtTableUtilities.convertAttributeToObject(cellAttr.getId(), cellAttr.getValue()).toString());					
						addTableProperty(part, "m:xrtTblAlignmentContext", "XRTTBL_ALIGNMENT_MIDDLEEND");
						addTableProperty(part, "m:xrtTblPixmapLayoutContext", "XRTTBL_PIXMAP_MIDDLELEFT");
					}else if(cellAttr.getId().equals(XrtTableUtilities.ATTR_EDITOR)){
						addTableCellEditor(part, currentCell, cellAttr, rowCount, cellCount);
					}
				}
			}
		}
	}
	
	/**
	 * The editor id is built from the table id, editor kind, row and column, e.g. table "t1",
	 * combo, row 2, column 3 gives "t1_combo_2_3"; the widget context property names this id.
	 */
	private void addTableCellEditor(Part part, Constant currentCell, Constant cellEditorAttr, int row, int col) throws ModelException{
		String editorId = part.getId() + "_" + cellEditorAttr.getValue() + "_" + row + "_" + col;
		Part editorPart = UIMLElementFactory.createPart(part);
		editorPart.setId(editorId);
		
		if(cellEditorAttr.getValue().equals(XrtTableUtilities.ATTR_EDITOR_COMBO)){
			editorPart.setPartClass("XrtComboBox");
			Property contentProp = UIMLElementFactory.createProperty(editorPart.getStyle());
			Constant content = UIMLElementFactory.createConstant(contentProp);
			content.setModel("list");
			
			// Each nested constant of the editor attribute becomes one list entry, in the same
			// order.
			for(ListIterator it=cellEditorAttr.getConstants().listIterator(); it.hasNext();){
				Constant attr = (Constant)it.next();

				Constant listItem = UIMLElementFactory.createConstant(content);
				listItem.setValue(attr.getValue());
			}
			contentProp.setName("content");

			addTableProperty(editorPart, "xrtGearPickListIndex", "0");
			
		}else if(cellEditorAttr.getValue().equals(XrtTableUtilities.ATTR_EDITOR_BUTTON)){
			editorPart.setPartClass("PushButton");
		}else{
			//other editor types get no widget context
			return;
		}
		// Appended to the table while the current cell's row,col context is the latest one, which
		// ties the editor to that cell.
		addTableProperty(part, "m:xrtTblWidgetContext", editorId);
	}
	
	/**
	 * Appends three properties: a row,col context, that cell's background from RGBtoHex, and the
	 * column's XRTTBL_ALLCELLS context again. The last one scopes any later column-cell properties
	 * to the whole column rather than the single cell.
	 */
	private void addCellBackgroundColor(Part tablePart, int row, int col, String color) throws ModelException{
		Property prop = null;

		//add context
		prop = UIMLElementFactory.createProperty(tablePart.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue(row + "," + col);
		
		//add the background color
		prop = UIMLElementFactory.createProperty(tablePart.getStyle());
		prop.setName("m:xrtTblBackgroundContext");
		prop.setValue(new RGBtoHex().convert(color, true, false).elementAt(0).toString());
		
		//bring back column context
		addColumnContextProperty(tablePart, col);
	}
	
	/**
	 * Each of these helpers appends one m:xrtTblContext whose value is "row,column", where
	 * XRTTBL_ALL, XRTTBL_LABEL or XRTTBL_ALLCELLS takes the place of an index; e.g. column 3 gives
	 * "XRTTBL_ALL,3".
	 */
	private void addAllColumnContextProperty(Part part, int colNo) throws ModelException{
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue("XRTTBL_ALL,"+colNo);
	}
	
	private void addColumnContextProperty(Part part, int colNo) throws ModelException{
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue("XRTTBL_ALLCELLS,"+colNo);
	}
	
	private void addColumnLabelContextProperty(Part part, int colNo) throws ModelException{
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue("XRTTBL_LABEL,"+colNo);
	}
	
	private void addAllTableCellsContextProperty(Part part) throws ModelException{
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue("XRTTBL_ALLCELLS,XRTTBL_ALLCELLS");
	}

	private void addCellContextProperty(Part part, int row, int col) throws ModelException{
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblContext");
		prop.setValue(row+","+col);
	}
	
	/**
	 * Generic append of one name/value property to the part's style; it serves both context
	 * entries and the values that follow them.
	 */
	private void addTableProperty(Part part, String key, String value) throws ModelException{		
		Property prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName(key);
		prop.setValue(value);
	}
	
	/**
	 * The counts are written as decimal strings, e.g. 4 columns and 10 rows give "4" and "10".
	 */
	private void setRowsAndColumns(Part part, int numCols, int numRows) throws ModelException{
		Property prop=null;
		
		prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblNumColumns");
		prop.setValue(new Integer(numCols).toString());
		
		prop = UIMLElementFactory.createProperty(part.getStyle());
		prop.setName("m:xrtTblNumRows");
		prop.setValue(new Integer(numRows).toString());
	}
	
	/**
	 * Non-Constant content gives 0. With model table.rowmajor (any case) the count is the number
	 * of inner constants. Otherwise it is the size of the longest inner constant, e.g. inner lists
	 * of sizes 3, 5 and 2 give 5.
	 */
	private int countRows(Object content){
		if(!(content instanceof Constant)){
			return 0;
		}
		
		int longestRow=-1;
		Constant cContent = (Constant)content;

		if(cContent.getModel().equalsIgnoreCase("table.rowmajor")){
			return cContent.getConstants().size();
		}
		
		List rows = cContent.getConstants();
		
		for(int j=0; j<rows.size(); j++){
			Constant row = (Constant)rows.get(j);

			if(row.getConstants().size() > longestRow){
				longestRow=row.getConstants().size();
			}
		}
		
		return longestRow;
	}
	
	/**
	 * Easy short-hand for removing a property and adding it to a new part or style
	 * @param from
	 * @param prop
	 * @param to
	 * @throws ModelException
	 */
	private void moveProperty(Part from, Property prop, Part to) throws ModelException{
		// Because removal comes first, a move within the same part re-adds the property object
		// after whatever was appended in between.
		from.removeProperty(prop);
		to.addProperty(prop);
	}
	
	/**
	 * Static lookup tables shared by every XRTTable: attribute ids, a converter per attribute, and
	 * the property names that belong to the table-wide, header and per-column scopes.
	 */
	private static class XrtTableUtilities{
		public static final String ATTR_CONTENT = "content";
		
		public static final String ATTR_BACKGROUND = "background";
		public static final String ATTR_FOREGROUND = "foreground";
		public static final String ATTR_FONT = "font";
		public static final String ATTR_EDITABLE = "editable";
		public static final String ATTR_IMAGE_SRC = "icon";
		public static final String ATTR_H_ALIGN = "horizontalAlignment";
		public static final String ATTR_SORTABLE = "sortable";
		public static final String ATTR_MARGIN = "margin";
		public static final String ATTR_EDITOR = "cellEditor";
		
		public static final String ATTR_EDITOR_BUTTON = "button";
		public static final String ATTR_EDITOR_COMBO = "combo";
		public static final String ATTR_EDITOR_STRING = "string";
		
		public static final String ATTR_COL_WIDTH_FLOATING = "columnWidthFloating";

		public static final String ATTR_HEADER_BACKGROUND = "headerBackground";
		public static final String ATTR_HEADER_FOREGROUND = "headerForeground";
		public static final String ATTR_HEADER_FONT = "headerFont";
		public static final String ATTR_HEADER_H_ALIGN= "headerHorizontalAlignment";
		public static final String ATTR_HEADER_MARGIN= "headerPadding";
		
		public static final String ATTR_REPEAT_BACKGROUND = "repeat_background";
		
		/**
		 * Maps an attribute id to its Conversion; ids with no entry, such as editable, icon and
		 * cellEditor, pass through convertAttributeToObject unchanged.
		 */
		private static Map attributeDataConverters = new TreeMap();
		
		static{
			attributeDataConverters.put(ATTR_BACKGROUND, new Color());
			attributeDataConverters.put(ATTR_FOREGROUND, new Color());
			attributeDataConverters.put(ATTR_FONT, new Font());
			attributeDataConverters.put(ATTR_REPEAT_BACKGROUND, new ColorArray());
			attributeDataConverters.put(ATTR_H_ALIGN, new XrtTableAlign());
			
			attributeDataConverters.put(ATTR_HEADER_BACKGROUND, new Color());
			attributeDataConverters.put(ATTR_HEADER_FOREGROUND, new Color());
			attributeDataConverters.put(ATTR_HEADER_FONT, new Font());
			attributeDataConverters.put(ATTR_HEADER_H_ALIGN, new XrtTableAlign());
			
			attributeDataConverters.put(ATTR_MARGIN, new Margin4To2());
			attributeDataConverters.put(ATTR_HEADER_MARGIN, new Margin4To2());
		}

		/**
		 * table-wide context properties (apply to every grid cell unless overridden)
		 */
		public static Set tableWideContextProperties = new TreeSet();
		static{
			tableWideContextProperties.add("g:bgcolor");
			tableWideContextProperties.add("g:fgcolor");
			tableWideContextProperties.add("g:font");
			tableWideContextProperties.add("g:editable");
			tableWideContextProperties.add("g:rowHeight");
		}
		
		/**
		 * Table-wide header properties (header cells are created to apply to every column header)
		 */
		public static final Set tableHeaderContextProperties = new TreeSet();
		static{
			tableHeaderContextProperties.add("g:headerBackground");
			tableHeaderContextProperties.add("g:headerForeground");
			tableHeaderContextProperties.add("g:headerFont");
		}

		/**
		 * Keys into columnContextProperties; translateAndMoveColumnProperties compares them by
		 * identity, so these exact objects must be used.
		 */
		public static final Object COLUMN_ALL = new Integer(0);
		public static final Object COLUMN_LABEL = new Integer(1);
		public static final Object COLUMN_CELLS = new Integer(2);
		public static Map columnContextProperties = new HashMap();
		
		static{
			TreeSet cellContextProperties = new TreeSet();
			cellContextProperties.add("g:bgcolor");
			cellContextProperties.add("g:fgcolor");
			cellContextProperties.add("g:font");
			cellContextProperties.add("g:editable");
			cellContextProperties.add("g:horizontalalign");
			cellContextProperties.add("g:padding");
			columnContextProperties.put(COLUMN_CELLS, cellContextProperties);
	
			TreeSet labelContextProperties = new TreeSet();
			labelContextProperties.add("g:header");
			labelContextProperties.add("g:headerbgcolor");
			labelContextProperties.add("g:headerfgcolor");
			labelContextProperties.add("g:headerFont");
			labelContextProperties.add("g:headerPadding");
			labelContextProperties.add("g:headerHorizontalAlign");
			columnContextProperties.put(COLUMN_LABEL, labelContextProperties);
			
			// The cell and label names are TreeSets and iterate in sorted order, while this list
			// is a Vector, so g:widthFloating is always moved before g:width.
			Vector allContextProperties = new Vector();
			allContextProperties.add("g:widthFloating");
			allContextProperties.add("g:width");
			columnContextProperties.put(COLUMN_ALL, allContextProperties);
		}
		
		@SuppressWarnings("unchecked")
		public static Object convertAttributeToObject(String key, String value){
			Conversion c = (Conversion)attributeDataConverters.get(key);
			if(c != null){
				try {
					List result = c.convert(value);
					if(result.size() > 1){
						return result.toArray();
					}
					return result.get(0);
				} catch (Exception e) {
					return value;
				}
			}else{
				return value;
			}
		}

	
		/**
		 * Splits a repeat-background value on ';' and runs each piece through the background
		 * converter, keeping its first result with 0x or 0X rewritten to #. Pieces that throw are
		 * skipped. If none convert, null is returned, which convertAttributeToObject turns into
		 * the raw string.
		 */
		private static class ColorArray implements Conversion{
			@SuppressWarnings("unchecked")
			public Vector convert(String value) throws Exception {		
				
				String[] colors = value.toString().split(";");
				if(colors == null || colors.length == 0){
					return null;
				}
				
				ArrayList hexColors = new ArrayList();
				
				for(int i=0; i<colors.length; i++){
					try{
						hexColors.add(((Conversion)attributeDataConverters.get(ATTR_BACKGROUND)).convert(colors[i]).get(0).toString().replaceAll("0[xX]", "#"));
					}catch(Exception e){
						//skip
					}
				}
				
				if(hexColors.isEmpty()){
					return null;
				}else{
					Vector v = new Vector();
					v.add(hexColors.toArray(new String[0]));
					return v;
				}
			}
			
		}
		
	}
}
