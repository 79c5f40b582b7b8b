/*
 * Drives the form-authorization endpoints through call, which sends a request as a named account
 * and returns the parsed JSON. One test saves an authorization with one owner and two model
 * entries, reads it back, deletes it and checks that its action rows are gone. The other test
 * reads the list of right types.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.branovik.form.manager.FormAuthorizeActManager;
import com.branovik.form.manager.FormAuthorizeManager;
import com.branovik.form.model.FormAuthorize;
import com.branovik.form.model.FormAuthorizeAct;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class AuthorizeJobTest extends JobTestBase {

	@Autowired
	FormAuthorizeManager formAuthorizeManager;
	@Autowired
	FormAuthorizeActManager formAuthorizeActManager;

	@Test
	void anAuthorizationIsSavedWithItsRowsReadBackAndDeleted() throws Exception {
		// authUserJson and authModelJson are posted as JSON text. The two entries in authModelJson
		// are expected back as two authorizeActList rows.
		call("admin", HttpMethod.POST, "/formAuthorize/v1/save", Map.of("authorizeDesc", "au-1",
				"authorizeModel", "customComponent", "multiPle", "1",
				"authUserJson", "[{\"ownerId\":\"2\",\"ownerName\":\"Alice\",\"rightType\":\"user\"}]",
				"authModelJson", "[{\"modelKey\":\"au-m1\",\"rightContent\":[\"use\"]},{\"modelKey\":\"au-m2\",\"rightContent\":[\"use\",\"edit\"]}]"));
		// The id is not taken from the save answer. The new row is found through the manager by
		// its description, which only this test uses.
		String id = formAuthorizeManager.lambdaQuery().eq(FormAuthorize::getAuthorizeDesc, "au-1").one().getId();

		JsonNode detail = call("admin", HttpMethod.GET, "/formAuthorize/v1/getDetail?id=" + id, null).get("value");
		// createBy is the saving admin account, which the assertions take to be user id 1.
		assertEquals("1", detail.get("createBy").asText());
		assertEquals("2", detail.get("authorizeUserList").get(0).get("ownerId").asText());
		assertEquals(2, detail.get("authorizeActList").size());
		// rightContent comes back as the JSON array text of the stored rights, in the order they
		// were posted.
		assertEquals("[\"use\",\"edit\"]", detail.get("authorizeActList").get(1).get("rightContent").asText());
		// authModelJson is rebuilt as JSON text that lists both model entries.
		assertEquals(2, mapper.readTree(detail.get("authModelJson").asText()).size());

		call("admin", HttpMethod.DELETE, "/formAuthorize/v1/deleteByIds?ids=" + id, null);
		// After the delete, getDetail answers with a null value rather than an error.
		assertTrue(call("admin", HttpMethod.GET, "/formAuthorize/v1/getDetail?id=" + id, null).get("value").isNull());
		// Deleting the authorization also removes its act rows.
		assertEquals(0, formAuthorizeActManager.lambdaQuery().eq(FormAuthorizeAct::getAuthorizeId, id).count());
	}

	@Test
	void theRightTypesAreListed() throws Exception {
		JsonNode types = call("alice", HttpMethod.GET, "/formAuthorize/v1/getModelRightType", null).get("value");
		// A non-admin account may read the right types, and they arrive in the fixed order list,
		// edit, del.
		assertEquals(List.of("list", "edit", "del"), List.of(types.get(0).get("type").asText(),
				types.get(1).get("type").asText(), types.get(2).get("type").asText()));
	}
}
