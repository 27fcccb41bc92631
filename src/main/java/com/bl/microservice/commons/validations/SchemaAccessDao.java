/*
 * Looks up a schema document by its id in a DynamoDB table supplied by the caller and returns the
 * first matching item as JSON text.
 */
package com.bl.microservice.commons.validations;

import com.amazonaws.services.dynamodbv2.document.ItemCollection;
import com.amazonaws.services.dynamodbv2.document.QueryOutcome;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.amazonaws.services.dynamodbv2.document.spec.QuerySpec;
import com.amazonaws.services.dynamodbv2.document.utils.ValueMap;
import com.bl.microservice.commons.exceptions.DaoException;

public class SchemaAccessDao {

	private static final String VALUE = ":value";
	private static final String SCHEMA_ID_VALUE = "id=:value";

	public String getSchema(final String schemaId, 
			final Table table) throws DaoException {
		QuerySpec spec =  new QuerySpec().withKeyConditionExpression(SCHEMA_ID_VALUE)
				.withValueMap(new ValueMap().withString(VALUE, schemaId));
		ItemCollection<QueryOutcome> out = table.query(spec);
		// An empty result raises an error instead of returning null; iterator() is called again
		// below to read the first item.
		if(!out.iterator().hasNext()){ 
			throw new DaoException("The schema not found in the table");
		}
		return out.iterator().next().toJSON();
	}
}
