/*
 * A Spring Boot REST service that stores JSON schemas and items in two DynamoDB tables, each
 * opened through TableDao, which creates its table on first start. A PUT stores a schema under its
 * path id. A POST loads the named schema, validates the body against it, and only then stores the
 * body under a new random key. Both tables are opened in the constructor, so they exist before any
 * request is served.
 */
package com.bl.microservice.example;

import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughput;
import com.amazonaws.services.dynamodbv2.model.ResourceNotFoundException;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;
import com.bl.microservice.commons.beans.ServiceResponse;
import com.bl.microservice.commons.database.AbstractDynamoDao;
import com.bl.microservice.commons.exceptions.DaoException;
import com.bl.microservice.commons.exceptions.MicroServiceException;
import com.bl.microservice.commons.rest.BaseRestResource;
import com.bl.microservice.commons.utilities.IdGenerator;
import com.bl.microservice.commons.validations.SchemaAccessDao;
import com.bl.microservice.commons.validations.SchemaValidationUtil;

import java.util.Collections;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example service: stores JSON schemas, and items validated against one of them, in DynamoDB.
 */
@SpringBootApplication
@RestController
public class ExampleApplication extends BaseRestResource {

	/**
	 * Key attribute name for both tables; withPrimaryKey sets this attribute, so it replaces any
	 * id field the JSON body carried.
	 */
	private static final String ID = "id";

	/**
	 * One table with the key id, created at start when it is missing.
	 */
	static class TableDao extends AbstractDynamoDao {

		/**
		 * describe throws ResourceNotFoundException for a missing table, which selects the create
		 * branch; waitForActive blocks until the table accepts writes, so the first request cannot
		 * fail on a table still being created.
		 */
		TableDao(String url, String tableName) throws DaoException, InterruptedException {
			super(url, tableName);
			try {
				getTable().describe();
			} catch (ResourceNotFoundException e) {
				getDynamoDB().createTable(tableName,
						Collections.singletonList(new KeySchemaElement(ID, KeyType.HASH)),
						Collections.singletonList(new AttributeDefinition(ID, ScalarAttributeType.S)),
						new ProvisionedThroughput(1L, 1L)).waitForActive();
			}
		}
	}

	private final TableDao schemas;
	private final TableDao items;
	private final SchemaAccessDao schemaAccessDao = new SchemaAccessDao();
	private final SchemaValidationUtil schemaValidationUtil = new SchemaValidationUtil();
	/**
	 * Each key is a random UUID string, so posting the same body twice stores two separate items.
	 */
	private final IdGenerator idGenerator = () -> UUID.randomUUID().toString();

	/**
	 * A null url makes the AbstractDynamoDao constructor throw DaoException, which aborts startup.
	 */
	public ExampleApplication(@Value("${dynamo.url}") String url) throws DaoException, InterruptedException {
		schemas = new TableDao(url, "schemas");
		items = new TableDao(url, "items");
	}

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@PutMapping("/schemas/{id}")
	public void putSchema(@PathVariable String id, @RequestBody String schema) throws DaoException {
		// The path id wins over any id in the body, and a second PUT with the same id replaces the
		// stored schema, as DynamoDB putItem replaces an item with the same key.
		schemas.putItem(Item.fromJSON(schema).withPrimaryKey(ID, id));
	}

	@PostMapping("/items/{schemaId}")
	public ServiceResponse<Void> postItem(@PathVariable String schemaId, @RequestBody String item)
			throws MicroServiceException {
		// Validation runs before the write, so an invalid item is never stored; an unknown
		// schemaId fails in getSchema with a DaoException before validation starts.
		schemaValidationUtil.validateSchema(schemaAccessDao.getSchema(schemaId, schemas.getTable()), item);
		items.putItem(Item.fromJSON(item).withPrimaryKey(ID, idGenerator.generateKey()));
		// The response carries no errors, only the success flag.
		ServiceResponse<Void> response = new ServiceResponse<Void>();
		response.setSuccess(true);
		return response;
	}
}
