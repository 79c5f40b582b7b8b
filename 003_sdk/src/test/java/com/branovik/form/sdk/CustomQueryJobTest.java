/*
 * Tests the custom-query endpoint over a five-row city table, which is reset before each test
 * along with the query definition q1. q1 returns ID_, NAME_ and PROVINCE_, has an EQ condition on
 * PROVINCE_ and a BETWEEN condition on FOUNDED_, sorts by ID_ descending, and pages two rows at a
 * time. Conditions are posted as a JSON list of key/value pairs. Other tests cover absent aliases,
 * an unknown data source, a posted Groovy script, and a restful query served by a local
 * HttpServer.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Open API: a custom query over a five-row table, one condition field, two rows a page.
 */
class CustomQueryJobTest extends JobTestBase {

	private static final String URL = "/api/form/customQuery/v1/doQuery?alias=";

	/**
	 * This condition body picks province x, which matches c1, c2 and c4.
	 */
	private static final String PROVINCE_X = "[{\"key\":\"PROVINCE_\",\"value\":\"x\"}]";

	@Autowired
	JdbcTemplate jdbc;

	@BeforeEach
	void data() {
		// IF NOT EXISTS plus the DELETE lets every test start from the same five rows.
		jdbc.execute("CREATE TABLE IF NOT EXISTS cq_city (ID_ varchar(64) PRIMARY KEY, NAME_ varchar(64), PROVINCE_ varchar(64), FOUNDED_ date)");
		jdbc.update("DELETE FROM cq_city");
		jdbc.update("INSERT INTO cq_city VALUES ('c1','a','x','2001-01-01'), ('c2','b','x','2002-06-30'), ('c3','c','y','2003-01-01'),"
				+ " ('c4','d','x','2003-01-02'), ('c5','e','y','2000-12-31')");
		jdbc.update("DELETE FROM form_custom_query WHERE ALIAS_ = 'q1'");
		// With NEED_PAGE_ 1 and PAGE_SIZE_ 2, each page holds two rows.
		jdbc.update("INSERT INTO form_custom_query (ID_, NAME_, ALIAS_, DSALIAS_, DS_TYPE_, IS_TABLE_, OBJ_NAME_, SQL_BUILD_TYPE_,"
				+ " NEED_PAGE_, PAGE_SIZE_, RESULTFIELD_, CONDITIONFIELD_, SORTFIELD_) VALUES ('q1', '城市', 'q1', 'LOCAL',"
				+ " 'dataSource', 1, 'cq_city', 0, 1, 2, ?, ?, ?)",
				"[{\"field\":\"ID_\",\"comment\":\"编号\",\"columnType\":\"varchar\"},{\"field\":\"NAME_\",\"comment\":\"名称\",\"columnType\":\"varchar\"},"
						+ "{\"field\":\"PROVINCE_\",\"comment\":\"省份\",\"columnType\":\"varchar\"}]",
				"[{\"field\":\"PROVINCE_\",\"comment\":\"省份\",\"condition\":\"EQ\",\"dbType\":\"varchar\",\"defaultType\":\"1\",\"defaultValue\":\"\"},"
						+ "{\"field\":\"FOUNDED_\",\"comment\":\"成立\",\"condition\":\"BETWEEN\",\"dbType\":\"date\",\"defaultType\":\"1\"}]",
				"[{\"field\":\"ID_\",\"sortType\":\"desc\"}]");
	}

	@Test
	void doQueryReturnsTheMatchingRowsOfThePage() throws Exception {
		// Province x gives c1, c2 and c4, so the total is 3, and page 1 in descending ID_ order is
		// c4, c2.
		JsonNode page = call("alice", HttpMethod.POST, URL + "q1&page=1", PROVINCE_X).get("value");
		assertEquals(3, page.get("total").asInt());
		assertEquals(1, page.get("page").asInt());
		assertEquals(List.of("c4", "c2"), ids(page));
		assertEquals("x", page.get("rows").get(0).get("PROVINCE_").asText());
	}

	@Test
	void conditionNarrowsAndPagesGoOn() throws Exception {
		// Page 2 of the same three rows holds only c1. An empty condition list matches all five
		// rows, and their first page is c5, c4.
		assertEquals(List.of("c1"), ids(call("alice", HttpMethod.POST, URL + "q1&page=2", PROVINCE_X).get("value")));
		JsonNode all = call("alice", HttpMethod.POST, URL + "q1&page=1", "[]").get("value");
		assertEquals(5, all.get("total").asInt());
		assertEquals(List.of("c5", "c4"), ids(all));
	}

