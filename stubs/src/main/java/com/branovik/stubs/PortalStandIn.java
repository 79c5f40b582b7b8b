package com.branovik.stubs;

import java.io.IOException;
import java.io.InputStream;

import com.branovik.base.feign.PortalFeignService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's portal (system) service (PortalFeignService): its system categories
 * come from stub-sys-types.json.
 */
@Component
public class PortalStandIn implements PortalFeignService {

	private final ArrayNode sysTypes;

	public PortalStandIn() throws IOException {
		try (InputStream in = new ClassPathResource("stub-sys-types.json").getInputStream()) {
			sysTypes = (ArrayNode) new ObjectMapper().readTree(in);
		}
	}

	@Override
	public ObjectNode getSysTypeById(String typeId) {
		for (JsonNode type : sysTypes) {
			if (type.path("id").asText().equals(typeId)) {
				return ((ObjectNode) type).deepCopy();
			}
		}
		return null;
	}
}
