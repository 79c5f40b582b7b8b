/*
 * Checks the tree-data endpoint of a custom dialog against a small region table with two top rows,
 * r1 and r2, and three children, r11 to r13, under r1. Each run rebuilds the table rows and the
 * dialog row, so the test can repeat on the same database.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Set;
import java.util.TreeSet;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Open API: tree data of a custom dialog over a tree table (two top rows, three children of one).
 */
class CustomDialogJobTest extends JobTestBase {

	@Autowired
	JdbcTemplate jdbc;

	@Test
	void getTreeDataGivesTopRowsThenChildren() throws Exception {
		// IF NOT EXISTS plus the DELETE below lets the test run where the table already exists.
		jdbc.execute("CREATE TABLE IF NOT EXISTS cd_region (ID_ varchar(64) PRIMARY KEY, PARENT_ID_ varchar(64), NAME_ varchar(64))");
		jdbc.update("DELETE FROM cd_region");
		jdbc.update("INSERT INTO cd_region VALUES ('r1', NULL, 'north'), ('r2', NULL, 'south'),"
				+ " ('r11', 'r1', 'a'), ('r12', 'r1', 'b'), ('r13', 'r1', 'c')");
		jdbc.update("DELETE FROM form_custom_dialog WHERE ALIAS_ = 'd1'");
		// DISPLAYFIELD_ maps the tree's id, parent id and label to the table's columns. The
		// condition field allows NAME_ to be matched with EQ.
		jdbc.update("INSERT INTO form_custom_dialog (ID_, NAME_, ALIAS_, DSALIAS_, IS_TABLE_, OBJ_NAME_, STYLE_, DISPLAYFIELD_,"
				+ " CONDITIONFIELD_, SORTFIELD_) VALUES ('d1', '地区', 'd1', 'LOCAL', 1, 'cd_region', 1,"
				+ " '{\"id\":\"ID_\",\"pid\":\"PARENT_ID_\",\"displayName\":\"NAME_\"}', '[{\"field\":\"NAME_\",\"condition\":\"EQ\"}]', '[]')");

		String url = "/api/form/customDialog/v1/getTreeData?alias=d1&mapParam=";
		// Without a parentId, only the rows whose parent is null come back.
		assertEquals(Set.of("r1", "r2"), ids(call("alice", HttpMethod.GET, url, null).get("value")));
		assertEquals(Set.of("r11", "r12", "r13"), ids(call("alice", HttpMethod.GET, url + "&parentId=r1", null).get("value")));
		// The JSON in mapParam is passed with param() so that it is URL-encoded. Matching NAME_ =
		// b among r1's children leaves only r12.
		String answer = send("alice", get("/api/form/customDialog/v1/getTreeData").param("alias", "d1").param("parentId", "r1")
				.param("mapParam", "{\"NAME_\":\"b\"}")).getContentAsString();
		assertEquals(Set.of("r12"), ids(mapper.readTree(answer).get("value")));
	}

	/**
	 * findValuesAsText collects ID_ at any depth, and the TreeSet makes the check independent of
	 * order.
	 */
	private Set<String> ids(JsonNode rows) {
		return new TreeSet<>(rows.findValuesAsText("ID_"));
	}
}
