package com.branovik.form.sdk;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Starts the real application on an in-memory database; jobs are driven over HTTP, signed in through
 * the sign-in stand-in's header.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:form;MODE=MySQL;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class JobTestBase {

	@Autowired
	protected MockMvc mvc;

	protected final ObjectMapper mapper = new ObjectMapper();

	/** Sends a request as the given account and returns the JSON answer (null for an empty body). */
	protected JsonNode call(String account, HttpMethod method, String url, Object body) throws Exception {
		MockHttpServletRequestBuilder req = request(method, url);
		if (account != null) {
			req.header("X-Account", account);
		}
		if (body != null) {
			req.contentType(MediaType.APPLICATION_JSON)
					.content(body instanceof String ? (String) body : mapper.writeValueAsString(body));
		}
		String answer = mvc.perform(req).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
		return answer.isEmpty() ? null : mapper.readTree(answer);
	}
}
