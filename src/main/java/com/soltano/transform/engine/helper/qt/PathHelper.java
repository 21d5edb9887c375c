/*
 * Converts a path part into Anchor and Edge parts placed under its nearest ancestor that has no
 * g:transformation. The transforms of the ancestors in between are composed. Each G:Knot child
 * becomes an Anchor at its transformed origin and is removed. Consecutive anchors are joined by
 * Edge parts that copy the path's properties, and a closed path also joins the last anchor to the
 * first.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.List;

public class PathHelper implements Helper {

	@Override
	public void help(Part part) throws Exception 
	{
		// The walk goes upward while each ancestor has a transformation. preConcatenate applies
		// each outer transform after the inner ones, so the result maps the path's frame into the
		// frame of the first untransformed ancestor, which then receives the anchors and edges.
		AffineTransform cumulativeTransform = new AffineTransform();
		Part parent = (Part) part.getParent();
		for (AffineTransform t = getTransform(parent); t != null; t = getTransform(parent))
		{
			cumulativeTransform.preConcatenate(t);
			parent = (Part) parent.getParent();
		}
		Part graphicParent = parent;
		List properties = part.getProperties();
		List children = part.getParts();
		String firstKnotId = null;
		String lastKnotId = null, previousKnotId = null;
		// Tracking the previous and latest anchor ids gives each consecutive pair one edge. For
		// knots A, B and C this creates A-B and B-C, and a closed path adds C-A.
		for (Iterator it1 = children.iterator(); it1.hasNext();){
			Part curr = (Part) it1.next();
			if (curr.getPartClass().equals("G:Knot")){
				previousKnotId = lastKnotId;
				lastKnotId = parseKnot(curr, graphicParent, cumulativeTransform);
				if (firstKnotId == null){
					firstKnotId = lastKnotId;
				}		
				if (lastKnotId != null && previousKnotId != null){
					createEdge(previousKnotId, lastKnotId, properties, graphicParent);
				}
			}
		}
		if (isClosed(part)){
			createEdge(lastKnotId, firstKnotId, properties, graphicParent);
		}
		
	}
	
	private boolean isClosed(Part part)
	{
		try {
			// Any failure, such as a missing property or a non-string value, counts as an open
			// path.
			return ((String)part.getProperty("g:closed").getValue()).equalsIgnoreCase("true") ? true : false;
		}
		catch (Exception ex){
			return false;
		}
	}
	
	private void createEdge(String startKnotId, String endKnotId, List properties, Part parent)
	throws ModelException
	{
		Part edge = UIMLElementFactory.createPart(parent);
		edge.setPartClass("Edge");
		edge.setProperty("startPoint", startKnotId);
		edge.setProperty("endPoint", endKnotId);
		for (Iterator it = properties.iterator(); it.hasNext();){
			Property next = (Property) it.next();
			// g:closed is not copied. replaceAll strips every "g:" in the name, so g:strokeColor
			// becomes strokeColor on the edge.
			if (!next.getName().equals("g:closed")){				
				edge.setProperty(next.getName().replaceAll("g:", ""), next.getValue());
			}
		}	
	}
	
	private String parseKnot(Part knot, Part parent, AffineTransform cumulativeTransform) 
	throws ModelException
	{
		// The knot's own transform is applied first and the cumulative transform after it. Mapping
		// the origin yields just the translation, so a knot with 1,0,0,1,10,20 under an
		// untransformed parent gives point "10,20". Coordinates are truncated to int.
		AffineTransform transform = getTransform(knot);
		transform.preConcatenate(cumulativeTransform);
		Point2D point = new java.awt.geom.Point2D.Double(0, 0);
		transform.transform(point, point);
		Part anchor = UIMLElementFactory.createPart(parent);
		anchor.setPartClass("Anchor");
		anchor.setProperty("point", ((int)point.getX()) + "," + ((int)point.getY()));
		// The anchor is named by its own id, which is also what edges use for their endpoints.
		anchor.setProperty("name", anchor.getId());
		knot.getParent().remove(knot);
		return anchor.getId();
	}
	
	private AffineTransform getTransform(Part part)
	{
		AffineTransform result = null;
		Property tProperty = null;
		try {
			tProperty = part.getProperty("g:transformation");
		}
		catch (ModelException ex){
			return null;
		}
		if (tProperty == null){
			return null;
		}
		// The value holds six comma-separated numbers in the flat-matrix order AffineTransform
		// expects: m00, m10, m01, m11, m02, m12.
		String[] numbers = ((String)tProperty.getValue()).split(",");
		double[] matrix = new double[6];
		for (int i = 0; i < 6; i++){
			matrix[i] = Double.parseDouble(numbers[i]);
		}
		result = new AffineTransform(matrix);
		return result;
	}

}
