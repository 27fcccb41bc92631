/*
 * Parses JSON schema text into a compiled JsonSchema and caches it under the schema text itself,
 * so SchemaValidationUtil can reuse it.
 */
package com.bl.microservice.commons.validations;

import com.bl.microservice.commons.exceptions.ValidationException;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jackson.JsonLoader;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsonSchemaCache {

	/**
	 * Keyed by the full schema text, so two texts that differ only in whitespace count as
	 * different schemas.
	 */
	private static Map<String,JsonSchema> schemaCache = new ConcurrentHashMap<String,JsonSchema>(1);
	
	private JsonSchemaCache(){
	}
	
	public static JsonSchema getJsonSchema(final String jsonSchema) throws ValidationException{
	try{
		JsonSchema schema = null;
		if(schemaCache.containsKey(jsonSchema)){
			schema = schemaCache.get(jsonSchema);
		}else{
			// only the most recently used schema is kept
			schemaCache.clear();
			// A new schema text causes a full parse, so alternating between two schemas reparses
			// on every call.
			final JsonNode node = JsonLoader.fromString(jsonSchema);
			final JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
			schema = factory.getJsonSchema(node);
			schemaCache.put(jsonSchema, schema);
		}
		if(null == schema){
			throw new ValidationException("Failed to create the validation schema");
		}else{
			return schema;
		}
	}catch(IOException | ProcessingException e){
		// Malformed schema text (IOException) or a schema the factory rejects
		// (ProcessingException) becomes a ValidationException that keeps the cause.
		throw new ValidationException("JSON processing exception",e);
	}
}

	
}
