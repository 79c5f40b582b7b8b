/*
 * Picks the mobile converter whose layout type value equals a given string, falling back to the
 * injected default converter when none matches.
 */
package com.branovik.form.mobile.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class Pc2MobileConvertFactory {
    @Resource
    List<Pc2MobileConverter> converters;

    @Resource
    Pc2MobileConverter defaultConverter;

    public Pc2MobileConverter getBean(String layoutType){
        for(Pc2MobileConverter converter : converters){
            // The first match in list order wins; a null layoutType never matches and yields the
            // default.
            if(converter.type().getValue().equals(layoutType)){
                return converter;
            }
        }

        // 正常情况下，不应该存在转换器时没维护该类型
        // 做个处理，能兼容所有情况。默认情况下，直接获取所有里面的元素，进行适配的转换
        return defaultConverter;
    }
}
