/*
 * Checked exception carrying a message, a cause or both; BaseRestResource answers it with a 400
 * response.
 */
package com.bl.microservice.commons.exceptions;

public class MicroServiceException extends Exception {

	public MicroServiceException(String message) {
		super(message);
	}

	public MicroServiceException(Throwable cause) {
		super(cause);
	}

	public MicroServiceException(String message, Throwable cause){
		super(message,cause);
	}
}
