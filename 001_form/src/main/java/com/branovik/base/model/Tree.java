package com.branovik.base.model;

/**
 * 树节点标记接口
 */
public interface Tree {
}
