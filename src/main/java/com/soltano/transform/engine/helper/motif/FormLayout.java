/*
 * Converts the layout constraints of a form's child parts into twelve attachment, position and
 * offset properties per child, one set for each of the four sides. help first confirms the part is
 * a form, then parses each child's constraint constant into a FormConstraints object. An anchored
 * child gets each side fixed independently. A docked child takes a strip of the free area and
 * shrinks that area through local edge counters, so docks placed earlier sit further out. Children
 * docked to FILL are held back until every other child is placed, then all receive the remaining
 * area, and setProperties writes each finished set onto its child.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Constant;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A Helper that acts only on form parts and keeps no instance state, because all layout
 * bookkeeping lives in locals of help.
 */
public class FormLayout implements Helper {
	// these constraints are attached to individual parts of a form

	public static final String TOP_ATTACHMENT = "topAttachment";

	public static final String LEFT_ATTACHMENT = "leftAttachment";

	public static final String BOTTOM_ATTACHMENT = "bottomAttachment";

	public static final String RIGHT_ATTACHMENT = "rightAttachment";

	public static final String TOP_OFFSET = "topOffset";

	public static final String LEFT_OFFSET = "leftOffset";

	public static final String BOTTOM_OFFSET = "bottomOffset";

	public static final String RIGHT_OFFSET = "rightOffset";

	public static final String TOP_POSITION = "topPosition";

	public static final String LEFT_POSITION = "leftPosition";

	public static final String BOTTOM_POSITION = "bottomPosition";

	public static final String RIGHT_POSITION = "rightPosition";

	/**
	 * Fallback table shared by every per-child Properties object built in help: a key left unset
	 * there resolves to these values, so a side with no constraint reads attachment none with
	 * position and offset 0.
	 */
	protected static final Properties defaultProps = new Properties();

	static {
		defaultProps.setProperty(TOP_ATTACHMENT, FormAttachment.XmATTACH_NONE.toString());
		defaultProps.setProperty(LEFT_ATTACHMENT, FormAttachment.XmATTACH_NONE.toString());
		defaultProps.setProperty(BOTTOM_ATTACHMENT, FormAttachment.XmATTACH_NONE.toString());
		defaultProps.setProperty(RIGHT_ATTACHMENT, FormAttachment.XmATTACH_NONE.toString());

		defaultProps.setProperty(TOP_OFFSET, "0");
		defaultProps.setProperty(LEFT_OFFSET, "0");
		defaultProps.setProperty(BOTTOM_OFFSET, "0");
		defaultProps.setProperty(RIGHT_OFFSET, "0");

		defaultProps.setProperty(TOP_POSITION, "0");
		defaultProps.setProperty(LEFT_POSITION, "0");
		defaultProps.setProperty(BOTTOM_POSITION, "0");
		defaultProps.setProperty(RIGHT_POSITION, "0");

	}

	/**
	 * The two attachment kinds written as property values; help and the defaults use toString,
	 * which yields the constant name.
	 */
	public enum FormAttachment {
		XmATTACH_NONE,
		XmATTACH_POSITION;

	}

	/**
	 * Parsed form of one child's constraint constant. The positioning field picks between the
	 * anchored path, which reads the per-side maps, and the docked path, which reads the dock
	 * fields; help ignores the other group.
	 */
	protected static class FormConstraints {
		public enum Positioning {
			DOCKED, ANCHORED;
		}

		public enum Side {
			TOP, BOTTOM, RIGHT, LEFT, FILL;
		}

		public enum Anchoring {
			NONE, PIXEL, PROPORTIONAL;
		}

		// the defaults are identical to no constraints; docking defaults to fill with an absolute 100 pixels
		public Positioning positioning = Positioning.ANCHORED;

		/**
		 * FILL has an effect only for docking, where it defers the child until all other docks are
		 * placed.
		 */
		public Side dockSide = Side.FILL;

		/**
		 * Read as pixels when dockAnchoring is PIXEL and as a fraction of the form when
		 * PROPORTIONAL, e.g. 0.25 becomes 25 percent.
		 */
		public float dockOffset = 100f;

		public Anchoring dockAnchoring = Anchoring.PIXEL;

