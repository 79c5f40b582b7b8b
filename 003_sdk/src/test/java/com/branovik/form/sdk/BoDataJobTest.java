/*
 * Exercises the open business-object data API over BO definitions inserted directly into the
 * form_bo tables. Each test defines its own alias (order1 to order4) with new tables, so the tests
 * share no rows. Requests go through call as admin. Save, edit and delete answers carry state,
 * value and message, while list answers carry rows and total.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Open API of business-object data, on a BO defined by SQL: main entity with two attributes and one child entity.
 */
class BoDataJobTest extends JobTestBase {

	/**
	 * The operations list, saveBo, editBo and deleteBo follow this path, then the alias.
	 */
	private static final String API = "/api/bo/def/v1/";

	@Autowired
	JdbcTemplate jdbc;

	/** Defines BO {@code alias}: main entity {@code alias} (code, amount) over table t_alias, child {@code line} (product) over t_alias_line. */
	private void defineBo(String alias) {
		// CREATE TABLE has no IF NOT EXISTS, so an alias can be defined only once per database,
		// and each test uses a new alias.
		jdbc.execute("CREATE TABLE t_" + alias + " (ID_ varchar(64) PRIMARY KEY, F_CODE varchar(64), F_AMOUNT decimal(12,2))");
		jdbc.execute("CREATE TABLE t_" + alias + "_line (ID_ varchar(64) PRIMARY KEY, REF_ID_ varchar(64), F_PRODUCT varchar(64))");
		// The def's id equals its alias, so the entities point at it with DEF_ID_ set to the
		// alias.
		jdbc.update("INSERT INTO form_bo_def (ID_, ALIAS_, DESCRIPTION_) VALUES (?, ?, ?)", alias, alias, "订单");
		// The main entity is named after the alias itself, with no parent and relation main.
		jdbc.update("INSERT INTO form_bo_ent (ID_, DEF_ID_, PARENT_ID_, NAME_, DESC_, TYPE_, RELATION_, TABLE_NAME_, SN_) VALUES (?, ?, NULL, ?, '订单', 'main', 'main', ?, 0)",
				alias + "_e1", alias, alias, "t_" + alias);
		// The child entity line hangs under the main entity through PARENT_ID_ with relation
		// onetomany. Its table keeps the parent row id in REF_ID_, which the tests below read.
		jdbc.update("INSERT INTO form_bo_ent (ID_, DEF_ID_, PARENT_ID_, NAME_, DESC_, TYPE_, RELATION_, TABLE_NAME_, SN_) VALUES (?, ?, ?, 'line', '订单行', 'sub', 'onetomany', ?, 1)",
				alias + "_e2", alias, alias + "_e1", "t_" + alias + "_line");
		// The attribute names code, amount and product are the keys used in posted JSON.
		// FIELD_NAME_ maps each one to its column; for example, code maps to F_CODE.
		jdbc.update("INSERT INTO form_bo_attr (ID_, ENT_ID_, NAME_, DESC_, FIELD_NAME_, DATA_TYPE_, SN_) VALUES (?, ?, 'code', '编号', 'F_CODE', 'varchar', 0), (?, ?, 'amount', '金额', 'F_AMOUNT', 'number', 1), (?, ?, 'product', '产品', 'F_PRODUCT', 'varchar', 0)",
				alias + "_a1", alias + "_e1", alias + "_a2", alias + "_e1", alias + "_a3", alias + "_e2");
	}

	private JsonNode list(String alias, String entName, Object filter) throws Exception {
		// boEntName picks which entity's table is listed. The filter is the JSON body, with
		// optional querys and sorter lists.
		return call("admin", HttpMethod.POST, API + "list/" + alias + "?boEntName=" + entName, filter);
	}

