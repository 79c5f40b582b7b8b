/*
 * Defines how a form control's default configuration is built as a Jackson ObjectNode from a
 * business-object attribute definition. Each implementation produces the whole node, and the
 * default helper seeds the validation and default-value keys that every implementation shown calls
 * first.
 */
package com.branovik.form.service.control;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoAttribute;

/**
 *  控件类型服务接口类
 */
public interface IControlType {
    /**
     * 生成控件的配置信息
     * @param boAttribute 属性的定义
     * @return 返回自定义表单控件配置
     */
    ObjectNode generateConfig(BoAttribute boAttribute);

    /**
     * Writes "validate" only when the required flag equals 1, but always writes "validateList",
     * which stays empty unless the field is required. "defaultValue" falls back to an empty
     * string, so the key is always present.
     */
    default void initOptionsNode(ObjectNode optionsNode,BoAttribute attribute){
        ArrayNode validateList = JsonUtil.getMapper().createArrayNode();
        if (1 == attribute.getIsRequired()){
            ObjectNode childValidate = JsonUtil.getMapper().createObjectNode();
            childValidate.put("key","required");
            childValidate.put("name","*必填");
            validateList.add(childValidate);
            optionsNode.put("validate","'required'");
        }
        optionsNode.set("validateList",validateList);
        if (StringUtil.isNotEmpty(attribute.getDefaultValue())){
            optionsNode.put("defaultValue", attribute.getDefaultValue());
        }else {
            optionsNode.put("defaultValue","");
        }
    }

}
