package com.soltano.core.vc;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Translates property values between their text form and Java types: a Dimension or a Point is
 * written "300,200".
 */
public class ValueTranslator {

	private static final ValueTranslator INSTANCE = new ValueTranslator();

	private ValueTranslator() {
	}

	public static ValueTranslator getInstance() {
		return INSTANCE;
	}

	/**
	 * Translates the value to the given type: String, Dimension or Point.
	 * 
	 * @throws IllegalArgumentException
	 *           if the value cannot be translated to that type
	 */
	public Object translate(Object value, Class<?> type) {
		if (type.isInstance(value)) {
			return value;
		}
		if (type == String.class && value instanceof Dimension) {
			return ((Dimension) value).width + "," + ((Dimension) value).height;
		}
		if (type == String.class && value instanceof Point) {
			return ((Point) value).x + "," + ((Point) value).y;
		}
		if (value instanceof String && (type == Dimension.class || type == Point.class)) {
			String[] pair = ((String) value).split(",");
			if (pair.length == 2) {
				int first = Integer.parseInt(pair[0].trim());
				int second = Integer.parseInt(pair[1].trim());
				return type == Dimension.class ? new Dimension(first, second) : new Point(first, second);
			}
		}
		throw new IllegalArgumentException("Cannot translate " + value + " to " + type.getName());
	}
}
