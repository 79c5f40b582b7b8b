/*
 * Base for Swagger configuration classes that builds one docket per API group.
 */
package com.branovik.base.conf;

import java.util.Arrays;

import com.branovik.base.annotation.ApiGroup;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Swagger配置基类：按控制器上的 {@link ApiGroup} 分组生成接口文档
 */
public class SwaggerConfigHelper {

	protected Docket buildProductApi(String title, String groupName) {
		// A controller joins the docket only if its ApiGroup lists groupName exactly. Controllers
		// without ApiGroup fall to or(false) and are left out. Example: group {"form","bo"}
		// appears in both the form and the bo dockets.
		return new Docket(DocumentationType.SWAGGER_2)
				.groupName(groupName)
				.apiInfo(new ApiInfoBuilder().title(title).build())
				.select()
				.apis(handler -> handler != null && handler.findControllerAnnotation(ApiGroup.class)
						.transform(group -> Arrays.asList(group.group()).contains(groupName)).or(false))
				.paths(PathSelectors.any())
				.build();
	}

}
