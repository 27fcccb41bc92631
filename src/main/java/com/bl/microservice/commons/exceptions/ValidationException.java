/*
 * Thrown when data or a schema fails validation; only the two-argument constructor attaches
 * per-problem errors, and the other constructors leave the list empty.
 */
package com.bl.microservice.commons.exceptions;

import com.bl.microservice.commons.beans.ServiceError;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation failure; BaseRestResource answers it with its message followed by one error per
 * problem.
 */
public class ValidationException extends MicroServiceException {

	/**
	 * Starts empty so that getErrors returns a list for the one-message and cause constructors.
	 */
	private List<ServiceError> errors = new ArrayList<ServiceError>();

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, List<ServiceError> errors) {
		super(message);
		// Keeps the caller's list itself, so later changes to that list show through getErrors.
		this.errors = errors;
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * gets the validation problems, empty where none were given
	 * @return the errors
	 */
	public List<ServiceError> getErrors() {
		return errors;
	}
}
