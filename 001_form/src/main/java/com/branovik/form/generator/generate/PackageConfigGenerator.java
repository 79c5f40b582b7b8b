/*
 * Builds the MyBatis-Plus package layout under basePackage and moduleName, mapping the controller,
 * entity, mapper, service, service implementation and XML layers to the sub-packages controller,
 * model, dao, manager, manager.impl and xml. An empty basePackage fails the assertion. A null or
 * empty moduleName is passed to setModuleName unchanged.
 */
package com.branovik.form.generator.generate;

import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.branovik.base.util.StringUtil;

import org.springframework.util.Assert;

public class PackageConfigGenerator {
	private static final String CONTROLLER = "controller";
	private static final String ENTITY = "model";
	private static final String MAPPER = "dao";
	private static final String SERVICE = "manager";
	private static final String SERVICE_IMPL = SERVICE + ".impl";
	private static final String XML = "xml";

	/**
	 * 模块包的配置
	 */
	public static PackageConfig generate(String basePackage, String moduleName) {
		Assert.isTrue(StringUtil.isNotEmpty(basePackage), "基础包路径(BasePackage)不能为空");

		// 包配置
		return new PackageConfig().setParent(basePackage).setModuleName(moduleName)
				.setController(CONTROLLER)
				.setEntity(ENTITY)
				.setMapper(MAPPER)
				.setService(SERVICE)
				.setServiceImpl(SERVICE_IMPL)
				.setXml(XML);
	}
}
