package com.branovik.base.feign;

import java.util.List;

/**
 * 流程模型服务
 */
public interface BpmModelFeignService {

	/**
	 * 按流程模型key物理删除其所有版本
	 */
	void physicsRemoveAllVersionByKey(List<String> keys);
}
