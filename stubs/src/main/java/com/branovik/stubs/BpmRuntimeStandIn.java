package com.branovik.stubs;

import com.branovik.base.feign.BpmRuntimeFeignService;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.model.CommonResult;

import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the workflow engine's runtime service (BpmRuntimeFeignService): scripts run in this service's
 * own Groovy engine, without process variables.
 */
@Component
public class BpmRuntimeStandIn implements BpmRuntimeFeignService {

	@Resource
	GroovyScriptEngine groovyScriptEngine;

	@Override
	public CommonResult<Object> executeScript(String script) {
		return new CommonResult<>(true, null, groovyScriptEngine.executeString(script, Collections.emptyMap()));
	}
}
