package com.branovik.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.branovik.base.feign.BpmModelFeignService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the workflow engine's model service (BpmModelFeignService): it holds the process
 * models (every version, per model key) read from stub-bpm-models.json, in memory.
 */
@Component
public class BpmModelStandIn implements BpmModelFeignService {

	/** model key -> its versions (key, name, version) */
	private final Map<String, List<Map<String, Object>>> models = new ConcurrentHashMap<>();

	public BpmModelStandIn() throws IOException {
		try (InputStream in = new ClassPathResource("stub-bpm-models.json").getInputStream()) {
			List<Map<String, Object>> list = new ObjectMapper().readValue(in, new TypeReference<List<Map<String, Object>>>() {});
			for (Map<String, Object> model : list) {
				models.computeIfAbsent((String) model.get("key"), k -> new ArrayList<>()).add(model);
			}
		}
	}

	@Override
	public void physicsRemoveAllVersionByKey(List<String> keys) {
		for (String key : keys) {
			if (key != null) {
				models.remove(key);
			}
		}
	}
}
