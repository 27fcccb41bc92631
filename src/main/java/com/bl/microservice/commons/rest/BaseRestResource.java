/*
 * Base class for Spring REST controllers that gives each subclass a GET /health endpoint and
 * exception handlers. The handlers turn failures into a ServiceResponse with success false and
 * HTTP 400. Spring picks the handler whose declared type is closest to the thrown one, so
 * ValidationException and MicroServiceException get their own handling and anything else falls to
 * the Exception handler.
 */
package com.bl.microservice.commons.rest;

import com.bl.microservice.commons.beans.ServiceError;
import com.bl.microservice.commons.beans.ServiceResponse;
import com.bl.microservice.commons.exceptions.MicroServiceException;
import com.bl.microservice.commons.exceptions.ValidationException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

public abstract class BaseRestResource {

	protected static final String HEALTH = "/health";
	protected static final String APPLICATION_JSON = "application/json";

	@RequestMapping(value = HEALTH, method = RequestMethod.GET, produces = APPLICATION_JSON)
	@ResponseBody
	public ServiceResponse<Void> health() throws MicroServiceException {
		// The health check only reports success; it probes no dependency and returns no data.
		ServiceResponse<Void> response = new ServiceResponse<Void>();
		response.setSuccess(true);
		return response;
	}

	@ExceptionHandler(MicroServiceException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public ServiceResponse<?> handleServiceExceptions(
			HttpServletRequest request, MicroServiceException exception) {
		ServiceResponse<Void> response = new ServiceResponse<Void>();
		ServiceError error = new ServiceError();
		response.setSuccess(false);
		error.setMessage(exception.getMessage());
		// The exception message becomes the only entry in the errors list that getErrors returns.
		response.getErrors().add(error);
		return response;

	}

	@ExceptionHandler(ValidationException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public ServiceResponse<?> handleValidationExceptions(
			HttpServletRequest request, ValidationException exception) {
		ServiceResponse<Void> response = new ServiceResponse<Void>();
		ServiceError error = new ServiceError();
		response.setSuccess(false);
		error.setMessage(exception.getMessage());
		response.getErrors().add(error);
		// The errors carried by the exception follow the summary message, so the client sees the
		// summary first and then each detail.
		response.getErrors().addAll(exception.getErrors());
		return response;

	}

	/**
	 * Catch-all for any other exception, including unchecked ones; it also answers 400 and sends
	 * the exception's own message, which may be null.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public ServiceResponse<?> handleAllOtherExceptions(
			HttpServletRequest request, Exception exception) {
		ServiceResponse<Void> response = new ServiceResponse<Void>();
		ServiceError error = new ServiceError();
		response.setSuccess(false);
		error.setMessage(exception.getMessage());
		response.getErrors().add(error);
		return response;

	}

}
