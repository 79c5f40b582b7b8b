/*
 * MyBatis-Plus entity for table form_bo_attr holding one attribute of a business object entity,
 * with each field mapped to a column and to a JSON property. The ID is filled in by MyBatis-Plus
 * when a row is inserted without one, and pkVal hands it to BaseModel as the primary key.
 */
package com.branovik.bo.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 业务对象属性：实体表的一列
 */
@ApiModel(value = "BoAttribute对象", description = "业务对象属性")
@TableName("form_bo_attr")
public class BoAttribute extends BaseModel<BoAttribute> {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the value on insert when id is null.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Links the attribute to its entity row; many attributes share one entId.
     */
    @ApiModelProperty("实体ID")
    @TableField("ENT_ID_")
    @JsonProperty("entId")
    private String entId;

    /**
     * Logical attribute name, as distinct from fieldName, which is the column.
     */
    @ApiModelProperty("属性名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty("属性描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * Column name in the physical table.
     */
    @ApiModelProperty("列名")
    @TableField("FIELD_NAME_")
    @JsonProperty("fieldName")
    private String fieldName;

    /**
     * varchar、number、date、clob 等
     */
    @ApiModelProperty("数据类型")
    @TableField("DATA_TYPE_")
    @JsonProperty("dataType")
    private String dataType;

    /**
     * A primitive int, so it is 0 when never set or when the JSON omits it.
     */
    @ApiModelProperty("长度")
    @TableField("ATTR_LENGTH_")
    @JsonProperty("attrLength")
    private int attrLength;

    /**
     * Digits after the decimal point for numeric types; 0 when unset.
     */
    @ApiModelProperty("小数位数")
    @TableField("DECIMAL_LEN_")
    @JsonProperty("decimalLen")
    private int decimalLen;

    @ApiModelProperty("格式")
    @TableField("FORMAT_")
    @JsonProperty("format")
    private String format;

    /**
     * Kept as text whatever the dataType is.
     */
    @ApiModelProperty("默认值")
    @TableField("DEFAULT_VALUE_")
    @JsonProperty("defaultValue")
    private String defaultValue;

    /**
     * 1 必填；0 非必填
     */
    @ApiModelProperty("是否必填")
    @TableField("IS_REQUIRED_")
    @JsonProperty("isRequired")
    private int isRequired;

    /**
     * hide 隐藏
     */
    @ApiModelProperty("状态")
    @TableField("STATUS_")
    @JsonProperty("status")
    private String status;

    @ApiModelProperty("控件类型")
    @TableField("CONTROL_TYPE_")
    @JsonProperty("controlType")
    private String controlType;

    /**
     * An Integer, unlike the int fields, so it can be null when no order is given.
     */
    @ApiModelProperty("排序号")
    @TableField("SN_")
    @JsonProperty("sn")
    private Integer sn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getAttrLength() {
        return attrLength;
    }

    public void setAttrLength(int attrLength) {
        this.attrLength = attrLength;
    }

    public int getDecimalLen() {
        return decimalLen;
    }

    public void setDecimalLen(int decimalLen) {
        this.decimalLen = decimalLen;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the flag as an int: 1 when required.
     */
    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    /**
     * Supplies id as the primary key to BaseModel, which this class extends with itself as the
     * type argument.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
