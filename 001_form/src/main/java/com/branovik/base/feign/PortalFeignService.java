package com.branovik.base.feign;

/**
 * 门户（系统）服务
 */
public interface PortalFeignService {

}