	@Test
	void withoutPageTheFirstPageComes() throws Exception {
		// Without a page parameter, the answer is page 1.
		JsonNode page = call("alice", HttpMethod.POST, URL + "q1", PROVINCE_X).get("value");
		assertEquals(1, page.get("page").asInt());
		assertEquals(List.of("c4", "c2"), ids(page));
	}

	@Test
	void dateRangeTakesTheEndDayOnADateColumn() throws Exception {
		// The range is two dates joined by |. Only c1, c2 and c3 fall between 2001-01-01 and
		// 2003-01-01, so the end day itself counts. c4 (2003-01-02) and c5 (2000) fall outside,
		// and page 1 in descending order is c3, c2.
		JsonNode page = call("alice", HttpMethod.POST, URL + "q1&page=1", "[{\"key\":\"FOUNDED_\",\"value\":\"2001-01-01|2003-01-01\"}]").get("value");
		assertEquals(3, page.get("total").asInt());
		assertEquals(List.of("c3", "c2"), ids(page));
	}

	@Test
	void unknownOrMissingAliasGivesNoValue() throws Exception {
		// An unknown alias and an absent alias both answer with a null or missing value rather
		// than an error.
		for (String url : new String[] {URL + "nosuchquery&page=1", "/api/form/customQuery/v1/doQuery?page=1"}) {
			JsonNode answer = call("alice", HttpMethod.POST, url, PROVINCE_X);
			assertTrue(answer.get("value") == null || answer.get("value").isNull(), url);
		}
	}

	@Test
	void unknownDataSourceFails() throws Exception {
		jdbc.update("UPDATE form_custom_query SET DSALIAS_ = 'other' WHERE ALIAS_ = 'q1'");
		// The failure comes out of send as an exception whose cause carries the message naming the
		// data source.
		Exception e = assertThrows(Exception.class, () -> send("alice", post(URL + "q1").contentType(MediaType.APPLICATION_JSON).content(PROVINCE_X)));
		assertEquals("数据源不存在：other", e.getCause().getMessage());
	}

	@Test
	void aPostedScriptRunsOnlyForThoseWhoMayEditTheQuery() throws Exception {
		// The condition value is JSON text holding a groovyScript that returns y, and the script's
		// result becomes the PROVINCE_ value.
		String script = "[{\"key\":\"PROVINCE_\",\"value\":\"{\\\"groovyScript\\\":\\\"return 'y'\\\"}\"}]";
		// admin may edit q1, so the script runs. Province y gives c3 and c5, listed as c5, c3.
		assertEquals(List.of("c5", "c3"), ids(call("admin", HttpMethod.POST, URL + "q1&page=1", script).get("value")));
		// alice may not edit q1, so the same body is refused with a message naming the alias.
		Exception e = assertThrows(Exception.class, () -> send("alice", post(URL + "q1").contentType(MediaType.APPLICATION_JSON).content(script)));
		assertEquals("没有编辑权限：q1", e.getCause().getMessage());
	}

	@Test
	void restfulQuerySendsItsParametersUrlEncoded() throws Exception {
		// Port 0 lets the system choose a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/cities", exchange -> {
			String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^NAME_=", ""), StandardCharsets.UTF_8);
			byte[] body = mapper.writeValueAsBytes(Map.of("rows", List.of(Map.of("NAME_", name)), "total", 1));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// Turns q1 into a restful GET query against the local server, with a NAME_ condition
			// whose default value contains a space and an ampersand.
			jdbc.update("UPDATE form_custom_query SET DS_TYPE_ = 'restful', REQUEST_TYPE_ = 'GET', URL_ = ?, CONDITIONFIELD_ = ? WHERE ALIAS_ = 'q1'",
					"http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/cities",
					"[{\"field\":\"NAME_\",\"defaultType\":\"2\",\"defaultValue\":\"a b&c\"}]");
			JsonNode page = call("alice", HttpMethod.POST, URL + "q1", "[]").get("value");
			// The value comes back unchanged only if the request encoded it, because an unencoded
			// & would have split the parameter.
			assertEquals("a b&c", page.get("rows").get(0).get("NAME_").asText());
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	/**
	 * Reads ID_ from every row in order, so it can be compared with the expected page order.
	 */
	private List<String> ids(JsonNode page) {
		return page.get("rows").findValuesAsText("ID_");
	}
}
