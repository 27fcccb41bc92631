/*
 * Contract for checking a schema given as a string; failure raises DaoException.
 */
package com.bl.microservice.commons.validations;

import com.bl.microservice.commons.exceptions.DaoException;

public interface JSONSchemaValidator {
		
		public void validateSchema(String schemaString) throws DaoException;

}
