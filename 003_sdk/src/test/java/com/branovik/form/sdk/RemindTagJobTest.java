/*
 * Checks reminder data and form tags over HTTP. Reminders are saved in batches, listed for the
 * calling account and deleted by business data id. Tags are set for several form keys at once and
 * read back per key. Each test uses its own business ids and form keys.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class RemindTagJobTest extends JobTestBase {

	private static final String REMIND = "/form/formRemindData/v1/";

	@Test
	void remindersAreSavedListedAndDeletedByBusinessData() throws Exception {
		// saveBatch takes a JSON array. The listing returns rows for the caller, and the test
		// expects "first" at index 0.
		call("admin", HttpMethod.POST, REMIND + "saveBatch", List.of(
				Map.of("opemId", "bo-first", "userId", "1", "subject", "first", "remindTime", "2024-01-01T08:00:00"),
				Map.of("opemId", "bo-second", "userId", "1", "subject", "second", "remindTime", "2024-01-02T08:00:00")));
		JsonNode mine = call("admin", HttpMethod.GET, REMIND + "getFormRemindDataByUser", null);
		assertEquals(2, mine.size());
		assertEquals("first", mine.get(0).get("subject").asText());
		// The boDataId parameter matches the opemId saved above, so only bo-second is left.
		call("admin", HttpMethod.DELETE, REMIND + "deleteFormRemindDataByBoDataId?boDataId=bo-first", null);
		mine = call("admin", HttpMethod.GET, REMIND + "getFormRemindDataByUser", null);
		assertEquals(1, mine.size());
		assertEquals("bo-second", mine.get(0).get("opemId").asText());
	}

	@Test
	void eachUserListsOnlyTheirOwnReminders() throws Exception {
		// One account saves reminders for user ids 2 and 3. The listing filters by the caller's
		// id, so bob (3) sees only his and alice (2) only hers.
		call("alice", HttpMethod.POST, REMIND + "saveBatch", List.of(
				Map.of("opemId", "bo-shared", "userId", "2", "subject", "for alice"),
				Map.of("opemId", "bo-shared", "userId", "3", "subject", "for bob")));
		JsonNode bobs = call("bob", HttpMethod.GET, REMIND + "getFormRemindDataByUser", null);
		assertEquals(1, bobs.size());
		assertEquals("for bob", bobs.get(0).get("subject").asText());
		assertEquals("for alice", call("alice", HttpMethod.GET, REMIND + "getFormRemindDataByUser", null).get(0).get("subject").asText());
	}

	@Test
	void tagsSetForSeveralFormsAreReadBackPerForm() throws Exception {
		String base = "/form/tagRelation/v1/";
		// Setting tags again for tagFormA replaces the earlier set, so "old" is gone and only hr
		// and fin remain.
		call("admin", HttpMethod.POST, base + "setTags", Map.of("tags", Map.of("old", "旧"), "formKeys", List.of("tagFormA")));
		assertEquals("设置成功", call("admin", HttpMethod.POST, base + "setTags",
				Map.of("tags", Map.of("hr", "人事", "fin", "财务"), "formKeys", List.of("tagFormA", "tagFormB"))).get("message").asText());
		assertEquals(Map.of("hr", "人事", "fin", "财务"),
				mapper.convertValue(call("admin", HttpMethod.GET, base + "tags/tagFormA", null), Map.class));
		// tagFormB received the same two tags in the second call.
		assertEquals(2, call("admin", HttpMethod.GET, base + "tags/tagFormB", null).size());
	}
}
