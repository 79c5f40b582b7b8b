/*
 * Defines a RestTemplate bean named httpsTemplate with default settings and no custom timeouts or
 * TLS setup; inject it by that name.
 */
package com.branovik.base.conf;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用外部接口的 http 客户端（https 也用它）
 */
@Configuration
public class RestTemplateConfig {

	@Bean("httpsTemplate")
	public RestTemplate httpsTemplate() {
		return new RestTemplate();
	}
}
