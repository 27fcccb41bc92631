/*
 * A mutable response bean: callers set the flag and add to the error list, which starts empty, so
 * the body always has an errors array, as in {"success":true,"errors":[]}.
 */
package com.bl.microservice.commons.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON body of a REST response: a success flag and the errors that go with it.
 */
public class ServiceResponse<T> {

	boolean success;

	/**
	 * There is no setter, so callers add errors to the list that getErrors returns.
	 */
	List<ServiceError> errors = new ArrayList<ServiceError>();

	/**
	 * sets the value for field success
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * gets the value of success
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * gets the list of errors, never null
	 * @return the errors
	 */
	public List<ServiceError> getErrors() {
		return errors;
	}

}
