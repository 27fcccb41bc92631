/*
 * Validates a JSON document against a JSON schema string, using JsonSchemaCache to avoid reparsing
 * the same schema, and reports any failures as a ValidationException.
 */
package com.bl.microservice.commons.validations;

import com.bl.microservice.commons.beans.ServiceError;
import com.bl.microservice.commons.exceptions.ValidationException;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jackson.JsonLoader;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.core.report.ProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SchemaValidationUtil {

	public void validateSchema(final String schemaAsString, 
			final String dataAsJson) throws ValidationException
		{
		try{
			final JsonSchema schema = JsonSchemaCache.getJsonSchema(schemaAsString);
			final JsonNode node = JsonLoader.fromString(dataAsJson);
			ProcessingReport report = schema.validate(node);
			List<ServiceError> errors = new ArrayList<ServiceError>();
			if(!report.isSuccess()){
					// Each message in the report becomes one ServiceError, so BaseRestResource can
					// send them all after the summary message.
					report.forEach(err ->{
					ServiceError error = new ServiceError();
					error.setMessage(err.getMessage());
					errors.add(error);
				});
				throw new ValidationException("failed to validate to the schema",errors);
			}
		}catch(IOException | ProcessingException e){
				throw new ValidationException("failed to validate the JSON",e);
		}
		}

}
