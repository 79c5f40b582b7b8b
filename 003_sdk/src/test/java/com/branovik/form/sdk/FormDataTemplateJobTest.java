/*
 * Drives the data-template endpoints over HTTP, against rows written straight into the tables with
 * JdbcTemplate. The rows are a business object dtbook backed by table t_dtbook with three books,
 * template rows, an extend row and a stored draft. books() builds the book fixture, and
 * books(query) merges a posted query with templateId dtb1 and returns the page found under the
 * listJson answer's value. The other tests insert templates with their own ids, aliases and form
 * keys, so they do not collide with rows left in the database by earlier tests.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

class FormDataTemplateJobTest extends JobTestBase {

	private static final String API = "/api/form/dataTemplate/v1/";

	@Autowired
	JdbcTemplate jdbc;

	/**
	 * The alias is written to both NAME_ and ALIAS_. display may be null for a template without
	 * display fields.
	 */
	private void template(String id, String alias, String formKey, String boAlias, String display, String time) {
		jdbc.update("INSERT INTO form_data_template (ID_, NAME_, ALIAS_, FORM_KEY_, BO_DEF_ALIAS_, DISPLAY_FIELD_, CREATE_TIME_)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)", id, alias, alias, formKey, boAlias, display, time);
	}

	/** BO dtbook (main entity book: title, price) with three rows, and template dtBooks over it, sorted by price. */
	private void books() {
		// Every test that lists books calls this. The in-memory database outlives a single test,
		// and a second CREATE TABLE t_dtbook would fail, so an existing BO row ends the setup
		// early.
		if (jdbc.queryForObject("SELECT COUNT(*) FROM form_bo_def WHERE ID_ = 'dtbook'", Integer.class) > 0) {
			return;
		}
		jdbc.execute("CREATE TABLE t_dtbook (ID_ varchar(64) PRIMARY KEY, F_TITLE varchar(64), F_PRICE int)");
		jdbc.update("INSERT INTO form_bo_def (ID_, ALIAS_, DESCRIPTION_) VALUES ('dtbook', 'dtbook', '图书')");
		// The main entity maps the BO onto table t_dtbook. Its attributes map title and price to
		// F_TITLE and F_PRICE, which is why listed rows carry the keys title and price.
		jdbc.update("INSERT INTO form_bo_ent (ID_, DEF_ID_, NAME_, DESC_, TYPE_, RELATION_, TABLE_NAME_, SN_)"
				+ " VALUES ('dtbook_e', 'dtbook', 'book', '图书', 'main', 'main', 't_dtbook', 0)");
		jdbc.update("INSERT INTO form_bo_attr (ID_, ENT_ID_, NAME_, DESC_, FIELD_NAME_, DATA_TYPE_, SN_) VALUES"
				+ " ('dtbook_a1', 'dtbook_e', 'title', '书名', 'F_TITLE', 'varchar', 0), ('dtbook_a2', 'dtbook_e', 'price', '价格', 'F_PRICE', 'number', 1)");
		// Prices 30, 10 and 20 give the ascending order b2, b3, b1, which the paging and filter
		// assertions depend on.
		jdbc.update("INSERT INTO t_dtbook VALUES ('b1', 'Java', 30), ('b2', 'Go', 10), ('b3', 'Java EE', 20)");
		template("dtb1", "dtBooks", "fk_dtb", "dtbook", "[{\"name\":\"title\"},{\"name\":\"price\"}]", "2020-01-01 10:00:00");
		// The sort field is set separately because template() writes no SORT_FIELD_ column.
		jdbc.update("UPDATE form_data_template SET SORT_FIELD_ = '[{\"name\":\"price\",\"sort\":\"asc\"}]' WHERE ID_ = 'dtb1'");
	}

	private JsonNode books(Map<String, Object> query) throws Exception {
		books();
		// The copy is needed because Map.of results are immutable, so put on them would throw.
		Map<String, Object> body = new HashMap<>(query);
		body.put("templateId", "dtb1");
		return call("admin", HttpMethod.POST, API + "listJson", body).get("value");
	}

	@Test
	void theRowsATemplateShows() throws Exception {
		JsonNode page = books(Map.of());
		assertEquals(3, page.get("total").asInt());
		// The whole-string comparison also pins the key order id, title, price, and Go (price 10)
		// leads under the template's ascending price sort.
		assertEquals("{\"id\":\"b2\",\"title\":\"Go\",\"price\":10}", page.get("rows").get(0).toString());
	}

	@Test
	void rowsFilteredByAPostedCondition() throws Exception {
		// LIKE "Java" matches "Java" and "Java EE". Price order then puts b3 (20) before b1 (30).
		JsonNode rows = books(Map.of("querys", List.of(Map.of("property", "title", "value", "Java", "operation", "LIKE")))).get("rows");
		assertEquals(2, rows.size());
		assertEquals("b3", rows.get(0).get("id").asText());
	}

	@Test
	void aPostedSortComesBeforeTheTemplatesSort() throws Exception {
		// Title DESC orders "Java EE" > "Java" > "Go". If the template's price sort came first, Go
		// would lead instead.
		JsonNode rows = books(Map.of("sorter", List.of(Map.of("property", "title", "direction", "DESC")))).get("rows");
		assertEquals("Java EE", rows.get(0).get("title").asText());
	}

	@Test
	void rowsArePaged() throws Exception {
		// Page 2 with size 2 over b2, b3, b1 holds only b1, while total still counts all 3 rows.
		JsonNode page = books(Map.of("pageBean", Map.of("page", 2, "pageSize", 2)));
		assertEquals(3, page.get("total").asInt());
		assertEquals(1, page.get("rows").size());
		assertEquals("b1", page.get("rows").get(0).get("id").asText());
	}

	@Test
	void templatesAreListedNewestFirst() throws Exception {
		template("dtl1", "dtlOld", "fk_dtl", "bo_dtl", null, "2020-01-01 10:00:00");
		template("dtl2", "dtlNew", "fk_dtl", "bo_dtl", null, "2021-01-01 10:00:00");
		JsonNode rows = call("admin", HttpMethod.POST, API + "listToJson",
				Map.of("querys", new Object[] { Map.of("property", "FORM_KEY_", "value", "fk_dtl") })).get("value").get("rows");
		assertEquals(2, rows.size());
		assertEquals("dtlNew", rows.get(0).get("alias").asText());
	}

	@Test
	void infoOfATemplateByAliasWithDisplayFieldsWhenAsked() throws Exception {
		template("dti1", "dtiInfo", "fk_dti", "bo_dti", "[{\"name\":\"title\",\"desc\":\"标题\"}]", "2020-01-01 10:00:00");
		JsonNode info = call("admin", HttpMethod.GET, API + "getBpmDataTemplateInfo?alias=dtiInfo", null).get("value");
		assertEquals("fk_dti", info.get("formKey").asText());
		assertEquals("bo_dti", info.get("boDefAlias").asText());
		// Without needDisplayFileds the display fields come back null. With it, the stored JSON is
		// returned parsed, so desc is readable.
		assertTrue(info.get("displayFields").isNull());
		info = call("admin", HttpMethod.GET, API + "getBpmDataTemplateInfo?alias=dtiInfo&needDisplayFileds=true", null).get("value");
		assertEquals("标题", info.get("displayFields").get(0).get("desc").asText());
		assertFalse(call("admin", HttpMethod.GET, API + "getBpmDataTemplateInfo?alias=dtiNone", null).get("state").asBoolean());
	}

	@Test
	void aDraftIsStored() throws Exception {
		JsonNode res = call("alice", HttpMethod.POST, API + "boSaveDraft",
				Map.of("templateKey", "dtdDraft", "subject", "s1", "data", "{\"title\":\"a\"}"));
		assertEquals(true, res.get("state").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("SELECT * FROM form_data_template_draft WHERE TEMPLATE_KEY_ = 'dtdDraft'");
		assertEquals("{\"title\":\"a\"}", row.get("DATA_"));
		assertEquals("2", row.get("CREATE_BY_"));
	}

	@Test
	void reminderSettingsByFormKey() throws Exception {
		template("dte1", "dteRem", "fk_dte", "bo_dte", null, "2020-01-01 10:00:00");
		// The extend row links to template dte1 by id. The lookup by form key fk_dte finds it
		// through that template, and an unknown key gives an empty list.
		jdbc.update("INSERT INTO form_data_template_extend (ID_, DATA_TEMPLATE_ID_, JSON_) VALUES ('dtex1', 'dte1', '{\"remind\":1}')");
		JsonNode list = call("admin", HttpMethod.GET, "/form/formDataTemplateExtend/v1/getDataTemplateExtendByFormKey?formKey=fk_dte", null);
		assertEquals(1, list.size());
		assertEquals("{\"remind\":1}", list.get(0).get("json").asText());
		assertEquals(0, call("admin", HttpMethod.GET, "/form/formDataTemplateExtend/v1/getDataTemplateExtendByFormKey?formKey=fk_other", null).size());
	}
}
