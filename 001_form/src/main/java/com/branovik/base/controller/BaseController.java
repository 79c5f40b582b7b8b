/*
 * Generic controller base; Spring injects the manager bean of type M into baseService for
 * subclasses to use.
 */
package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 控制器基类，注入实体对应的管理器
 */
public abstract class BaseController<M extends BaseManager<T>, T> {

	@Autowired
	protected M baseService;

}
