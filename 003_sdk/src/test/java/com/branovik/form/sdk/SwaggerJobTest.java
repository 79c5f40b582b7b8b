/*
 * Starts its own context with swagger.enable=true and checks the group_form API docs: their title,
 * that the setTags path is listed, and that the vote save path is not.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "swagger.enable=true")
class SwaggerJobTest extends JobTestBase {

	@Test
	void theFormGroupsApiDocsAreServed() throws Exception {
		// A null account sends no sign-in header.
		JsonNode docs = call(null, HttpMethod.GET, "/v2/api-docs?group=group_form", null);
		assertEquals("表单接口", docs.get("info").get("title").asText());
		assertTrue(docs.get("paths").has("/form/tagRelation/v1/setTags"));
		assertFalse(docs.get("paths").has("/form/vote/v1/save"));
	}
}