		/**
		 * Anchor value per side, in pixels or as a 0 to 1 fraction depending on the matching
		 * sideAnchoring entry; bottom and right values measure from the far edge.
		 */
		public Map<Side, Float> sideAnchorLocation = new HashMap<Side, Float>();

		public Map<Side, Anchoring> sideAnchoring = new HashMap<Side, Anchoring>();

		/**
		 * Seeds both maps for every Side, FILL included, so the lookups and enum switches in help
		 * never meet a missing entry, which would fail on unboxing or on switching over null.
		 */
		protected FormConstraints() {

			for (Side side : Side.values()) {
				sideAnchorLocation.put(side, 0f);
				sideAnchoring.put(side, Anchoring.NONE);
			}

		}

		/**
		 * Starts from the defaults and overrides a field for each recognised child constant whose
		 * name matches exactly; unknown names are ignored and a later duplicate replaces an
		 * earlier one. A constant whose model is not list yields plain defaults. Enum text must
		 * match a constant name exactly, since Enum.valueOf throws IllegalArgumentException
		 * otherwise, and numeric text goes through Float.valueOf, which throws
		 * NumberFormatException on bad input; either escapes to help's caller.
		 */
		public static FormConstraints getInstance(Constant constraints) {
			FormConstraints result = new FormConstraints();

			if (constraints.getModel().equalsIgnoreCase("list")) {
				for (Constant childConstant : constraints.getConstants()) {

					if (childConstant.getName().equals("positionType")) {
						Positioning positioning = Positioning.valueOf(childConstant.getValue());
						if (positioning != null) {
							result.positioning = positioning;
						}
					} else if (childConstant.getName().equals("dockSide")) {
						Side side = Side.valueOf(childConstant.getValue());
						if (side != null) {
							result.dockSide = side;
						}
					} else if (childConstant.getName().equals("dockOffsetType")) {
						Anchoring anchoring = Anchoring.valueOf(childConstant.getValue());
						if (anchoring != null) {
							result.dockAnchoring = anchoring;
						}
					} else if (childConstant.getName().equals("dockOffset")) {
						result.dockOffset = Float.valueOf(childConstant.getValue());
					} else if (childConstant.getName().equals("topPosition")) {
						// Position values are stored as given; whether they mean pixels or a
						// fraction is decided later by the matching Units constant, so the two
						// constants may appear in either order.
						float sideAnchor = Float.valueOf(childConstant.getValue());
						result.sideAnchorLocation.put(Side.TOP, sideAnchor);
					} else if (childConstant.getName().equals("topUnits")) {
						Anchoring anchoring = Anchoring.valueOf(childConstant.getValue());
						if (anchoring != null) {
							result.sideAnchoring.put(Side.TOP, anchoring);
						}
					} else if (childConstant.getName().equals("leftPosition")) {
						float sideAnchor = Float.valueOf(childConstant.getValue());
						result.sideAnchorLocation.put(Side.LEFT, sideAnchor);
					} else if (childConstant.getName().equals("leftUnits")) {
						Anchoring anchoring = Anchoring.valueOf(childConstant.getValue());
						if (anchoring != null) {
							result.sideAnchoring.put(Side.LEFT, anchoring);
						}
					} else if (childConstant.getName().equals("bottomPosition")) {
						float sideAnchor = Float.valueOf(childConstant.getValue());
						result.sideAnchorLocation.put(Side.BOTTOM, sideAnchor);
					} else if (childConstant.getName().equals("bottomUnits")) {
						Anchoring anchoring = Anchoring.valueOf(childConstant.getValue());
						if (anchoring != null) {
							result.sideAnchoring.put(Side.BOTTOM, anchoring);
						}
					} else if (childConstant.getName().equals("rightPosition")) {
						float sideAnchor = Float.valueOf(childConstant.getValue());
						result.sideAnchorLocation.put(Side.RIGHT, sideAnchor);
					} else if (childConstant.getName().equals("rightUnits")) {
						Anchoring anchoring = Anchoring.valueOf(childConstant.getValue());
						if (anchoring != null) {
							result.sideAnchoring.put(Side.RIGHT, anchoring);
						}
					}
				}
			}

			return result;

		}
	}

