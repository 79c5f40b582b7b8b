/*
 * Checks the vote endpoints of one form instance with two accounts: counts take in every user's
 * vote, and each user reads back only their own.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class VoteJobTest extends JobTestBase {

	@Test
	void votesAreOnePerUserAndCountedOverAllUsers() throws Exception {
		call("alice", HttpMethod.POST, "/form/vote/v1/save", Map.of("instanceId", "v1", "voteState", "agree"));
		call("bob", HttpMethod.POST, "/form/vote/v1/save", Map.of("instanceId", "v1", "voteState", "agree"));
		JsonNode count = call("bob", HttpMethod.GET, "/form/vote/v1/instance/v1/count", null);
		assertEquals(2, count.get("agreeCount").asInt());
		assertEquals(0, count.get("opposeCount").asInt());

		// Bob's second save replaces his earlier vote rather than adding one. Adding it would give
		// 2 agree and 1 oppose, while replacing it gives 1 and 1.
		call("bob", HttpMethod.POST, "/form/vote/v1/save", Map.of("instanceId", "v1", "voteState", "oppose"));
		count = call("alice", HttpMethod.GET, "/form/vote/v1/instance/v1/count", null);
		assertEquals(1, count.get("agreeCount").asInt());
		assertEquals(1, count.get("opposeCount").asInt());

		// Each account gets its own latest vote back, not the other user's vote.
		assertEquals("oppose", call("bob", HttpMethod.GET, "/form/vote/v1/instance/v1/vote", null).get("voteState").asText());
		assertEquals("agree", call("alice", HttpMethod.GET, "/form/vote/v1/instance/v1/vote", null).get("voteState").asText());
	}
}
