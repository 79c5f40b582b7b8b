package com.branovik.base.manager;

/**
 * 通用数据库操作
 */
public interface CommonManager {

}
