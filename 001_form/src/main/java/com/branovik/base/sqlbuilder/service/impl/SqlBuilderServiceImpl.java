/*
 * Turns a SqlBuilderModel into one select statement by concatenating literal text rather than
 * binding parameters. getSql checks names, has condition render each condition node, joins them
 * with and, and appends SQLUtil.orderBy. condition picks the operator from the op code, with
 * values splitting IN and BETWEEN input and literal writing each value as a number or quoted
 * string. The model's dbType only chooses quoting rules, while each condition's own dbType decides
 * whether its values are numeric.
 */
package com.branovik.base.sqlbuilder.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.query.QueryOP;
import com.branovik.base.sqlbuilder.SqlBuilderModel;
import com.branovik.base.sqlbuilder.service.ISqlBuilderService;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * 按模型生成 select 语句。表名、字段名经 SQLUtil.checkName 检查；
 * 条件值写成字面量：数值型字段写数字，其余写成单引号字符串（引号加倍，mysql 下反斜杠加倍）；
 * 区间的结束只有日期时写成小于次日，日期、时间戳和文本列都含结束日当天。
 */
@Service
public class SqlBuilderServiceImpl implements ISqlBuilderService {

	/**
	 * Matches only the yyyy-MM-dd shape; an end that fits it but is not a real day makes
	 * LocalDate.parse throw.
	 */
	private static final Pattern DAY = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

	/**
	 * Compared against the lower-cased column type of a condition; a match makes literal parse
	 * values as BigDecimal instead of quoting them.
	 */
	private static final List<String> NUMBER_TYPES = Arrays.asList("number", "int", "integer", "bigint", "smallint",
			"long", "decimal", "double", "float", "numeric");

	@Override
	public String getSql(SqlBuilderModel model) {
		List<String> fields = new ArrayList<>();
		if (model.getResultField() != null) {
			for (JsonNode node : model.getResultField()) {
				fields.add(SQLUtil.checkName(JsonUtil.getString(node, "field")));
			}
		}
		StringBuilder sql = new StringBuilder("select ");
		// For example, fields ID_ and NAME_ from t_user with the condition AGE_ GT 18 of type int
		// give select ID_, NAME_ from t_user where AGE_ > 18.
		sql.append(fields.isEmpty() ? "*" : String.join(", ", fields));
		sql.append(" from ").append(SQLUtil.checkName(model.getFromName()));
		List<String> conditions = new ArrayList<>();
		if (model.getConditionField() != null) {
			for (JsonNode node : model.getConditionField()) {
				conditions.add(condition(node, model.getDbType()));
			}
		}
		if (!conditions.isEmpty()) {
			sql.append(" where ").append(String.join(" and ", conditions));
		}
		return sql.append(SQLUtil.orderBy(model.getSortField())).toString();
	}

