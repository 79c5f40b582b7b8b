/*
 * Tests the PC-to-mobile layout conversion by building a Spring context from the factory and the
 * converter classes, then passing JSON layouts to the converter the factory picks by ctrlType. The
 * context is created once before all tests and closed after them, so every test shares one
 * factory. Each test checks the ArrayNode the converter returns, which is either flattened or
 * rewritten.
 */
package com.branovik.form.mobile.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.branovik.base.util.JsonUtil;
import com.branovik.form.mobile.service.impl.AccordionConverter;
import com.branovik.form.mobile.service.impl.DefaultConverter;
import com.branovik.form.mobile.service.impl.MainTableConverter;
import com.branovik.form.mobile.service.impl.PageStepConverter;
import com.branovik.form.mobile.service.impl.SubDivConverter;
import com.branovik.form.mobile.service.impl.SubTableConverter;
import com.branovik.form.mobile.service.impl.TabConverter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * Flattening of PC layouts into the mobile control list, with the converters wired as in the service.
 */
public class Pc2MobileConverterTest {

	static AnnotationConfigApplicationContext context;
	static Pc2MobileConvertFactory factory;

	@BeforeAll
	static void start() {
		// Only these classes make up the context, and the factory is taken from it as a bean.
		context = new AnnotationConfigApplicationContext(Pc2MobileConvertFactory.class, DefaultConverter.class,
				MainTableConverter.class, SubTableConverter.class, SubDivConverter.class, TabConverter.class,
				AccordionConverter.class, PageStepConverter.class);
		factory = context.getBean(Pc2MobileConvertFactory.class);
	}

	@AfterAll
	static void stop() {
		context.close();
	}

	static ArrayNode convert(String json) throws Exception {
		// Single quotes are swapped for double quotes so the test JSON needs no escapes. As a
		// result, test values cannot contain an apostrophe.
		JsonNode node = JsonUtil.toJsonNode(json.replace('\'', '"'));
		// The top-level ctrlType, such as subtable or tab, selects the converter.
		return factory.getBean(JsonUtil.getString(node, "ctrlType")).convert(node);
	}

	static String input(String name) {
		// Every input carries width 50% and isReadonly true, so the tests can see which options
		// the conversion clears.
		return "{'ctrlType':'input','name':'" + name + "','options':{'width':'50%','isReadonly':true}}";
	}

	@Test
	void subTableBecomesSubDivWithSunDiv() throws Exception {
		ArrayNode result = convert("{'ctrlType':'subtable','options':{'width':'100%'},'list':[" + input("a")
				+ ",{'ctrlType':'suntable','list':[" + input("b") + "]}]}");
		// The subtable becomes a single subDiv. Its own width and its inputs' width are emptied,
		// the suntable child becomes sunDiv at list index 1, and the input gains an object-valued
		// scanConfig option.
		assertEquals(1, result.size());
		JsonNode sub = result.get(0);
		assertEquals("subDiv", sub.get("ctrlType").asText());
		assertEquals("", sub.at("/options/width").asText());
		assertEquals("sunDiv", sub.at("/list/1/ctrlType").asText());
		assertEquals("", sub.at("/list/0/options/width").asText());
		assertTrue(sub.at("/list/0/options/scanConfig").isObject());
	}

	@Test
	void tabPanesFlattenIntoOneList() throws Exception {
		// Pane p1 holds a table whose cells contain inputs a and b plus a processForecast control.
		// Pane p2 holds input c.
		String table = "{'ctrlType':'table','rows':[{'cols':[{'list':[" + input("a") + "]},{'list':[" + input("b")
				+ ",{'ctrlType':'processForecast'}]}]}]}";
		ArrayNode result = convert("{'ctrlType':'tab','list':[{'name':'p1','list':[" + table + "]},"
				+ "{'name':'p2','list':[" + input("c") + "]}]}");
		// Only three controls come out, so processForecast is dropped, and the inputs keep pane
		// order: a, b, c.
		assertEquals(3, result.size());
		assertEquals("a", result.get(0).get("name").asText());
		assertEquals("b", result.get(1).get("name").asText());
		assertEquals("c", result.get(2).get("name").asText());
		// isReadonly reads as empty text, so the true set by input() does not carry over.
		assertEquals("", result.get(2).at("/options/isReadonly").asText());
	}

	@Test
	void gridFallsBackToDefaultConverter() throws Exception {
		// The grid stays nested under the subDiv with its column and input in place, rather than
		// being flattened.
		ArrayNode result = convert("{'ctrlType':'subDiv','list':[{'ctrlType':'grid','columns':[{'span':12,'list':["
				+ input("a") + "]}]}]}");
		assertEquals(1, result.size());
		assertEquals("grid", result.get(0).at("/list/0/ctrlType").asText());
		assertEquals("a", result.get(0).at("/list/0/columns/0/list/0/name").asText());
	}
}
