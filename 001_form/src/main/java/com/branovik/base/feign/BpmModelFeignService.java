package com.branovik.base.feign;

/**
 * 流程模型服务
 */
public interface BpmModelFeignService {

}