	private String condition(JsonNode node, String dbType) {
		String field = SQLUtil.checkName(JsonUtil.getString(node, "field"));
		// op defaults to EQ and every code is matched ignoring case; unknown codes fall through to
		// compare, which yields =.
		String op = JsonUtil.getString(node, "op", QueryOP.EQUAL.value());
		// This dbType is the column type from the node, not the database type passed in as the
		// parameter.
		boolean number = NUMBER_TYPES.contains(JsonUtil.getString(node, "dbType", "").toLowerCase());
		// The raw node is kept so IN and BETWEEN can take a JSON array; value is the text form
		// used by the other operators.
		JsonNode valueNode = node.get("value");
		String value = JsonUtil.getString(node, "value", "");
		if (QueryOP.IS_NULL.value().equalsIgnoreCase(op)) {
			return field + " is null";
		}
		if (QueryOP.NOTNULL.value().equalsIgnoreCase(op)) {
			return field + " is not null";
		}
		if (QueryOP.LIKE.value().equalsIgnoreCase(op)) {
			return field + " like " + literal("%" + value + "%", false, dbType);
		}
		if (QueryOP.LEFT_LIKE.value().equalsIgnoreCase(op)) {
			return field + " like " + literal("%" + value, false, dbType);
		}
		if (QueryOP.RIGHT_LIKE.value().equalsIgnoreCase(op)) {
			return field + " like " + literal(value + "%", false, dbType);
		}
		if (QueryOP.IN.value().equalsIgnoreCase(op) || QueryOP.NOT_IN.value().equalsIgnoreCase(op)) {
			List<String> items = new ArrayList<>();
			// For example, "1, 2" on an int column gives in (1, 2) because literal trims numbers,
			// while a text column gives in ('1', ' 2').
			for (String item : values(valueNode, ",")) {
				items.add(literal(item, number, dbType));
			}
			return field + (QueryOP.IN.value().equalsIgnoreCase(op) ? " in (" : " not in (") + String.join(", ", items) + ")";
		}
		if (QueryOP.BETWEEN.value().equalsIgnoreCase(op)) {
			// Split with limit -1, so "x|" keeps an empty end and a lone "x" has no end at all;
			// only the first and last items are used.
			List<String> range = values(valueNode, "\\|");
			String start = range.isEmpty() ? "" : range.get(0);
			String end = range.size() < 2 ? "" : range.get(range.size() - 1);
			// A date end on a non-numeric column becomes < next day, so rows with a time on the
			// end day still match.
			if (!number && DAY.matcher(end).matches()) {
				String before = field + " < " + literal(LocalDate.parse(end).plusDays(1).toString(), false, dbType);
				return StringUtil.isEmpty(start) ? before : field + " >= " + literal(start, false, dbType) + " and " + before;
			}
			if (StringUtil.isEmpty(start)) {
				return field + " <= " + literal(end, number, dbType);
			}
			if (StringUtil.isEmpty(end)) {
				return field + " >= " + literal(start, number, dbType);
			}
			return field + " between " + literal(start, number, dbType) + " and " + literal(end, number, dbType);
		}
		return field + " " + compare(op) + " " + literal(value, number, dbType);
	}

	private String compare(String op) {
		if (QueryOP.NOT_EQUAL.value().equalsIgnoreCase(op)) {
			return "<>";
		}
		if (QueryOP.GREAT.value().equalsIgnoreCase(op)) {
			return ">";
		}
		if (QueryOP.GREAT_EQUAL.value().equalsIgnoreCase(op)) {
			return ">=";
		}
		if (QueryOP.LESS.value().equalsIgnoreCase(op)) {
			return "<";
		}
		if (QueryOP.LESS_EQUAL.value().equalsIgnoreCase(op)) {
			return "<=";
		}
		return "=";
	}

	/**
	 * 数组节点取各元素，文本按分隔符拆开
	 */
	private List<String> values(JsonNode valueNode, String separator) {
		List<String> values = new ArrayList<>();
		if (valueNode == null || valueNode.isNull()) {
			return values;
		}
		if (valueNode.isArray()) {
			for (JsonNode item : valueNode) {
				values.add(item.asText());
			}
		} else {
			values.addAll(Arrays.asList(valueNode.asText().split(separator, -1)));
		}
		return values;
	}

	private String literal(String value, boolean number, String dbType) {
		if (number) {
			try {
				// toPlainString avoids exponent notation: 1e3 is written as 1000.
				return new BigDecimal(value.trim()).toPlainString();
			} catch (NumberFormatException e) {
				throw new BaseException("非法的数值：" + value);
			}
		}
		// Doubling single quotes keeps the value inside the literal: it's becomes 'it''s'.
		String text = value.replace("'", "''");
		// MySQL and MariaDB treat backslash as an escape in string literals by default, so it is
		// doubled there as well.
		if ("mysql".equalsIgnoreCase(dbType) || "mariadb".equalsIgnoreCase(dbType)) {
			text = text.replace("\\", "\\\\");
		}
		return "'" + text + "'";
	}
}
