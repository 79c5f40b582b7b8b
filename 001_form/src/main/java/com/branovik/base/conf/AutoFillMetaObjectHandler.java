/*
 * MyBatis-Plus fill hook that stamps the audit fields with the current user id from ContextUtil
 * and the current local time.
 */
package com.branovik.base.conf;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.branovik.uc.api.impl.util.ContextUtil;

import org.apache.ibatis.reflection.MetaObject;

import java.time.LocalDateTime;

/**
 * 填充实体上标注了 fill 的创建人、创建时间、更新人、更新时间
 */
public class AutoFillMetaObjectHandler implements MetaObjectHandler {

	@Override
	public void insertFill(MetaObject metaObject) {
		// Read once so that the create and update fields of a new row get the same user and the
		// same timestamp.
		String userId = ContextUtil.getCurrentUserId();
		LocalDateTime now = LocalDateTime.now();
		// A strict fill leaves a value the entity already holds and only writes fields declared
		// for insert fill.
		this.strictInsertFill(metaObject, "createBy", String.class, userId);
		this.strictInsertFill(metaObject, "createTime", LocalDateTime.class, now);
		this.strictInsertFill(metaObject, "updateBy", String.class, userId);
		this.strictInsertFill(metaObject, "updateTime", LocalDateTime.class, now);
	}

	@Override
	public void updateFill(MetaObject metaObject) {
		// 每次更新都写入当前的更新人与更新时间，也覆盖从库中读出的旧值
		this.setFieldValByName("updateBy", ContextUtil.getCurrentUserId(), metaObject);
		this.setFieldValByName("updateTime", LocalDateTime.now(), metaObject);
	}
}
