/*
 * Integration tests against a live DynamoDB at DYNAMO_URL. They check that DAOs share one static
 * connection, that a null url is rejected, and that SchemaAccessDao returns a stored item as JSON
 * or fails on an unknown id. The tables are created once for the whole class, and every test
 * writes into that same table.
 */
package com.bl.microservice.commons.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughput;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;
import com.bl.microservice.commons.exceptions.DaoException;
import com.bl.microservice.commons.validations.SchemaAccessDao;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs against the DynamoDB at DYNAMO_URL (dynalite, started by stubs/with-dynamodb).
 */
public class AbstractDynamoDaoTest {

	private static final String TABLE = "schemas";

	/**
	 * A DAO as a service writes it.
	 */
	static class SchemaDao extends AbstractDynamoDao {

		SchemaDao(String url) throws DaoException {
			super(url, TABLE);
		}
	}

	private static SchemaDao dao;

	@BeforeAll
	public static void createTable() throws Exception {
		// The DAO is built before the static getDynamoDB call, which returns the connection that
		// this constructor sets up.
		dao = new SchemaDao(System.getenv("DYNAMO_URL"));
		// SchemaDao, unlike the example's TableDao, does not create its table, so the test creates
		// it; CreateTable fails when the table already exists, so each run needs a fresh DynamoDB.
		AbstractDynamoDao.getDynamoDB().createTable(TABLE,
				Collections.singletonList(new KeySchemaElement("id", KeyType.HASH)),
				Collections.singletonList(new AttributeDefinition("id", ScalarAttributeType.S)),
				new ProvisionedThroughput(1L, 1L)).waitForActive();
	}

	@Test
	public void putItemStoresThroughTheSharedConnection() throws Exception {
		dao.putItem(new Item().withPrimaryKey("id", "stored").withString("type", "object"));
		// Nothing listens on port 1, so the read succeeding shows that this DAO used the
		// connection made by the first one and not its own url.
		SchemaDao other = new SchemaDao("http://localhost:1");
		assertEquals("object", other.getTable().getItem("id", "stored").getString("type"));
	}

	@Test
	public void nullUrlFails() {
		// The expected text must match the exception's message exactly, spelling included.
		assertEquals("the dynamo DB url is emtpy",
				assertThrows(DaoException.class, () -> new SchemaDao(null)).getMessage());
	}

	@Test
	public void getSchemaReturnsTheItemAsJson() throws Exception {
		dao.putItem(new Item().withPrimaryKey("id", "person").withString("type", "object"));
		SchemaAccessDao schemas = new SchemaAccessDao();
		ObjectMapper mapper = new ObjectMapper();
		// Both sides are compared as parsed trees, so key order does not matter; the returned JSON
		// includes the id key attribute.
		assertEquals(mapper.readTree("{\"id\":\"person\",\"type\":\"object\"}"),
				mapper.readTree(schemas.getSchema("person", dao.getTable())));
		// An unknown key gives a DaoException, not a null schema.
		assertEquals("The schema not found in the table",
				assertThrows(DaoException.class, () -> schemas.getSchema("unknown", dao.getTable())).getMessage());
	}
}