	/**
	 * Children are placed in list order, which matters for docking: each TOP, BOTTOM, LEFT or
	 * RIGHT dock uses the free area left by the docks before it and then narrows it.
	 */
	@Override
	public void help(Part part) throws Exception {
		// abort if the input part is not a form
		if (!checkPart(part)) {
			return;
		}

		// Collects FILL-docked children so they can be placed after the loop, once the free area
		// is final.
		List<Part> filler = new ArrayList<Part>(part.getParts().size());

		// positions (percent) and offsets (pixels) of the space still free after docking
		int top = 0;
		int topOffset = 0;
		int left = 0;
		int leftOffset = 0;
		int bottomOffset = 0;
		int rightOffset = 0;
		// The far edges start at position 100, the form's full extent, and move toward zero as
		// bottom and right docks are added, while their offsets grow inward.
		int bottomPosition = 100;
		int rightPosition = 100;

		for (Part child : part.getParts()) {

			// A fresh table per child, backed by defaultProps, so values set for one child never
			// carry over to the next.
			Properties props = new Properties(defaultProps);

			// the default constraints are identical to no constraints
			FormConstraints constraints = null;

			Property layoutConstraints = child.getProperty("g:layoutConstraints");
			// A missing property or a non-Constant value leaves the child with default
			// constraints, which mean anchored with no side attached.
			if (layoutConstraints != null && layoutConstraints.getValue() instanceof Constant) {

				constraints = FormConstraints.getInstance((Constant) layoutConstraints.getValue());
			} else {
				constraints = new FormConstraints();
			}

			// anchored parts attach each side on its own
			if (constraints.positioning != FormConstraints.Positioning.DOCKED) {

				// FILL is included in values() but always has anchoring NONE here, since
				// getInstance never sets it, so it changes nothing.
				for (FormConstraints.Side side : FormConstraints.Side.values()) {
					float anchor = constraints.sideAnchorLocation.get(side);

					// Both units attach the side by position and differ only in how the position
					// and offset are filled below; NONE keeps the default attachment of none.
					switch (constraints.sideAnchoring.get(side)) {
						case PROPORTIONAL:
						case PIXEL:
							switch (side) {
								case TOP:
									props.setProperty(TOP_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
									break;
								case BOTTOM:
									props.setProperty(BOTTOM_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
									break;
								case RIGHT:
									props.setProperty(RIGHT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
									break;
								case LEFT:
									props.setProperty(LEFT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
									break;
							}
							break;
						case NONE:
					}

					// convert these to being a position 0-100 and an offset to take care of the loss of precision
					switch (side) {
						// For example, a TOP of 0.25 proportional gives position 25, and a TOP of
						// 12.4 pixels gives position 0 with offset 12, since Math.round rounds to
						// the nearest integer.
						case TOP:
							switch (constraints.sideAnchoring.get(side)) {
								case PROPORTIONAL:
									props.setProperty(TOP_POSITION, String.valueOf(Math.round(anchor * 100f)));
									break;
								case PIXEL:
									props.setProperty(TOP_POSITION, "0");
									props.setProperty(TOP_OFFSET, String.valueOf(Math.round(anchor)));
									break;
							}

							break;
						case BOTTOM:
							switch (constraints.sideAnchoring.get(side)) {
								case PROPORTIONAL:
									// The fraction counts from the bottom edge, so a BOTTOM of
									// 0.25 gives position 75.
									props.setProperty(BOTTOM_POSITION, String.valueOf(Math.round((1f - anchor) * 100f)));
									break;
								case PIXEL:
									// Pixel anchors on the far sides attach to position 100 and
									// keep the distance in the offset, e.g. 8 pixels from the
									// bottom gives position 100 with offset 8.
									props.setProperty(BOTTOM_POSITION, "100");
									props.setProperty(BOTTOM_OFFSET, String.valueOf(Math.round(anchor)));
									break;
							}
							break;
						case RIGHT:
							switch (constraints.sideAnchoring.get(side)) {
								case PROPORTIONAL:
									// Mirrors BOTTOM horizontally, so a RIGHT of 0.1 gives
									// position 90.
									props.setProperty(RIGHT_POSITION, String.valueOf(Math.round((1f - anchor) * 100f)));
									break;
								case PIXEL:
									props.setProperty(RIGHT_POSITION, "100");
									props.setProperty(RIGHT_OFFSET, String.valueOf(Math.round(anchor)));
									break;
							}
							break;
						case LEFT:
							switch (constraints.sideAnchoring.get(side)) {
								case PROPORTIONAL:
									props.setProperty(LEFT_POSITION, String.valueOf(Math.round(anchor * 100f)));
									break;
								case PIXEL:
									props.setProperty(LEFT_POSITION, "0");
									props.setProperty(LEFT_OFFSET, String.valueOf(Math.round(anchor)));
									break;
							}
							break;
					}
				}

			} else {

				// add as a docked component
				int size = 0;
				int percent = 0;
				// At most one of size and percent is set: PIXEL gives a size in pixels,
				// PROPORTIONAL gives a percentage, e.g. 0.333 becomes 33, and NONE leaves both at
				// 0.
				switch (constraints.dockAnchoring) {

					case PIXEL:
						size = Math.round(constraints.dockOffset);
						break;
					case PROPORTIONAL:
						percent = Math.round(constraints.dockOffset * 100f);
						break;
					case NONE:
						break;
				}

				// docked parts without a usable size get a minimum of 10 pixels
				if (size < 10 && percent <= 0) {
					// For example, PIXEL with dockOffset 4, PROPORTIONAL with 0.004 (rounding to 0
					// percent) and NONE all end up as 10 pixels, while PROPORTIONAL 0.2 keeps 20
					// percent and a size of 0.
					size = 10;
					percent = 0;
				}

				// Every docked side attaches by position, because each edge is given a position
				// and an offset below.
				props.setProperty(TOP_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
				props.setProperty(LEFT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
				props.setProperty(BOTTOM_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
				props.setProperty(RIGHT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());

				switch (constraints.dockSide) {

					case FILL:
						filler.add(child);
						// continue skips setProperties here, so the child is written only once, in
						// the filler loop, and the edge counters stay untouched.
						continue;
					case TOP:
						// The docked part fills the strip from the free area's top edge to the new
						// one. For example, a first TOP dock of 30 pixels spans offsets 0 to 30, and
						// the next TOP dock of 20 pixels spans 30 to 50. A bottom or right offset
						// points inward, so the strip's far edge takes the negated offset.
						props.setProperty(TOP_POSITION, String.valueOf(top));
						props.setProperty(TOP_OFFSET, String.valueOf(topOffset));
						props.setProperty(LEFT_POSITION, String.valueOf(left));
						props.setProperty(LEFT_OFFSET, String.valueOf(leftOffset));
						props.setProperty(BOTTOM_POSITION, String.valueOf(top + percent));
						props.setProperty(BOTTOM_OFFSET, String.valueOf(-(topOffset + size)));
						props.setProperty(RIGHT_POSITION, String.valueOf(rightPosition));
						props.setProperty(RIGHT_OFFSET, String.valueOf(rightOffset));
						top += percent;
						topOffset += size;
						break;
					case BOTTOM:
						props.setProperty(TOP_POSITION, String.valueOf(bottomPosition - percent));
						props.setProperty(TOP_OFFSET, String.valueOf(-(bottomOffset + size)));
						props.setProperty(LEFT_POSITION, String.valueOf(left));
						props.setProperty(LEFT_OFFSET, String.valueOf(leftOffset));
						// Bottom and right docks move inward from the far edge. For example, a BOTTOM
						// dock of 0.2 spans positions 80 to 100, and a BOTTOM dock of 10 pixels
						// spans bottomOffset 10 to 0, leaving bottomOffset 10 for the next part.
						props.setProperty(BOTTOM_POSITION, String.valueOf(bottomPosition));
						props.setProperty(BOTTOM_OFFSET, String.valueOf(bottomOffset));
						props.setProperty(RIGHT_POSITION, String.valueOf(rightPosition));
						props.setProperty(RIGHT_OFFSET, String.valueOf(rightOffset));
						bottomPosition -= percent;
						bottomOffset += size;
						break;
					// A RIGHT dock spans inward from the free area's right edge by its own size,
					// and from the free area's top to its bottom. For example, with nothing docked
					// yet, a RIGHT dock of 0.3 spans positions 70 to 100 and leaves rightPosition
					// at 70.
					case RIGHT:
						props.setProperty(TOP_POSITION, String.valueOf(top));
						props.setProperty(TOP_OFFSET, String.valueOf(topOffset));
						props.setProperty(LEFT_POSITION, String.valueOf(rightPosition - percent));
						props.setProperty(LEFT_OFFSET, String.valueOf(-(rightOffset + size)));
						props.setProperty(BOTTOM_POSITION, String.valueOf(bottomPosition));
						props.setProperty(BOTTOM_OFFSET, String.valueOf(bottomOffset));
						props.setProperty(RIGHT_POSITION, String.valueOf(rightPosition));
						props.setProperty(RIGHT_OFFSET, String.valueOf(rightOffset));
						rightPosition -= percent;
						rightOffset += size;
						break;
					// Mirrors TOP horizontally: a LEFT dock of 40 pixels after one of 30 spans
					// left offsets 30 to 70. TOP and BOTTOM docks read the left and right
					// counters, and LEFT and RIGHT docks read the top and bottom ones, so a later
					// dock is bounded by every earlier dock on the other axis.
					case LEFT:
						props.setProperty(TOP_POSITION, String.valueOf(top));
						props.setProperty(TOP_OFFSET, String.valueOf(topOffset));
						props.setProperty(LEFT_POSITION, String.valueOf(left));
						props.setProperty(LEFT_OFFSET, String.valueOf(leftOffset));
						props.setProperty(BOTTOM_POSITION, String.valueOf(bottomPosition));
						props.setProperty(BOTTOM_OFFSET, String.valueOf(bottomOffset));
						props.setProperty(RIGHT_POSITION, String.valueOf(left + percent));
						props.setProperty(RIGHT_OFFSET, String.valueOf(-(leftOffset + size)));
						left += percent;
						leftOffset += size;
						break;
				}

			}

			// apply the properties
			setProperties(child, props);
		}

		// Runs only after every child has been visited, so the counters now hold the final free
		// area; every fill child receives the same rectangle, so several fill children overlap.
		for (Part child : filler) {
			Properties props = new Properties(defaultProps);
			// fill parts take all the space left by the docked parts
			props.setProperty(TOP_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
			props.setProperty(LEFT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
			props.setProperty(BOTTOM_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
			props.setProperty(RIGHT_ATTACHMENT, FormAttachment.XmATTACH_POSITION.toString());
			props.setProperty(TOP_POSITION, String.valueOf(top));
			props.setProperty(TOP_OFFSET, String.valueOf(topOffset));
			props.setProperty(LEFT_POSITION, String.valueOf(left));
			props.setProperty(LEFT_OFFSET, String.valueOf(leftOffset));
			props.setProperty(BOTTOM_POSITION, String.valueOf(bottomPosition));
			props.setProperty(BOTTOM_OFFSET, String.valueOf(bottomOffset));
			props.setProperty(RIGHT_POSITION, String.valueOf(rightPosition));
			props.setProperty(RIGHT_OFFSET, String.valueOf(rightOffset));
			setProperties(child, props);
		}

	}

	/**
	 * A part counts as a form when its class is XmForm, or else when its g:layout property equals
	 * Form; a lookup that throws ModelException counts as not a form, and help then does nothing.
	 */
	private boolean checkPart(Part part) {

		if (part.getPartClass().equals("XmForm")) {
			return true;
		}

		try {
			Property layout = part.getProperty("g:layout");
			if (layout == null || !layout.getValue().equals("Form")) {
				return false;
			} else {
				return true;
			}
		} catch (ModelException e) {
			return false;
		}
	}

	/**
	 * Writes every key of the table onto the part, so all twelve properties are set on each child,
	 * with unset ones taking their defaults.
	 */
	private void setProperties(Part part, Properties props) {
		String prefix = "";
		// Parts whose class starts with G: receive the keys under the m: prefix, and all others
		// receive the bare names.
		if (part.getPartClass().startsWith("G:")) {
			prefix = "m:";
		}

		// propertyNames() also lists the defaults
		Enumeration enu = props.propertyNames();
		while (enu.hasMoreElements()) {
			String key = enu.nextElement().toString();
			try {
				part.setProperty(prefix + key, props.getProperty(key));
			} catch (ModelException e) {
				// properties the part rejects are skipped
			}
		}
	}
}
