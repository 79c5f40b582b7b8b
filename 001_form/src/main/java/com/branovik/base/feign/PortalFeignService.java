package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 门户（系统）服务
 */
public interface PortalFeignService {

	/**
	 * 按分类 id 取得系统分类（含 id、name 等），不存在时为 null
	 */
	ObjectNode getSysTypeById(String typeId);
}
