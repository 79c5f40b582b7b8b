/*
 * Tests the simple-design endpoints: save creates or, with an id, updates; getDetail reads;
 * physicsRemoveAllVersionByIds deletes physically. Ids are looked up through
 * FormSimpleDesignManager by alias. Removal is also checked against the process-model map held in
 * the BpmModelFeignService bean, read by reflection. A second create with a taken alias is
 * expected to be refused.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.feign.BpmModelFeignService;
import com.branovik.form.manager.FormSimpleDesignManager;
import com.branovik.form.model.FormSimpleDesign;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

class SimpleDesignJobTest extends JobTestBase {

	private static final String BASE = "/formSimpleDesign/v1/";

	@Autowired
	FormSimpleDesignManager manager;

	@Autowired
	BpmModelFeignService bpmModels;

	private String idOf(String alias) {
		// getOne relies on the alias matching one row, which the refusal of a duplicate alias
		// keeps true.
		return manager.getOne(new QueryWrapper<FormSimpleDesign>().eq("ALIAS_", alias)).getId();
	}

	@Test
	void simpleDesignsAreSavedReadAndRemovedWithTheirProcessModels() throws Exception {
		assertEquals("添加简易设计成功", call("admin", HttpMethod.POST, BASE + "save",
				Map.of("name", "请假", "alias", "leaveApply")).get("message").asText());
		call("admin", HttpMethod.POST, BASE + "save", Map.of("name", "采购", "alias", "purchaseApply"));
		String leave = idOf("leaveApply");
		// Posting with an id updates that row, as the message and the new name read back show.
		assertEquals("更新简易设计成功", call("admin", HttpMethod.POST, BASE + "save",
				Map.of("id", leave, "name", "请假申请", "alias", "leaveApply")).get("message").asText());
		assertEquals("请假申请", call("admin", HttpMethod.GET, BASE + "getDetail?id=" + leave, null).get("value").get("name").asText());

		JsonNode removed = call("admin", HttpMethod.DELETE, BASE + "physicsRemoveAllVersionByIds?ids=" + leave, null);
		assertTrue(removed.get("state").asBoolean());
		// After physical removal the detail value is JSON null rather than an error.
		assertTrue(call("admin", HttpMethod.GET, BASE + "getDetail?id=" + leave, null).get("value").isNull());
		// The bean keeps a private map "models" keyed by alias. Only leaveApply's entry should be
		// gone, and purchaseApply's should stay.
		Map<?, ?> models = (Map<?, ?>) ReflectionTestUtils.getField(bpmModels, "models");
		assertFalse(models.containsKey("leaveApply"));
		assertTrue(models.containsKey("purchaseApply"));
	}

	@Test
	void creatingWithATakenAliasIsRefused() throws Exception {
		call("admin", HttpMethod.POST, BASE + "save", Map.of("name", "报销", "alias", "sd-taken"));
		// The second create reuses alias sd-taken, so the answer has state false and the
		// duplicate-name message.
		JsonNode refused = call("admin", HttpMethod.POST, BASE + "save", Map.of("name", "报销2", "alias", "sd-taken"));
		assertFalse(refused.get("state").asBoolean());
		assertEquals("已经存在这个名称的简易流程", refused.get("message").asText());
	}
}
