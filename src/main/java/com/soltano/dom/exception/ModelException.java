package com.soltano.dom.exception;

/**
 * Thrown when an operation on the document model cannot be done.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
