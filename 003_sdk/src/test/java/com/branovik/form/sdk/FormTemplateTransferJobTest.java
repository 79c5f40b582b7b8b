package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Form templates: export and import of a file, and the mobile form made from a PC form.
 */
class FormTemplateTransferJobTest extends JobTestBase {

	private static final String URL = "/form/definitionTemplate/v1/";

	/** Saves a PC design; id null makes a new template. Returns the template's id. */
	private String save(String id, String key, String design) throws Exception {
		Map<String, Object> form = new HashMap<>();
		form.put("id", id);
		form.put("name", "表单" + key);
		form.put("formKey", key);
		form.put("formType", "pc");
		JsonNode answer = call("admin", HttpMethod.POST, URL + "saveForm", Map.of("bpmForm", form, "bpmFormDef", Map.of("formHtml", design)));
		return answer.get("value").get("formData").get("id").asText();
	}

	private JsonNode versions(String key) throws Exception {
		Map<String, Object> filter = Map.of("querys", List.of(Map.of("property", "formKey", "value", key)));
		return call("admin", HttpMethod.POST, URL + "queryByFilter", filter).get("rows");
	}

	private JsonNode importCheck(byte[] zip, String typeId) throws Exception {
		String answer = mvc.perform(multipart(URL + "importCheck").file(new MockMultipartFile("file", "templates.zip", "application/zip", zip))
				.param("typeId", typeId).header("X-Account", "admin")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		return mapper.readTree(answer);
	}

	@Test
	void exportedTemplatesImportBackWithTheirDesignIntoTheChosenCategory() throws Exception {
		String a = save(null, "t9a", "[{\"a\":1}]");
		String b = save(null, "t9b", "[{\"b\":2}]");
		MockHttpServletResponse download = mvc.perform(get(URL + "exportData").param("ids", a, b).header("X-Account", "admin")).andReturn().getResponse();
		assertTrue(download.getHeader("Content-Disposition").contains(URLEncoder.encode("批量模板导出文件_管理员", "UTF-8")));
		byte[] zip = download.getContentAsByteArray();
		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + b, null);

		JsonNode check = importCheck(zip, "11");
		assertFalse(check.get("state").asBoolean());
		assertTrue(check.get("message").asText().contains("t9a"));
		JsonNode saved = call("admin", HttpMethod.POST, URL + "importSave?confirmImport=true&typeId=11&cacheFileId=" + check.get("value").asText(), null);
		assertTrue(saved.get("state").asBoolean());
		JsonNode back = versions("t9b");
		assertEquals(1, back.size());
		assertEquals("[{\"b\":2}]", back.get(0).get("formHtml").asText());
		assertEquals("人事表单", back.get(0).get("typeName").asText());
		assertEquals(1, versions("t9a").size());

		check = importCheck(zip, "12");
		assertFalse(check.get("state").asBoolean());
		assertTrue(check.get("message").asText().contains("t9b"));
	}

	private static String input(String name) {
		return "{'ctrlType':'input','name':'" + name + "','options':{'width':'50%'}}";
	}

	private static String table(String name) {
		return "{'ctrlType':'table','rows':[{'cols':[{'list':[" + input(name) + "]}]}]}";
	}

	private List<String> mobileControls(String mobileId) throws Exception {
		JsonNode design = call("admin", HttpMethod.GET, URL + "formDesign?formId=" + mobileId, null);
		assertEquals("mobile", design.get("bpmForm").get("formType").asText());
		return mapper.readTree(design.get("bpmFormDef").get("formHtml").asText()).findValuesAsText("name");
	}

	@Test
	void aPcFormMakesAndThenUpdatesItsMobileForm() throws Exception {
		String design = "[" + table("a") + ",{'ctrlType':'tab','list':[{'list':[" + input("b") + "]},{'list':[" + table("c") + "]}]}]";
		String id = save(null, "t10", design.replace('\'', '"'));
		assertFalse(call("admin", HttpMethod.POST, URL + "checkMobileForm?formKey=t10", null).get("state").asBoolean());

		assertTrue(call("admin", HttpMethod.POST, URL + "pcForm2MobileForm?formId=" + id, null).get("state").asBoolean());
		JsonNode check = call("admin", HttpMethod.POST, URL + "checkMobileForm?formKey=t10", null);
		assertTrue(check.get("state").asBoolean());
		String mobileId = check.get("value").asText();
		assertEquals("t10_mobile", versions("t10_mobile").get(0).get("formKey").asText());
		assertEquals(List.of("a", "b", "c"), mobileControls(mobileId));

		save(id, "t10", ("[" + table("a") + "," + table("d") + "]").replace('\'', '"'));
		call("admin", HttpMethod.POST, URL + "pcUpdateMobileForm?formId=" + id, null);
		assertEquals(List.of("a", "d"), mobileControls(mobileId));
	}
}
