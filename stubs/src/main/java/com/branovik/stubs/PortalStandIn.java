package com.branovik.stubs;

import com.branovik.base.feign.PortalFeignService;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's portal (system) service (PortalFeignService).
 */
@Component
public class PortalStandIn implements PortalFeignService {

}
