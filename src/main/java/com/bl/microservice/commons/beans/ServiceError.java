package com.bl.microservice.commons.beans;

/**
 * One error entry; the REST handlers add these to a response's error list.
 */
public class ServiceError {


	String message;

	/**
	 * sets the value for field message
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * gets the value of message
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	
	
}
