/*
 * Exercises the form-template endpoints end to end: saving PC designs, key checks, copying,
 * version numbering and the main version, restoring from a history record, preview, zip export and
 * import, and building and refreshing a mobile form from a PC design. save builds the nested
 * saveForm body and asserts success. versions lists a key's templates sorted by version ascending,
 * so index 0 is version 1. Each test uses its own form keys because saved templates stay in the
 * database across tests.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.branovik.form.persistence.manager.FormHistoryRecordManager;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Form templates: designs, versions, history, preview, export and import of a file, and the mobile form made
 * from a PC form.
 */
class FormTemplateJobTest extends JobTestBase {

	private static final String URL = "/form/definitionTemplate/v1/";

	@Autowired
	FormHistoryRecordManager formHistoryRecordManager;

	/** Saves a PC design; id null makes a new template, newForm "newForm" a new version. Returns the answer's value. */
	private JsonNode save(String id, String key, String design, String newForm) throws Exception {
		// A HashMap is used because id and newForm may be null, and Map.of rejects null values.
		Map<String, Object> form = new HashMap<>();
		form.put("id", id);
		form.put("name", "表单" + key);
		form.put("formKey", key);
		form.put("formType", "pc");
		Map<String, Object> vo = new HashMap<>();
		vo.put("bpmForm", form);
		// The design travels as the formHtml string and is read back as a string, not as parsed
		// JSON.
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
		// The answer body is a bare JSON boolean, not the usual state/value wrapper.
		return call("admin", HttpMethod.GET, URL + "checkKey?key=" + key, null).asBoolean();
	}

