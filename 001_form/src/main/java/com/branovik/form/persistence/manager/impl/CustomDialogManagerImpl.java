/*
 * Reads custom dialogs by alias and builds the SQL for a tree dialog's rows. getTreeData finds the
 * dialog and takes the table, id column and parent-id column from its settings. It then filters
 * either by a given parent or to the top level, adds the dialog's condition fields that have
 * caller values, appends the dialog's sort, and runs the query through CommonManager on the
 * dialog's data source.
 */
package com.branovik.form.persistence.manager.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.datasource.DatabaseContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.form.model.CustomDialog;
import com.branovik.form.persistence.dao.CustomDialogDao;
import com.branovik.form.persistence.manager.CustomDialogManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 自定义对话框 服务实现类
 */
@Service
public class CustomDialogManagerImpl extends BaseManagerImpl<CustomDialogDao, CustomDialog> implements CustomDialogManager {

	@Resource
	CommonManager commonManager;

	@Resource
	DatabaseContext databaseContext;

	@Override
	public CustomDialog getByAlias(String alias) {
		// The DAO takes a list of aliases, so the single alias is wrapped; when several dialogs
		// come back, the first one is used.
		List<CustomDialog> list = baseMapper.getByAlias(Collections.singletonList(alias));
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List getTreeData(String alias, String mapParam, String parentId) throws IOException {
		CustomDialog customDialog = getByAlias(alias);
		if (customDialog == null) {
			// An unknown alias gives an empty list, not an error.
			return Collections.emptyList();
		}
		// 树形设置：主键字段、父ID字段
		JsonNode tree = JsonUtil.toJsonNode(customDialog.getDisplayfield());
		// Table and column names go into the SQL text itself and pass through SQLUtil.checkName;
		// values go in only as #{params.*} parameters.
		String table = SQLUtil.checkName(customDialog.getObjName());
		String idField = SQLUtil.checkName(JsonUtil.getString(tree, "id"));
		String pidField = SQLUtil.checkName(JsonUtil.getString(tree, "pid"));
		Map<String, Object> params = new HashMap<>();
		StringBuilder sql = new StringBuilder("select * from ").append(table).append(" where ");
		if (StringUtil.isNotEmpty(parentId)) {
			sql.append(pidField).append(" = #{params.parentId}");
			params.put("parentId", parentId);
		} else {
			// 顶层：没有父ID，或父ID不是本表任何一行的主键
			sql.append("(").append(pidField).append(" is null or ").append(pidField).append(" not in (select ")
					.append(idField).append(" from ").append(table).append(" where ").append(idField)
					.append(" is not null))");
		}
		// 动态传入的条件字段，只取对话框条件字段里有的
		JsonNode mapNode = JsonUtil.toJsonNode(mapParam);
		JsonNode conditions = JsonUtil.toJsonNode(customDialog.getConditionfield());
		if (mapNode != null && conditions != null) {
			for (JsonNode condition : conditions) {
				String field = JsonUtil.getString(condition, "field");
				// Keys in the passed JSON match the field name case-insensitively; a condition
				// with no value or an empty value adds nothing.
				JsonNode value = JsonUtil.getIgnoreCase(mapNode, field);
				if (value != null && BeanUtils.isNotEmpty(value.asText())) {
					// Keys are c plus the current map size, so they never clash with each other or
					// with parentId: with a parent set the first condition gets c1, without one it
					// gets c0.
					String key = "c" + params.size();
					sql.append(" and ").append(SQLUtil.checkName(field)).append(" = #{params.").append(key).append("}");
					params.put(key, value.asText());
				}
			}
		}
		sql.append(SQLUtil.orderBy(JsonUtil.toJsonNode(customDialog.getSortfield())));
		// The query runs on the dialog's data-source alias; a failure there is rethrown as a
		// BaseException with the same message.
		return (List) databaseContext.switchDS(customDialog.getDsalias(), () -> commonManager.query(sql.toString(), params),
				e -> {
					throw new BaseException(e.getMessage(), e);
				});
	}
}
