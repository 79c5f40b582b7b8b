package com.branovik.base.feign;

/**
 * 流程运行服务
 */
public interface BpmRuntimeFeignService {

}
