package com.branovik.base.feign;

/**
 * 用户中心服务
 */
public interface UCFeignService {

}
