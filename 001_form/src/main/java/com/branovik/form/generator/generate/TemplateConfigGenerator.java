/*
 * Points the MyBatis-Plus entity, mapper, service, service implementation and controller outputs
 * at the project's own templates. setXml(null) turns off the built-in mapper XML output, because
 * FileOutConfigGenerator adds its own mapper XML entry instead.
 */
package com.branovik.form.generator.generate;

import com.baomidou.mybatisplus.generator.config.TemplateConfig;

public class TemplateConfigGenerator {
	private static final String CONTROLLER_PATH = "template/codegen/controller.java";
	private static final String ENTITY_PATH = "template/codegen/entity.java";
	private static final String MAPPER_PATH = "template/codegen/mapper.java";
	private static final String SERVICE_PATH = "template/codegen/service.java";
	private static final String SERVICE_IMPL_PATH = "template/codegen/serviceImpl.java";

	/**
	 * 模板配置
	 */
	public static TemplateConfig generate() {
		// 模板配置
		return new TemplateConfig()
				.setXml(null)
				.setController(CONTROLLER_PATH)
				.setEntity(ENTITY_PATH)
				.setMapper(MAPPER_PATH)
				.setService(SERVICE_PATH)
				.setServiceImpl(SERVICE_IMPL_PATH);
	}
}
