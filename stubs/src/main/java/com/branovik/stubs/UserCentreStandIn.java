/*
 * Loads stub-users.json once. Sign-in looks users up by account here, and each org, role and
 * position id a user holds becomes a group named after that id.
 */
package com.branovik.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.branovik.base.feign.UCFeignService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's user centre (UCFeignService): its users, and the org, role and position
 * ids each user belongs to, come from stub-users.json.
 */
@Component
public class UserCentreStandIn implements UCFeignService {

	private final List<StubUser> users;

	public UserCentreStandIn() throws IOException {
		try (InputStream in = new ClassPathResource("stub-users.json").getInputStream()) {
			users = new ObjectMapper().readValue(in, new TypeReference<List<StubUser>>() {});
		}
	}

	public StubUser getUserByAccount(String account) {
		return users.stream().filter(u -> u.getAccount().equals(account)).findFirst().orElse(null);
	}

	@Override
	public List<ObjectNode> getGroupsByUserId(String userId) {
		List<ObjectNode> groups = new ArrayList<>();
		users.stream().filter(u -> u.getUserId().equals(userId)).findFirst().ifPresent(u -> {
			addGroups(groups, "org", u.getOrgIds());
			addGroups(groups, "role", u.getRoleIds());
			addGroups(groups, "position", u.getPositionIds());
		});
		return groups;
	}

	private static void addGroups(List<ObjectNode> groups, String groupType, List<String> ids) {
		for (String id : ids) {
			ObjectNode group = JsonNodeFactory.instance.objectNode();
			group.put("groupType", groupType);
			group.put("id", id);
			group.put("name", id);
			groups.add(group);
		}
	}
}
