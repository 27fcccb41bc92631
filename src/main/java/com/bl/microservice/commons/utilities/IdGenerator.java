/*
 * Contract for producing a new string key, failing with MicroServiceException.
 */
package com.bl.microservice.commons.utilities;

import com.bl.microservice.commons.exceptions.MicroServiceException;

public interface IdGenerator {

	public String generateKey() throws MicroServiceException;

}
