/*
 * Base for data-access classes that each work on one DynamoDB table. The constructor builds a
 * client for the given endpoint into a static DynamoDB handle that every subclass instance shares.
 * It then binds this instance to the named table, and putItem writes to that table.
 */
package com.bl.microservice.commons.database;

import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.bl.microservice.commons.exceptions.DaoException;

public abstract class AbstractDynamoDao  {

	private static final String URLISEMPTY = "the dynamo DB url is emtpy";
	private Table table;
	private static DynamoDB dynamoDB = null;
	
	public static DynamoDB getDynamoDB() {
		return dynamoDB;
	}
	
	/**
	 * The DynamoDB connection is shared by all instances and created only once.
	 * @throws DaoException if the url is null
	 */
	public AbstractDynamoDao(String url, String tableName) throws DaoException {
		super();
		if(null == url){
			throw new DaoException(URLISEMPTY);
		}
		// Only the first instance to reach this point sets the endpoint; a later instance's url is
		// checked for null but otherwise not used.
		if(null == dynamoDB){
			final AmazonDynamoDBClient client =  new AmazonDynamoDBClient()
					.withEndpoint(url);
			
			dynamoDB = new DynamoDB(client);
		}
		table = connectToTable(tableName);
	}
	
	private Table connectToTable(String tableName) throws DaoException {
		
		if(null == dynamoDB){
			throw new DaoException("dynamo connecion is not initialized");
		}
		return dynamoDB.getTable(tableName);
	}
	
	
	public Table getTable(){
		return table;
	}
	
	public void putItem(Item item) throws DaoException{
		getTable().putItem(item);
	}
	
}
