/*
 * Drives the URL-form endpoints: creating, listing, reading, updating, versioning, the main
 * version, publishing, zip export and import, and removal. querList takes its filters as query
 * parameters with an empty JSON body. version scans that listing for one version number and
 * returns null when none matches. The tests cover more than one account, and the audit columns are
 * checked with jdbc.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class UrlFormJobTest extends JobTestBase {

	private static final String URL = "/form/formUrlForm/v1/";

	@Autowired
	private JdbcTemplate jdbc;

	private String saveData(String formKey) throws Exception {
		// saveData uses the key as the form name and returns the new id from the answer's value.
		return call("admin", HttpMethod.POST, URL + "saveData", Map.of("formKey", formKey, "formName", formKey, "formType", "pc"))
				.get("value").asText();
	}

	private JsonNode list(String query) throws Exception {
		// The raw string "{}" is sent as the body unchanged, while the filters travel in the URL.
		return call("admin", HttpMethod.POST, URL + "querList?" + query, "{}").get("rows");
	}

	private JsonNode version(String formKey, int version) throws Exception {
		for (JsonNode row : list("formKey=" + formKey)) {
			if (row.get("version").asInt() == version) {
				return row;
			}
		}
		// null means no row for the key has that version.
		return null;
	}

	private JsonNode read(String path) throws Exception {
		return call("admin", HttpMethod.GET, URL + path, null);
	}

	private JsonNode importCheck(byte[] zip, String typeId) throws Exception {
		return upload(URL + "importCheck", "formUrlForm_x.zip", zip, typeId);
	}

	@Test
	void urlFormsAreStoredListedReadAndDeleted() throws Exception {
		String a = saveData("urlA");
		// A plain save creates a mobile form, which the test expects to list as draft under mobile
		// and not under pc.
		assertEquals("添加URL表单管理成功", call("alice", HttpMethod.POST, URL + "save", Map.of("formKey", "urlB", "formType", "mobile")).get("message").asText());
		JsonNode rows = list("formKey=urlA");
		assertEquals(1, rows.size());
		assertEquals(a, rows.get(0).get("id").asText());
		// versionCount counts the rows sharing the key, here just one.
		assertEquals(1, rows.get(0).get("versionCount").asInt());
		assertEquals(1, list("formKey=urlB&formType=mobile&status=draft").size());
		assertEquals(0, list("formKey=urlB&formType=pc").size());
		// The creator column holds admin's id "1".
		assertEquals("1", jdbc.queryForObject("SELECT CREATE_BY_ FROM form_url_form WHERE ID_ = ?", String.class, a));

		// An update by bob is expected to set UPDATE_BY_ to "3" and the new name.
		call("bob", HttpMethod.POST, URL + "save", Map.of("id", a, "formKey", "urlA", "formName", "A2"));
		assertEquals("A2", read("getDetail?id=" + a).get("value").get("formName").asText());
		assertEquals("A2", read("getByFormId?formId=" + a).get("formName").asText());
		assertEquals(a, read("getMainByFormKey?formKey=urlA").get("id").asText());
		assertEquals("3", jdbc.queryForObject("SELECT UPDATE_BY_ FROM form_url_form WHERE ID_ = ?", String.class, a));

		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + a, null);
		assertTrue(read("getDetail?id=" + a).get("value").isNull());
		assertEquals(0, list("formKey=urlA").size());
	}

	@Test
	void newVersionsShareTheKeyAndPublishMarksThemDeployed() throws Exception {
		String v1 = saveData("urlV");
		// Copies v1 into version 2 under the same key, not main, so both rows report versionCount
		// 2.
		read("newVersionById?id=" + v1);
		JsonNode v2 = version("urlV", 2);
		assertEquals("N", v2.get("isMain").asText());
		assertEquals(2, v2.get("versionCount").asInt());

		// Makes v2 main, so getMainByFormKey now returns version 2.
		read("setDefaultVersion?id=" + v2.get("id").asText() + "&formKey=urlV");
		JsonNode main = read("getMainByFormKey?formKey=urlV");
		assertEquals(2, main.get("version").asInt());

		read("publish?id=" + main.get("id").asText());
		assertEquals("deploy", read("getDetail?id=" + main.get("id").asText()).get("value").get("status").asText());

		// newVersion with a posted form adds a third row for urlV.
		call("admin", HttpMethod.POST, URL + "newVersion", Map.of("formKey", "urlV", "formName", "V3"));
		assertEquals(3, list("formKey=urlV").size());
		// publishData creates a form under a new key and deploys it in one call.
		call("admin", HttpMethod.POST, URL + "publishData", Map.of("formKey", "urlP", "formName", "P"));
		assertEquals("deploy", read("getMainByFormKey?formKey=urlP").get("status").asText());
	}

	@Test
	void exportedFormsImportBackIntoTheChosenCategory() throws Exception {
		String a = saveData("urlE1");
		String b = saveData("urlE2");
		// Unlike the template export, the ids go as one comma-joined parameter.
		byte[] zip = send("admin", get(URL + "export").param("ids", a + "," + b)).getContentAsByteArray();
		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + b, null);

		// urlE1 still exists, so the check fails and names it. importSave then adds only the
		// missing key, and both keys end up with one row in category 11.
		JsonNode check = importCheck(zip, "11");
		assertFalse(check.get("state").asBoolean());
		assertTrue(check.get("message").asText().contains("urlE1"));
		JsonNode saved = call("admin", HttpMethod.POST, URL + "importSave?confirmImport=true&typeId=11&cacheFileId=" + check.get("value").asText(), null);
		assertTrue(saved.get("state").asBoolean());
		for (String formKey : new String[] { "urlE1", "urlE2" }) {
			JsonNode rows = list("formKey=" + formKey);
			assertEquals(1, rows.size());
			assertEquals("人事表单", rows.get(0).get("typeName").asText());
		}

		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + a + "," + read("getMainByFormKey?formKey=urlE2").get("id").asText(), null);
		// With both keys removed the check passes and imports at once: urlE1 comes back under
		// category 12 without any importSave.
		assertTrue(importCheck(zip, "12").get("state").asBoolean());
		assertEquals("财务表单", read("getMainByFormKey?formKey=urlE1").get("typeName").asText());
	}

	@Test
	void anImportWhoseCachedFileIsGoneFails() throws Exception {
		// An unknown cacheFileId gives state false and a message mentioning the cache.
		JsonNode answer = call("admin", HttpMethod.POST, URL + "importSave?confirmImport=true&typeId=11&cacheFileId=unknown", null);
		assertFalse(answer.get("state").asBoolean());
		assertTrue(answer.get("message").asText().contains("缓存"));
	}

	@Test
	void eachKeyKeepsOneMainVersionAndNumbersItsVersions() throws Exception {
		String v1 = saveData("urlR");
		// A second create with the same key fails, and the failure surfaces as an exception from
		// call.
		assertThrows(Exception.class, () -> saveData("urlR"));
		read("newVersionById?id=" + v1);
		read("newVersionById?id=" + v1);
		// Two copies of v1 give versions 2 and 3, so every row reports versionCount 3.
		assertEquals(3, list("formKey=urlR").get(0).get("versionCount").asInt());
		String other = saveData("urlR2");
		// Setting a form of another key as urlR's default is rejected.
		assertThrows(Exception.class, () -> read("setDefaultVersion?id=" + other + "&formKey=urlR"));

		String v3 = version("urlR", 3).get("id").asText();
		read("setDefaultVersion?id=" + v3 + "&formKey=urlR");
		// After the switch exactly one urlR row is main.
		assertEquals(1, list("formKey=urlR&formType=pc").findValuesAsText("isMain").stream().filter("Y"::equals).count());
		assertEquals(v3, read("getMainByFormKey?formKey=urlR").get("id").asText());

		// removeVersions leaves the main version; remove takes every version of the main one's key
		call("admin", HttpMethod.DELETE, URL + "removeVersions?ids=" + v1 + "," + v3, null);
		// v3 is main and survives, leaving v2 and v3.
		assertEquals(2, list("formKey=urlR").size());
		read("newVersionById?id=" + v3);
		// The next copy takes number 4, one past the highest existing version, and is not main.
		assertEquals("N", version("urlR", 4).get("isMain").asText());
		call("admin", HttpMethod.DELETE, URL + "remove?ids=" + v3, null);
		// Removing the main v3 deletes every urlR version while urlR2 is untouched.
		assertEquals(0, list("formKey=urlR").size());
		assertEquals(1, list("formKey=urlR2").size());
	}
}
