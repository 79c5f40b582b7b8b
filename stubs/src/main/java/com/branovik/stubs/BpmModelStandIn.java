package com.branovik.stubs;

import com.branovik.base.feign.BpmModelFeignService;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the workflow engine's model service (BpmModelFeignService).
 */
@Component
public class BpmModelStandIn implements BpmModelFeignService {

}
