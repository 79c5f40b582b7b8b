/*
 * Active-record base for entities; subclasses override pkVal() so that Model operations can find
 * the primary key.
 */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * 实体基类，子类重写 pkVal() 返回主键
 */
public abstract class BaseModel<T extends Model<?>> extends Model<T> {
	private static final long serialVersionUID = 1L;
}
