package com.branovik.stubs;

import com.branovik.base.feign.BpmRuntimeFeignService;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the workflow engine's runtime service (BpmRuntimeFeignService).
 */
@Component
public class BpmRuntimeStandIn implements BpmRuntimeFeignService {

}
