/*
 * Picks the import/export service for a form component type. The @Bean method keys every injected
 * FormComponentIOService by getType().getValue(). That map is injected back into
 * formComponentServiceMap by name, and getBean looks a type up in it.
 */
package com.branovik.form.service.factory;

import com.branovik.form.service.FormComponentIOService;
import com.branovik.form.service.impl.DefaultFormComponentIOService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述： 表单组件服务工厂
 * </pre>
 */
@Component
public class FormComponentIOServiceFactory {

    @Resource
    List<FormComponentIOService> formComponentServices;

    @Resource
    Map<String, FormComponentIOService> formComponentServiceMap;

    /**
     * 请根据类型选择实现类,此处为工厂方法
     *
     * @param type 组件类型
     * @return FormComponentIOService 表单组件导入导出服务，未匹配时返回默认实现
     */
    public FormComponentIOService getBean(String type) {
        // The fallback is created with new on every call, even when the type matches, and is not a
        // container-managed bean.
        return formComponentServiceMap.getOrDefault(type, new DefaultFormComponentIOService());
    }

    @Bean
    public Map<String, FormComponentIOService> formComponentServiceMap() {
        Map<String, FormComponentIOService> map = new HashMap<>();
        for (FormComponentIOService formComponentService : formComponentServices) {
            // If two services report the same type value, the one later in the list replaces the
            // earlier entry.
            map.put(formComponentService.getType().getValue(), formComponentService);
        }
        return map;
    }

    public List<FormComponentIOService> getFormComponentServices() {
        return this.formComponentServices;
    }

}
