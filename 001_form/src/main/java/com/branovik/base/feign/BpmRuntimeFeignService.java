package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;

/**
 * 流程运行服务
 */
public interface BpmRuntimeFeignService {

	/**
	 * 执行 Groovy 脚本，value 为脚本的结果
	 */
	CommonResult<Object> executeScript(String script);
}
