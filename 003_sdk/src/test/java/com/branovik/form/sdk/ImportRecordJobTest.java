/*
 * Covers three record controllers: import detail logs, template import logs and import check
 * classes. Each goes through save, listJson filtered by one condition, a read by id and, for two
 * of them, remove. listBy posts a single property/value condition and returns the page's rows.
 * Each test filters on its own pid, templateId or name, so rows saved by other tests stay out of
 * the counts.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class ImportRecordJobTest extends JobTestBase {

	private JsonNode listBy(String url, String property, String value) throws Exception {
		return call("admin", HttpMethod.POST, url, Map.of("querys", List.of(Map.of("property", property, "value", value)))).get("rows");
	}

	@Test
	void importDetailLogsAreSavedListedReadAndRemoved() throws Exception {
		String base = "/form/formDataImportLog/v1/";
		// Two saves under one pid make two rows, and listing by pid finds exactly those.
		call("admin", HttpMethod.POST, base + "save", Map.of("pid", "import-run", "boAlias", "person", "fieldName", "name"));
		call("admin", HttpMethod.POST, base + "save", Map.of("pid", "import-run", "boAlias", "person", "fieldName", "age"));
		JsonNode rows = listBy(base + "listJson", "pid", "import-run");
		assertEquals(2, rows.size());
		String id = rows.get(0).get("id").asText();
		// A save carrying an existing id updates that row, as the update message and the later
		// fieldName read show.
		assertEquals("更新form_data_import_log成功", call("admin", HttpMethod.POST, base + "save",
				Map.of("id", id, "pid", "import-run", "boAlias", "person", "fieldName", "title")).get("message").asText());
		assertEquals("title", call("admin", HttpMethod.GET, base + "getJson?id=" + id, null).get("fieldName").asText());
		// ids takes a comma-separated list, so both rows go in one call and the pid listing
		// becomes empty.
		call("admin", HttpMethod.DELETE, base + "remove?ids=" + id + "," + rows.get(1).get("id").asText(), null);
		assertEquals(0, listBy(base + "listJson", "pid", "import-run").size());
	}

	@Test
	void templateImportLogsAreSavedListedAndRead() throws Exception {
		String base = "/form/formDataTemplateImportLog/v1/";
		// totalCount is posted as a number, not a string.
		assertEquals("添加表单列表导入日志记录成功", call("admin", HttpMethod.POST, base + "save",
				Map.of("templateId", "tpl-import", "fileName", "a.xlsx", "totalCount", 3)).get("message").asText());
		call("admin", HttpMethod.POST, base + "save", Map.of("templateId", "tpl-import", "fileName", "b.xlsx", "totalCount", 5));
		JsonNode rows = listBy(base + "listJson", "templateId", "tpl-import");
		assertEquals(2, rows.size());
		JsonNode log = call("admin", HttpMethod.GET, base + "getDetail?id=" + rows.get(0).get("id").asText(), null).get("value");
		assertEquals(rows.get(0).get("fileName").asText(), log.get("fileName").asText());
		// createBy is filled by the server, not posted. It is the admin account's id "1".
		assertEquals("1", log.get("createBy").asText());
	}

	@Test
	void importCheckJarsAreSavedListedReadAndRemoved() throws Exception {
		String base = "/form/formImportCheckJar/v1/";
		call("admin", HttpMethod.POST, base + "save", Map.of("name", "jarA", "className", "x.CheckA"));
		call("admin", HttpMethod.POST, base + "save", Map.of("name", "jarB", "className", "x.CheckB"));
		// The name filter separates the two saved rows, so jarA matches one.
		JsonNode rows = listBy(base + "listJson", "name", "jarA");
		assertEquals(1, rows.size());
		String id = rows.get(0).get("id").asText();
		assertEquals("x.CheckA", call("admin", HttpMethod.GET, base + "getJson?id=" + id, null).get("className").asText());
		assertEquals("批量删除成功", call("admin", HttpMethod.DELETE, base + "remove?ids=" + id, null).get("message").asText());
		// Removing jarA's id leaves jarB in place.
		assertEquals(0, listBy(base + "listJson", "name", "jarA").size());
		assertEquals(1, listBy(base + "listJson", "name", "jarB").size());
	}
}