	@Test
	void templatesAreListedKeyCheckedAndRemoved() throws Exception {
		String id = save(null, "tplList", "{\"a\":1}", null).get("formData").get("id").asText();
		assertTrue(checkKey("tplList"));
		assertFalse(checkKey("tplUnknown"));
		assertEquals(id, versions("tplList").get(0).get("id").asText());

		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + id, null);
		// After removal the key is free again, so checkKey turns false.
		assertFalse(checkKey("tplList"));
	}

	@Test
	void aSavedDesignReadsBack() throws Exception {
		JsonNode saved = save(null, "tplDesign", "{\"fields\":[\"a\"]}", null);
		// rev counts saves of one template: the first save gives 1, and re-saving the same id
		// without newForm gives 2 while the key still has a single row.
		assertEquals(1, saved.get("rev").asInt());
		String id = saved.get("formData").get("id").asText();
		JsonNode design = call("admin", HttpMethod.GET, URL + "formDesign?formId=" + id, null);
		assertEquals("{\"fields\":[\"a\"]}", design.get("bpmFormDef").get("formHtml").asText());
		assertEquals("tplDesign", design.get("bpmForm").get("formKey").asText());

		assertEquals(2, save(id, "tplDesign", "{\"fields\":[\"b\"]}", null).get("rev").asInt());
		assertEquals(1, versions("tplDesign").size());
	}

	@Test
	void aCopyIsANewTemplateUnderTheNewKeyWithTheSameDesign() throws Exception {
		String id = save(null, "tplCopySource", "{\"c\":7}", null).get("formData").get("id").asText();
		call("admin", HttpMethod.POST, URL + "copy", Map.of("id", id, "name", "副本", "formKey", "tplCopy"));
		// The copy is found under its new key, carrying the new name and the source's formHtml.
		// The source key still has its one row.
		JsonNode copy = versions("tplCopy").get(0);
		assertEquals("副本", copy.get("name").asText());
		assertEquals("{\"c\":7}", copy.get("formHtml").asText());
		assertEquals(1, versions("tplCopySource").size());
	}

	@Test
	void newVersionsTakeTheNextNumberAndOneVersionPerKeyIsDefault() throws Exception {
		String v1 = save(null, "tplVersions", "{}", null).get("formData").get("id").asText();
		// Passing newForm with an existing id creates another row under the same key, numbered 2,
		// and does not make it main.
		JsonNode second = save(v1, "tplVersions", "{\"v\":2}", "newForm").get("formData");
		String v2 = second.get("id").asText();
		assertEquals(2, second.get("version").asInt());
		assertEquals("N", second.get("isMain").asText());

		// Publishing v2 marks it deploy and main and clears main on v1. In ascending order rows[0]
		// is v1 and rows[1] is v2.
		call("admin", HttpMethod.POST, URL + "publish?formId=" + v2, null);
		JsonNode rows = versions("tplVersions");
		assertEquals("N", rows.get(0).get("isMain").asText());
		assertEquals("Y", rows.get(1).get("isMain").asText());
		assertEquals("deploy", rows.get(1).get("status").asText());

		// setDefaultVersion moves main back to v1, so exactly one of the two rows is Y after each
		// switch.
		call("admin", HttpMethod.POST, URL + "setDefaultVersion?id=" + v1 + "&formKey=tplVersions", null);
		rows = versions("tplVersions");
		assertEquals("Y", rows.get(0).get("isMain").asText());
		assertEquals("N", rows.get(1).get("isMain").asText());
	}

	@Test
	void aHistoryRecordBringsTheEarlierDesignBack() throws Exception {
		String id = save(null, "tplHistory", "{\"first\":1}", null).get("formData").get("id").asText();
		save(id, "tplHistory", "{\"second\":2}", null);
		// The second save puts the first design in the history, and the test expects record 0 to
		// hold that earlier design.
		String recordId = formHistoryRecordManager.getFormHtmlByFormId(id).get(0).getId();

		// Applying the record writes its design back over the current one, as the following
		// formDesign read confirms.
		assertTrue(call("admin", HttpMethod.GET, URL + "updateFormHistoryRecord?id=" + recordId, null).get("state").asBoolean());
		assertEquals("{\"first\":1}", call("admin", HttpMethod.GET, URL + "formDesign?formId=" + id, null)
				.get("bpmFormDef").get("formHtml").asText());
	}

	@Test
	void previewOfAStoredFormAndOfAnExpiredCacheId() throws Exception {
		String id = save(null, "tplPreview", "{\"p\":12}", null).get("formData").get("id").asText();
		// previewDesignVue returns formHtml parsed into the object formDesign, so p reads as the
		// number 12.
		JsonNode preview = call("admin", HttpMethod.GET, URL + "previewDesignVue?formId=" + id, null);
		assertEquals(12, preview.get("formDesign").get("p").asInt());
		assertEquals("tplPreview", preview.get("bpmForm").get("formKey").asText());

		// An unknown cacheId makes the request throw, and the exception raised by the endpoint
		// arrives as the cause of the one thrown by MockMvc.
		Exception e = assertThrows(Exception.class, () -> call("admin", HttpMethod.GET, URL + "previewDesignTemp?cacheId=none", null));
		assertEquals("表单预览缓存标识已过期！", e.getCause().getMessage());
	}

	private JsonNode importCheck(byte[] zip, String typeId) throws Exception {
		return upload(URL + "importCheck", "templates.zip", zip, typeId);
	}

	@Test
	void exportedTemplatesImportBackWithTheirDesignIntoTheChosenCategory() throws Exception {
		String a = save(null, "tplExportA", "[{\"a\":1}]", null).get("formData").get("id").asText();
		String b = save(null, "tplExportB", "[{\"b\":2}]", null).get("formData").get("id").asText();
		// send is used because the answer is a zip, not JSON. The two ids go as repeated ids
		// parameters.
		MockHttpServletResponse download = send("admin", get(URL + "exportData").param("ids", a, b));
		// The download file name is URL-encoded in UTF-8 inside Content-Disposition, so the
		// expected name is encoded the same way.
		assertTrue(download.getHeader("Content-Disposition").contains(URLEncoder.encode("批量模板导出文件_管理员", "UTF-8")));
		byte[] zip = download.getContentAsByteArray();
		// Removing B means the import finds A present and B missing.
		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + b, null);

		JsonNode check = importCheck(zip, "11");
		// The check fails and names the existing key tplExportA. Its value is still the cache file
		// id that importSave needs.
		assertFalse(check.get("state").asBoolean());
		assertTrue(check.get("message").asText().contains("tplExportA"));
		// With confirmImport=true only the missing B is recreated, under category 11, which the
		// test expects to be named "人事表单". A stays at one row.
		JsonNode saved = call("admin", HttpMethod.POST, URL + "importSave?confirmImport=true&typeId=11&cacheFileId=" + check.get("value").asText(), null);
		assertTrue(saved.get("state").asBoolean());
		JsonNode back = versions("tplExportB");
		assertEquals(1, back.size());
		assertEquals("[{\"b\":2}]", back.get(0).get("formHtml").asText());
		assertEquals("人事表单", back.get(0).get("typeName").asText());
		assertEquals(1, versions("tplExportA").size());

		// Both keys now exist, so a second check fails again and names tplExportB.
		check = importCheck(zip, "12");
		assertFalse(check.get("state").asBoolean());
		assertTrue(check.get("message").asText().contains("tplExportB"));
	}

	private static String input(String name) {
		// Written with single quotes for readability. Callers replace them with double quotes
		// before saving.
		return "{'ctrlType':'input','name':'" + name + "','options':{'width':'50%'}}";
	}

	private static String table(String name) {
		// A table wraps one input three levels down, in rows, cols and list.
		return "{'ctrlType':'table','rows':[{'cols':[{'list':[" + input(name) + "]}]}]}";
	}

	private List<String> mobileControls(String mobileId) throws Exception {
		JsonNode design = call("admin", HttpMethod.GET, URL + "formDesign?formId=" + mobileId, null);
		assertEquals("mobile", design.get("bpmForm").get("formType").asText());
		// Parses the mobile design and collects every "name" value in document order, so nesting
		// in tables and tabs is flattened.
		return mapper.readTree(design.get("bpmFormDef").get("formHtml").asText()).findValuesAsText("name");
	}

	@Test
	void aPcFormMakesAndThenUpdatesItsMobileForm() throws Exception {
		// The design holds table a, then a tab containing input b and table c, which gives the
		// expected name order a, b, c.
		String design = "[" + table("a") + ",{'ctrlType':'tab','list':[{'list':[" + input("b") + "]},{'list':[" + table("c") + "]}]}]";
		String id = save(null, "tplMobile", design.replace('\'', '"'), null).get("formData").get("id").asText();
		// No mobile form exists for the key before conversion.
		assertFalse(call("admin", HttpMethod.POST, URL + "checkMobileForm?formKey=tplMobile", null).get("state").asBoolean());

		assertTrue(call("admin", HttpMethod.POST, URL + "pcForm2MobileForm?formId=" + id, null).get("state").asBoolean());
		JsonNode check = call("admin", HttpMethod.POST, URL + "checkMobileForm?formKey=tplMobile", null);
		assertTrue(check.get("state").asBoolean());
		// After conversion the check succeeds, and its value is the mobile form's id under the key
		// tplMobile_mobile.
		String mobileId = check.get("value").asText();
		assertEquals("tplMobile_mobile", versions("tplMobile_mobile").get(0).get("formKey").asText());
		assertEquals(List.of("a", "b", "c"), mobileControls(mobileId));

		save(id, "tplMobile", ("[" + table("a") + "," + table("d") + "]").replace('\'', '"'), null);
		// The PC design now holds tables a and d. The update rewrites the same mobile form id
		// rather than creating another.
		call("admin", HttpMethod.POST, URL + "pcUpdateMobileForm?formId=" + id, null);
		assertEquals(List.of("a", "d"), mobileControls(mobileId));
	}
}
