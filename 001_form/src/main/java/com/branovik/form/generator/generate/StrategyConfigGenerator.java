/*
 * Builds the MyBatis-Plus naming strategy. Table and column names go from underscore to camel case
 * (for example "order_item" becomes OrderItem), only the given tables are generated, and
 * controllers use REST style. Generated entities, services, service implementations and
 * controllers extend the four base classes named by their fully qualified names, so those classes
 * must exist where the generated code compiles.
 */
package com.branovik.form.generator.generate;

import com.baomidou.mybatisplus.generator.config.StrategyConfig;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;

public class StrategyConfigGenerator {
    private static final String SUPER_ENTITY_CLASS = "com.branovik.base.entity.BaseModel";
    private static final String SUPER_SERVICE_CLASS = "com.branovik.base.manager.BaseManager";
    private static final String SUPER_SERVICE_IMPL_CLASS = "com.branovik.base.manager.impl.BaseManagerImpl";
    private static final String SUPER_CONTROLLER_CLASS = "com.branovik.base.controller.BaseController";

    /**
     * 策略配置
     */
    public static StrategyConfig generate(String... tableNames) {
        // 策略配置
        return new StrategyConfig()
                .setNaming(NamingStrategy.underline_to_camel)
                .setInclude(tableNames)
                .setRestControllerStyle(true)
                .setSuperEntityClass(SUPER_ENTITY_CLASS)
                .setSuperServiceClass(SUPER_SERVICE_CLASS)
                .setSuperServiceImplClass(SUPER_SERVICE_IMPL_CLASS)
                .setSuperControllerClass(SUPER_CONTROLLER_CLASS);
    }
}