	@Test
	void boRowsAreSavedListedEditedAndDeleted() throws Exception {
		defineBo("order1");
		// Child rows are posted under sub_ plus the child entity name, here sub_line.
		JsonNode saved = call("admin", HttpMethod.POST, API + "saveBo/order1",
				"{\"code\":\"A1\",\"amount\":12.5,\"sub_line\":[{\"product\":\"p1\"},{\"product\":\"p2\"}]}");
		assertTrue(saved.get("state").asBoolean(), saved.toString());
		// value holds the id generated for the main row.
		String id = saved.get("value").asText();

		// Listed rows come back with column names such as ID_ and F_CODE, not attribute names.
		JsonNode rows = list("order1", "order1", Map.of()).get("rows");
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).get("ID_").asText());
		assertEquals("A1", rows.get(0).get("F_CODE").asText());
		// A query filters by attribute name. Product p2 matches one line, and that line's REF_ID_
		// is the main row's id.
		JsonNode lines = list("order1", "line", Map.of("querys", List.of(Map.of("property", "product", "value", "p2")))).get("rows");
		assertEquals(1, lines.size());
		assertEquals(id, lines.get(0).get("REF_ID_").asText());
		assertEquals(2, list("order1", "line", Map.of()).get("total").asInt());

		// An edit that posts only id and code changes code and leaves amount 12.5 and both lines
		// as they were.
		assertTrue(call("admin", HttpMethod.POST, API + "editBo/order1", "{\"id\":\"" + id + "\",\"code\":\"A2\"}").get("state").asBoolean());
		rows = list("order1", "order1", Map.of()).get("rows");
		assertEquals(1, rows.size());
		assertEquals("A2", rows.get(0).get("F_CODE").asText());
		assertEquals(12.5, rows.get(0).get("F_AMOUNT").asDouble());
		assertEquals(2, list("order1", "line", Map.of()).get("total").asInt());

		// Deleting the main row deletes its lines too, so both totals drop to 0.
		assertTrue(call("admin", HttpMethod.POST, API + "deleteBo/order1?ids=" + id, null).get("state").asBoolean());
		assertEquals(0, list("order1", "order1", Map.of()).get("total").asInt());
		assertEquals(0, list("order1", "line", Map.of()).get("total").asInt());
	}

	@Test
	void saveInsertsWithoutIdUpdatesWithIdAndReplacesPostedChildren() throws Exception {
		defineBo("order2");
		// A posted id becomes the row's id instead of a generated one.
		JsonNode saved = call("admin", HttpMethod.POST, API + "saveBo/order2", "{\"id\":\"o2\",\"code\":\"B1\",\"sub_line\":[{\"product\":\"p1\"}]}");
		assertEquals("o2", saved.get("value").asText());
		// Without an id, save inserts a second main row.
		call("admin", HttpMethod.POST, API + "saveBo/order2", "{\"code\":\"B2\"}");
		assertEquals(2, list("order2", "order2", Map.of()).get("total").asInt());

		// Saving with the existing id o2 updates that row and replaces its lines: p1 is gone, p2
		// and p3 remain, and the main total stays at 2.
		call("admin", HttpMethod.POST, API + "saveBo/order2", "{\"id\":\"o2\",\"code\":\"B3\",\"sub_line\":[{\"product\":\"p2\"},{\"product\":\"p3\"}]}");
		// The query property id matches the ID_ column.
		JsonNode rows = list("order2", "order2", Map.of("querys", List.of(Map.of("property", "id", "value", "o2")))).get("rows");
		assertEquals("B3", rows.get(0).get("F_CODE").asText());
		// The sorter takes an attribute name and a direction, and ASC puts p2 first.
		JsonNode lines = list("order2", "line", Map.of("sorter", List.of(Map.of("property", "product", "direction", "ASC")))).get("rows");
		assertEquals(2, lines.size());
		assertEquals("p2", lines.get(0).get("F_PRODUCT").asText());
		assertEquals(2, list("order2", "order2", Map.of()).get("total").asInt());
	}

	@Test
	void unknownAliasAndUnknownFieldAreRefused() throws Exception {
		defineBo("order3");
		// An unknown alias fails with state false and a message naming that alias.
		JsonNode result = call("admin", HttpMethod.POST, API + "saveBo/nosuch", "{\"code\":\"C1\"}");
		assertFalse(result.get("state").asBoolean());
		assertTrue(result.get("message").asText().contains("nosuch"));

		// An unknown attribute inside a child row fails the whole save. The message names the
		// attribute, and no main row is left behind, as the total of 0 below shows.
		result = call("admin", HttpMethod.POST, API + "saveBo/order3", "{\"code\":\"C1\",\"sub_line\":[{\"colour\":\"red\"}]}");
		assertFalse(result.get("state").asBoolean());
		assertTrue(result.get("message").asText().contains("colour"));
		assertEquals(0, list("order3", "order3", Map.of()).get("total").asInt());
	}

	@Test
	void checkExternalEntSaysWhetherTheEntityIsInAnotherDataSource() throws Exception {
		defineBo("order4");
		// A second BO, erp1, whose main entity is flagged IS_EXTERNAL_ with data source name erp
		// and its own key column ORDER_ID.
		jdbc.update("INSERT INTO form_bo_def (ID_, ALIAS_, DESCRIPTION_) VALUES ('erp1', 'erp1', '外部订单')");
		jdbc.update("INSERT INTO form_bo_ent (ID_, DEF_ID_, NAME_, TYPE_, RELATION_, TABLE_NAME_, DS_NAME_, IS_EXTERNAL_, PK_) VALUES ('erp1_e1', 'erp1', 'erp1', 'main', 'main', 'erp_order', 'erp', 1, 'ORDER_ID')");
		String url = "/form/definitionTemplate/v1/checkExternalEnt?defId=";
		// checkExternalEnt answers false for the locally stored order4 and true for erp1.
		assertFalse(call("admin", HttpMethod.GET, url + "order4", null).get("value").asBoolean());
		assertTrue(call("admin", HttpMethod.GET, url + "erp1", null).get("value").asBoolean());
	}
}
