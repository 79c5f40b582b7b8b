package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "swagger.enable=true")
class SwaggerJobTest extends JobTestBase {

	@Test
	void theFormGroupsApiDocsAreServed() throws Exception {
		assertEquals("表单接口", call(null, HttpMethod.GET, "/v2/api-docs?group=group_form", null)
				.get("info").get("title").asText());
	}
}
