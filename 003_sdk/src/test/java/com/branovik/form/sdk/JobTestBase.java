package com.branovik.form.sdk;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import com.branovik.stubs.SignInStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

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
			req.header(SignInStandIn.HEADER, account);
		}
		if (body != null) {
			req.contentType(MediaType.APPLICATION_JSON)
					.content(body instanceof String ? (String) body : mapper.writeValueAsString(body));
		}
		String answer = mvc.perform(req).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
		return answer.isEmpty() ? null : mapper.readTree(answer);
	}

	/** Sends a request as the given account and returns the response, whatever its status. */
	protected MockHttpServletResponse send(String account, MockHttpServletRequestBuilder req) throws Exception {
		return mvc.perform(req.header(SignInStandIn.HEADER, account)).andReturn().getResponse();
	}

	/** Uploads a zip as the form field "file", as admin, with the category typeId when given; returns the JSON answer. */
	protected JsonNode upload(String url, String fileName, byte[] zip, String typeId) throws Exception {
		MockMultipartHttpServletRequestBuilder req = multipart(url).file(new MockMultipartFile("file", fileName, "application/zip", zip));
		if (typeId != null) {
			req.param("typeId", typeId);
		}
		return mapper.readTree(send("admin", req).getContentAsString(StandardCharsets.UTF_8));
	}
}
