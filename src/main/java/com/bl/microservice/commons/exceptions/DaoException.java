/*
 * Message-only exception, thrown for example for an empty DynamoDB url or a schema that is not
 * found.
 */
package com.bl.microservice.commons.exceptions;

/**
 * Database access failure, answered by BaseRestResource as any other MicroServiceException.
 */
public class DaoException extends MicroServiceException {

	public DaoException(String message) {
		super(message);
	}
}
