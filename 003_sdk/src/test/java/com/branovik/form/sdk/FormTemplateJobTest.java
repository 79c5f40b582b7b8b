package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.branovik.form.persistence.manager.FormHistoryRecordManager;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class FormTemplateJobTest extends JobTestBase {

	private static final String URL = "/form/definitionTemplate/v1/";

	@Autowired
	FormHistoryRecordManager formHistoryRecordManager;

	/** Saves a PC design; id null makes a new template, newForm "newForm" a new version. Returns the answer's value. */
	private JsonNode save(String id, String key, String design, String newForm) throws Exception {
		Map<String, Object> form = new HashMap<>();
		form.put("id", id);
		form.put("name", "表单" + key);
		form.put("formKey", key);
		form.put("formType", "pc");
		Map<String, Object> vo = new HashMap<>();
		vo.put("bpmForm", form);
		vo.put("bpmFormDef", Map.of("formHtml", design));
		vo.put("newForm", newForm);
		JsonNode answer = call("admin", HttpMethod.POST, URL + "saveForm", vo);
		assertTrue(answer.get("state").asBoolean());
		return answer.get("value");
	}

	private JsonNode versions(String key) throws Exception {
		Map<String, Object> filter = Map.of("querys", List.of(Map.of("property", "formKey", "value", key)),
				"sorter", List.of(Map.of("property", "version", "direction", "ASC")));
		return call("admin", HttpMethod.POST, URL + "queryByFilter", filter).get("rows");
	}

	private boolean checkKey(String key) throws Exception {
		return call("admin", HttpMethod.GET, URL + "checkKey?key=" + key, null).asBoolean();
	}

	@Test
	void templatesAreListedKeyCheckedAndRemoved() throws Exception {
		String id = save(null, "k5", "{\"a\":1}", null).get("formData").get("id").asText();
		assertTrue(checkKey("k5"));
		assertFalse(checkKey("k5b"));
		assertEquals(id, versions("k5").get(0).get("id").asText());

		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + id, null);
		assertFalse(checkKey("k5"));
	}

	@Test
	void aSavedDesignReadsBack() throws Exception {
		JsonNode saved = save(null, "k6", "{\"fields\":[\"a\"]}", null);
		assertEquals(1, saved.get("rev").asInt());
		String id = saved.get("formData").get("id").asText();
		JsonNode design = call("admin", HttpMethod.GET, URL + "formDesign?formId=" + id, null);
		assertEquals("{\"fields\":[\"a\"]}", design.get("bpmFormDef").get("formHtml").asText());
		assertEquals("k6", design.get("bpmForm").get("formKey").asText());

		assertEquals(2, save(id, "k6", "{\"fields\":[\"b\"]}", null).get("rev").asInt());
		assertEquals(1, versions("k6").size());
	}

	@Test
	void aCopyIsANewTemplateUnderTheNewKeyWithTheSameDesign() throws Exception {
		String id = save(null, "k7", "{\"c\":7}", null).get("formData").get("id").asText();
		call("admin", HttpMethod.POST, URL + "copy", Map.of("id", id, "name", "副本", "formKey", "k7copy"));
		JsonNode copy = versions("k7copy").get(0);
		assertEquals("副本", copy.get("name").asText());
		assertEquals("{\"c\":7}", copy.get("formHtml").asText());
		assertEquals(1, versions("k7").size());
	}

	@Test
	void newVersionsTakeTheNextNumberAndOneVersionPerKeyIsDefault() throws Exception {
		String v1 = save(null, "k8", "{}", null).get("formData").get("id").asText();
		JsonNode second = save(v1, "k8", "{\"v\":2}", "newForm").get("formData");
		String v2 = second.get("id").asText();
		assertEquals(2, second.get("version").asInt());
		assertEquals("N", second.get("isMain").asText());

		call("admin", HttpMethod.POST, URL + "publish?formId=" + v2, null);
		JsonNode rows = versions("k8");
		assertEquals("N", rows.get(0).get("isMain").asText());
		assertEquals("Y", rows.get(1).get("isMain").asText());
		assertEquals("deploy", rows.get(1).get("status").asText());

		call("admin", HttpMethod.POST, URL + "setDefaultVersion?id=" + v1 + "&formKey=k8", null);
		rows = versions("k8");
		assertEquals("Y", rows.get(0).get("isMain").asText());
		assertEquals("N", rows.get(1).get("isMain").asText());
	}

	@Test
	void aHistoryRecordBringsTheEarlierDesignBack() throws Exception {
		String id = save(null, "k11", "{\"first\":1}", null).get("formData").get("id").asText();
		save(id, "k11", "{\"second\":2}", null);
		String recordId = formHistoryRecordManager.getFormHtmlByFormId(id).get(0).getId();

		assertTrue(call("admin", HttpMethod.GET, URL + "updateFormHistoryRecord?id=" + recordId, null).get("state").asBoolean());
		assertEquals("{\"first\":1}", call("admin", HttpMethod.GET, URL + "formDesign?formId=" + id, null)
				.get("bpmFormDef").get("formHtml").asText());
	}

	@Test
	void previewOfAStoredFormAndOfAnExpiredCacheId() throws Exception {
		String id = save(null, "k12", "{\"p\":12}", null).get("formData").get("id").asText();
		JsonNode preview = call("admin", HttpMethod.GET, URL + "previewDesignVue?formId=" + id, null);
		assertEquals(12, preview.get("formDesign").get("p").asInt());
		assertEquals("k12", preview.get("bpmForm").get("formKey").asText());

		Exception e = assertThrows(Exception.class, () -> call("admin", HttpMethod.GET, URL + "previewDesignTemp?cacheId=none", null));
		assertEquals("表单预览缓存标识已过期！", e.getCause().getMessage());
	}
}
