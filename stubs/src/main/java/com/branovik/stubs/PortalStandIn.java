/*
 * Reads stub-portal.json once and answers every call with deep copies from it. executeIntefaceJob
 * keeps a job's rows only if all queryData conditions match as text, so with no conditions every
 * row is returned.
 */
package com.branovik.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.branovik.base.feign.PortalFeignService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's portal (system) service (PortalFeignService): its micro-service list, system
 * types and interface jobs come from stub-portal.json.
 */
@Component
public class PortalStandIn implements PortalFeignService {

	private final ObjectMapper mapper = new ObjectMapper();

	private final JsonNode data;

	public PortalStandIn() throws IOException {
		try (InputStream in = new ClassPathResource("stub-portal.json").getInputStream()) {
			data = mapper.readTree(in);
		}
	}

	@Override
	public List<ObjectNode> getServiceList() {
		List<ObjectNode> list = new ArrayList<>();
		data.get("services").forEach(node -> list.add(node.deepCopy()));
		return list;
	}

	@Override
	public ObjectNode getSysTypeById(String typeId) {
		for (JsonNode type : data.get("sysTypes")) {
			if (type.get("id").asText().equals(typeId)) {
				return type.deepCopy();
			}
		}
		return null;
	}

	@Override
	public ObjectNode getSysTypeByType(String typeGroupKey, String typeKey) {
		for (JsonNode type : data.get("sysTypes")) {
			if (type.get("typeGroupKey").asText().equals(typeGroupKey) && type.get("typeKey").asText().equals(typeKey)) {
				return type.deepCopy();
			}
		}
		return null;
	}

	/**
	 * The job's rows whose values equal every posted {key, value}; null for an unknown job.
	 */
	@Override
	public Object executeIntefaceJob(String alias, String params, ObjectNode body, String queryData) {
		JsonNode conditions;
		try {
			conditions = queryData == null || queryData.isEmpty() ? mapper.createArrayNode() : mapper.readTree(queryData);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		for (JsonNode job : data.get("interfaceJobs")) {
			if (job.get("alias").asText().equals(alias)) {
				ArrayNode rows = mapper.createArrayNode();
				for (JsonNode row : job.get("rows")) {
					boolean match = true;
					for (JsonNode condition : conditions) {
						JsonNode value = row.get(condition.path("key").asText());
						match &= value != null && value.asText().equals(condition.path("value").asText());
					}
					if (match) {
						rows.add(row.deepCopy());
					}
				}
				return rows;
			}
		}
		return null;
	}
}
