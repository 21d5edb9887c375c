package com.soltano.dom.exception;

/**
 * Thrown when a node that already has a parent is placed under another one without being removed
 * first.
 */
public class ReparentException extends ModelException {

	private static final long serialVersionUID = 1L;

	public ReparentException(String message) {
		super(message);
	}
}
