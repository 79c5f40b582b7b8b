/*
 * Builds the configuration for a file-upload control. The validation and default-value keys from
 * initOptionsNode come first, then fixed upload flags, six named property slots and a nested
 * file-options object. Nothing after that first step reads the attribute, so every attachment
 * field gets the same upload limit, size and allowed extensions.
 */
package com.branovik.form.service.control.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.form.service.control.IControlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 文件
 */
@Component
public class AttachmentControlType implements IControlType {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * JSON array literal of allowed file extensions, with upper- and lower-case variants listed as
     * separate entries. createFile parses it into a fresh array node on every call.
     */
    private static final String ACCEPT_TYPE = "['jpg','jpeg','png','bmp','pdf','JPG','JPEG','PNG', 'BMP','PDF','doc','docx','xls','xlsx','ppt','pptx','rtf','txt','zip','rar','vsd','dwg','mp4','avi','3gp','rmvb','rm','wmv']";

    @Override
    public ObjectNode generateConfig(BoAttribute boAttribute) {
        ObjectNode optionsNode = JsonUtil.createObjectNode();
        initOptionsNode(optionsNode,boAttribute);

        optionsNode.put("validateType","required");
        // Fixed at false here; the attribute's required flag reaches the output only through
        // validate and validateList set by initOptionsNode.
        optionsNode.put("required",false);
        optionsNode.put("dataType","string");
        optionsNode.put("pattern","");
        optionsNode.put("placeholder","");
        optionsNode.put("disabled",false);
        optionsNode.put("basicsProperty","fileupload");
        ArrayNode propConfArray = createPropConf();
        optionsNode.set("propConf", propConfArray);
        ObjectNode fileObjectNode = createFile();
        optionsNode.set("file", fileObjectNode);
        optionsNode.put("labelAlign","");
        return optionsNode;
    }

    /**
     * 属性配置项 prop1 至 prop6
     * @return
     */
    private ArrayNode createPropConf(){
        ArrayNode options = JsonUtil.createArrayNode();
        // Produces six entries named prop1 to prop6, each holding only a name key.
        for (int i = 1; i <= 6; i++) {
            ObjectNode objectNode = JsonUtil.createObjectNode();
            objectNode.put("name","prop"+i);
            options.add(objectNode);
        }
        return options;
    }

    /**
     * 附件上传选项
     * @return
     */
    private ObjectNode createFile(){
        ObjectNode options = JsonUtil.createObjectNode();
        options.put("multiple",true);
        options.put("simplicity",true);
        options.put("dragUpload",true);
        // limit and size are stored as JSON strings ("5", "50"), not numbers.
        options.put("limit","5");
        options.put("acceptType","any");
        options.put("acceptStr","");
        options.put("size","50");
        options.put("allowDownload",false);
        options.put("allowPreview",true);
        ArrayNode arrayNode;
        try {
            // If the literal fails to parse or is not an array, the exception is logged and
            // "accept" is left out, while the remaining file options are still returned.
            arrayNode = (ArrayNode) JsonUtil.toJsonNode(ACCEPT_TYPE);
            options.set("accept",arrayNode);
        } catch (Exception e) {
            logger.error("Json转换错误",e);
        }
        options.put("pushKm",0);
        return options;
    }

}
