/*
 * Registers a Swagger 2 Docket for the form interfaces, grouped as group_form through the
 * inherited buildProductApi helper, only when the property swagger.enable is set to true.
 */
package com.branovik.form.conf;

import com.branovik.base.conf.SwaggerConfigHelper;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 	Swagger配置
 *
 * 
 */
@Configuration
@EnableSwagger2
@ConditionalOnProperty(name = "swagger.enable", havingValue = "true")
public class FormSwaggerConfig extends SwaggerConfigHelper {
	
	@Bean
	public Docket formApi () {
		return buildProductApi("表单接口", "group_form");
	}

}
