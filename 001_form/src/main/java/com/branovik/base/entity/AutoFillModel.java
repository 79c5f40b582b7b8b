package com.branovik.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * 带自动填充审计字段的实体基类；子类在 createBy、createTime、updateBy、updateTime 字段上用 fill 标注，
 * 由 MetaObjectHandler 在新增、更新时填充
 */
public abstract class AutoFillModel<T extends Model<?>> extends BaseModel<T> {
	private static final long serialVersionUID = 1L;
}
