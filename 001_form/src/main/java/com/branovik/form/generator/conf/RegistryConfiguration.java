/*
 * Supplies the registry connection details as RegistryConfig beans, one for Eureka and one for
 * Nacos, each created only when that client's class is on the classpath. Each method looks up the
 * client's own settings bean by name through AppUtil and copies its private fields by reflection
 * with Hutool's ReflectUtil. When both clients are present, two beans exist and @Primary makes the
 * Eureka one the default for injection. If the settings bean cannot be found, the method returns a
 * RegistryConfig whose fields are all null.
 */
package com.branovik.form.generator.conf;

import cn.hutool.core.util.ReflectUtil;

import com.branovik.base.util.AppUtil;
import com.branovik.form.generator.enums.GeneratorEnum;

import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * The type Registry configuration.
 */
@Configuration
public class RegistryConfiguration {

	/**
	 * Create eureka config registry config.
	 *
	 * @return the registry config
	 */
	@Bean
	@Primary
	@ConditionalOnClass(name = "org.springframework.cloud.netflix.eureka.EurekaClientConfigBean")
	public RegistryConfig createEurekaConfig() {
		// An empty RegistryConfig is built first, so a missing settings bean still yields a bean
		// rather than a failure.
		RegistryConfig registryConfig = new RegistryConfig();
		Object eurekaClientConfigBean = AppUtil.getBean("eurekaClientConfigBean");
		if (eurekaClientConfigBean != null) {
			// serviceUrl is read reflectively as a zone-to-URL map, and the cast is unchecked.
			Map<String, String> serviceUrl = (Map<String, String>) ReflectUtil.getFieldValue(eurekaClientConfigBean, "serviceUrl");
			registryConfig.setRegistryServerName(GeneratorEnum.RegistryServerName.EUREKA.getValue());
			// Only the "defaultZone" entry is used; if the map has no such key, the address stays
			// null.
			registryConfig.setRegistryServerAddr(serviceUrl.get("defaultZone"));
		}
		return registryConfig;
	}

	/**
	 * Create nacos config registry config.
	 *
	 * @return the registry config
	 */
	@Bean
	@ConditionalOnClass(name = "com.alibaba.cloud.nacos.NacosDiscoveryProperties")
	public RegistryConfig createNacosConfig() {
		RegistryConfig registryConfig = new RegistryConfig();
		Object nacosDiscoveryProperties = AppUtil.getBean("nacosDiscoveryProperties");
		if (nacosDiscoveryProperties != null) {
			registryConfig.setRegistryServerName(GeneratorEnum.RegistryServerName.NACOS.getValue());
			// Each Nacos field is read by its field name and cast to String, so a renamed field
			// would make the reflective read fail.
			registryConfig.setRegistryServerAddr((String) ReflectUtil.getFieldValue(nacosDiscoveryProperties, "serverAddr"));
			registryConfig.setRegistryUsername((String) ReflectUtil.getFieldValue(nacosDiscoveryProperties, "username"));
			registryConfig.setRegistryPassword((String) ReflectUtil.getFieldValue(nacosDiscoveryProperties, "password"));
			registryConfig.setRegistryNamespace((String) ReflectUtil.getFieldValue(nacosDiscoveryProperties, "namespace"));
			registryConfig.setRegistryGroup((String) ReflectUtil.getFieldValue(nacosDiscoveryProperties, "group"));
		}
		return registryConfig;
	}

}
