/*
 * Checks through MockMvc that BaseRestResource gives every subclass a /health endpoint. It also
 * checks that any exception thrown by a handler becomes HTTP 400 with a ServiceResponse body
 * listing its messages. TestResource adds one path per kind of exception.
 */
package com.bl.microservice.commons.rest;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bl.microservice.commons.beans.ServiceError;
import com.bl.microservice.commons.exceptions.DaoException;
import com.bl.microservice.commons.exceptions.ValidationException;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

public class BaseRestResourceTest {

	/**
	 * A controller as a service writes it; each path throws one kind of exception.
	 */
	@RestController
	static class TestResource extends BaseRestResource {

		@GetMapping("/validation")
		public void validation() throws ValidationException {
			ServiceError error = new ServiceError();
			error.setMessage("name is missing");
			throw new ValidationException("invalid", Collections.singletonList(error));
		}

		@GetMapping("/dao")
		public void dao() throws DaoException {
			throw new DaoException("no table");
		}

		@GetMapping("/other")
		public void other() {
			throw new IllegalStateException("broken");
		}
	}

	/**
	 * The standalone setup needs no application context or DynamoDB; the /health mapping and the
	 * exception handling come only from the inherited BaseRestResource.
	 */
	private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new TestResource()).build();

	@Test
	public void healthAnswersSuccess() throws Exception {
		mvc.perform(get("/health")).andExpect(status().isOk())
				.andExpect(content().string("{\"success\":true,\"errors\":[]}"));
	}

	@Test
	public void exceptionsAnswerBadRequestWithTheirMessages() throws Exception {
		// The exception's own message comes first, then each attached ServiceError in list order,
		// giving two entries here.
		mvc.perform(get("/validation")).andExpect(status().isBadRequest()).andExpect(content().string(
				"{\"success\":false,\"errors\":[{\"message\":\"invalid\"},{\"message\":\"name is missing\"}]}"));
		// A DaoException has no error list, so its message is the only entry.
		mvc.perform(get("/dao")).andExpect(status().isBadRequest())
				.andExpect(content().string("{\"success\":false,\"errors\":[{\"message\":\"no table\"}]}"));
		// An unchecked exception outside MicroServiceException is answered the same way: 400 with
		// its message.
		mvc.perform(get("/other")).andExpect(status().isBadRequest())
				.andExpect(content().string("{\"success\":false,\"errors\":[{\"message\":\"broken\"}]}"));
	}
}
