package com.branovik.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.branovik.base.feign.UCFeignService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's user centre (UCFeignService): its users come from stub-users.json.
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
}
