package com.soltano.dom.uiml.exception;

import com.soltano.dom.exception.ModelException;

/**
 * Thrown when a UIML document cannot be read.
 */
public class UIMLException extends ModelException {

	private static final long serialVersionUID = 1L;

	/**
	 * cause may be null, as it is for a root that is not <uiml>.
	 */
	public UIMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
