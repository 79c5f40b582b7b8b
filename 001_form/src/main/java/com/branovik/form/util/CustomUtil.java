/*
 * Static helpers for resource permission checks on custom components, plus small helpers that
 * shape query condition values. The permission checks load every row of a MyBatis-Plus Model class
 * and read the alias, creator and category properties named by the ResourceModelType through
 * reflection. A user's right on a row comes from admin status, from being its creator, or from
 * grants on the whole model, its category or its alias. FormAuthorizeManager is taken from AppUtil
 * at each call.
 */
package com.branovik.form.util;

import cn.hutool.core.util.ReflectUtil;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.branovik.base.exception.BaseException;
import com.branovik.base.exception.PermissionDeniedException;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.MapUtil;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.bo.model.ResourceBaseModel;
import com.branovik.form.dto.ResourceAuthActDTO;
import com.branovik.form.dto.ResourceAuthDTO;
import com.branovik.form.manager.FormAuthorizeManager;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义组件、关联查询、对话框的公共方法
 */
public class CustomUtil {

	/**
	 * 去掉当前用户没有使用权限的数据（管理员全部保留）
	 */
	@SuppressWarnings("unchecked")
	public static void filterHasNoUseRight(List<? extends ResourceBaseModel<?>> list) throws IOException {
		// A null or empty list returns at once. Otherwise the first element alone decides the
		// model type and class used to filter the whole list.
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		ResourceBaseModel<?> first = list.get(0);
		ResourceModelType type = first.getAuthModelType();
		Set<String> noRightKeys = AppUtil.getBean(FormAuthorizeManager.class)
				.getCurUserCanNotUseKeys(type, (Class<? extends ResourceBaseModel<?>>) first.getClass());
		if (BeanUtils.isNotEmpty(noRightKeys)) {
			list.removeIf(model -> {
				Object alias = getValue(model, type.getAliasProp());
				// Aliases are compared as strings through toString, and rows with a null alias are
				// always kept.
				return alias != null && noRightKeys.contains(alias.toString());
			});
		}
	}

	/**
	 * 当前用户没有该别名数据的编辑权限时抛出 PermissionDeniedException
	 */
	public static void checkEditRight(Class<?> clz, ResourceModelType type, String alias) throws IOException {
		Map<String, Boolean> rightMap = getRightMapByModel(clz, type, ResourcesRightType.EDIT);
		// checkRight allows aliases missing from the map, so editing an alias that has no row yet
		// never throws here.
		if (!checkRight(rightMap, alias)) {
			throw new PermissionDeniedException("没有编辑权限：" + alias);
		}
	}

	/**
	 * 该模型全部数据的别名 → 当前用户是否有该权限（管理员、创建人、被授权的用户有）
	 */
	public static Map<String, Boolean> getRightMapByModel(Class<?> clz, ResourceModelType type, ResourcesRightType rightType) throws IOException {
		Map<String, Boolean> rightMap = new HashMap<>();
		IUser user = ContextUtil.getCurrentUser();
		// Admins and a missing user skip the grant lookup and get an empty ResourceAuthDTO; below,
		// admins are granted anyway and a null user is denied.
		ResourceAuthDTO resourceAuthDTO = user == null || user.isAdmin() ? new ResourceAuthDTO()
				: AppUtil.getBean(FormAuthorizeManager.class).getResourceRightByUserId(type.getType(), null, user.getUserId());
		// Every row of the model is loaded; rows without an alias get no entry and so count as
		// allowed in checkRight.
		for (Object model : getAllModels(clz)) {
			Object alias = getValue(model, type.getAliasProp());
			if (alias == null) {
				continue;
			}
			// Checks short-circuit: admin first, then a creator match, and only then the grant
			// sets, so a non-admin creator gets true without grants being read.
			boolean hasRight = user != null && (user.isAdmin()
					|| user.getUserId().equals(getValue(model, type.getCreateIdProp()))
					|| getResourceRight(model, type, resourceAuthDTO).contains(rightType.getType()));
			rightMap.put(alias.toString(), hasRight);
		}
		return rightMap;
	}

	/**
	 * 权限表中该别名有权限，或别名不在表中（尚不存在的数据）时为 true
	 */
	public static boolean checkRight(Map<String, Boolean> rightMap, String alias) {
		Boolean hasRight = rightMap == null ? null : rightMap.get(alias);
		// Example: with rightMap {a: false}, alias a gives false, alias b gives true, and a null
		// map allows every alias.
		return hasRight == null || hasRight;
	}

	/**
	 * 授权给出的、对这条数据的权限：对全部模型的、对其分类的、对其别名的
	 */
	public static Set<String> getResourceRight(Object model, ResourceModelType type, ResourceAuthDTO resourceAuthDTO) {
		Set<String> rightSet = new HashSet<>();
		// Grants on the whole model add their rights to every row with no condition.
		for (ResourceAuthActDTO act : resourceAuthDTO.getRightMapAll()) {
			rightSet.addAll(act.getRightContent());
		}
		Object typeId = getValue(model, type.getTypeIdProp());
		for (ResourceAuthActDTO act : resourceAuthDTO.getRightMapType()) {
			// Category grants apply when the row's category id equals the grant's model key, and
			// alias grants match the same way below; the result is the union of all three sets.
			if (typeId != null && typeId.equals(act.getModelKey())) {
				rightSet.addAll(act.getRightContent());
			}
		}
		Object alias = getValue(model, type.getAliasProp());
		for (ResourceAuthActDTO act : resourceAuthDTO.getRightMapModel()) {
			if (alias != null && alias.equals(act.getModelKey())) {
				rightSet.addAll(act.getRightContent());
			}
		}
		return rightSet;
	}

	/**
	 * 模型的全部数据（实体为 MyBatis-Plus 的 Model，按其 mapper 查询）
	 */
	public static List<?> getAllModels(Class<?> clz) {
		try {
			// The class needs an accessible no-argument constructor and must extend Model; a
			// ClassCastException is not a ReflectiveOperationException and is not wrapped.
			// selectAll queries the whole table with no condition.
			return ((Model<?>) clz.getDeclaredConstructor().newInstance()).selectAll();
		} catch (ReflectiveOperationException e) {
			throw new BaseException(e.getMessage(), e);
		}
	}

	/**
	 * 实体的属性值，属性名为空或不存在时为 null
	 */
	public static Object getValue(Object model, String fieldName) {
		// Reads the field itself through Hutool rather than a getter.
		return ReflectUtil.getFieldValue(model, fieldName);
	}

	/**
	 * 条件字段的值：defaultType 为 "2"（固定值）时取 defaultValue，否则取传入参数里该字段的值（不分大小写）
	 */
	public static Object buildValue(String field, String defaultType, String defaultValue, Map<String, Object> params) {
		// Calling equals on the constant means a null defaultType takes the params path without
		// error.
		if ("2".equals(defaultType)) {
			return defaultValue;
		}
		return params == null ? null : MapUtil.getIgnoreCase(params, field);
	}

	/**
	 * 日期区间 "开始|结束"：去掉两端的空白；结束只有日期时，SQL 构建写成小于次日，结束日当天也在区间内
	 */
	public static Object handleDateBetweenValue(Object value) {
		// Non-string values and strings without a pipe pass through unchanged.
		if (!(value instanceof String) || !value.toString().contains("|")) {
			return value;
		}
		// Limit -1 keeps trailing empty parts, so "a|" keeps an empty end; with several pipes the
		// middle parts are dropped, e.g. " a | x | b " becomes "a|b".
		String[] range = value.toString().split("\\|", -1);
		return range[0].trim() + "|" + range[range.length - 1].trim();
	}
}
