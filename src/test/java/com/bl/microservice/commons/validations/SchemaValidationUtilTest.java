/*
 * Tests SchemaValidationUtil's outcomes (a pass, one error per broken rule, and distinct messages
 * for bad data and a bad schema) and the one-entry static JsonSchemaCache. The cache test depends
 * on that static state, so the order of getJsonSchema calls within it matters.
 */
package com.bl.microservice.commons.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bl.microservice.commons.exceptions.ValidationException;
import com.github.fge.jsonschema.main.JsonSchema;

import org.junit.jupiter.api.Test;

public class SchemaValidationUtilTest {

	/**
	 * The empty object {} breaks two rules here, the required name and minProperties 1, which
	 * yields the two errors expected below.
	 */
	private static final String SCHEMA = "{\"type\":\"object\",\"required\":[\"name\"],\"minProperties\":1}";

	private final SchemaValidationUtil util = new SchemaValidationUtil();

	@Test
	public void validateSchemaReportsEachProblem() throws Exception {
		util.validateSchema(SCHEMA, "{\"name\":\"Ann\"}");
		ValidationException e = assertThrows(ValidationException.class,
				() -> util.validateSchema(SCHEMA, "{}"));
		assertEquals("failed to validate to the schema", e.getMessage());
		assertEquals(2, e.getErrors().size());
	}

	@Test
	public void dataOrSchemaThatIsNotJsonFails() {
		// Truncated JSON and an empty string both fail while reading the data and give the same
		// message.
		for (String data : new String[] {"{\"name\":", ""}) {
			assertEquals("failed to validate the JSON", assertThrows(ValidationException.class,
					() -> util.validateSchema(SCHEMA, data)).getMessage());
		}
		// A schema that is not JSON fails with a different message, which tells the caller which
		// input was at fault.
		assertEquals("JSON processing exception", assertThrows(ValidationException.class,
				() -> util.validateSchema("{\"type\":", "{}")).getMessage());
	}

	@Test
	public void cacheKeepsOnlyTheLatestSchema() throws Exception {
		JsonSchema schema = JsonSchemaCache.getJsonSchema(SCHEMA);
		assertSame(schema, JsonSchemaCache.getJsonSchema(SCHEMA));
		// A different schema text replaces the only cached entry, so the next call for SCHEMA
		// builds a new JsonSchema.
		JsonSchemaCache.getJsonSchema("{}");
		assertNotSame(schema, JsonSchemaCache.getJsonSchema(SCHEMA));
	}
}
