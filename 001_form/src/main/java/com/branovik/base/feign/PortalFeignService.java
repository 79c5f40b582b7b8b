package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * 门户（系统）服务
 */
public interface PortalFeignService {

	/**
	 * 平台的微服务列表，每项含 sysCode、rootAddress
	 */
	List<ObjectNode> getServiceList();

	/**
	 * 按分类 id 取得系统分类（含 id、name 等），不存在时为 null
	 */
	ObjectNode getSysTypeById(String typeId);

	/**
	 * 按分类组和分类键取得系统分类（含 id、name），不存在时为 null
	 */
	ObjectNode getSysTypeByType(String typeGroupKey, String typeKey);

	/**
	 * 执行门户定义的接口任务
	 * @param alias 接口别名
	 * @param params 地址参数
	 * @param body 请求体
	 * @param queryData 查询条件 [{key,value}]
	 */
	Object executeIntefaceJob(String alias, String params, ObjectNode body, String queryData);
}
