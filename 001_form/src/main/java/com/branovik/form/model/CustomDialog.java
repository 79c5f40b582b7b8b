/*
 * MyBatis-Plus entity for form_custom_dialog rows. Each field maps to an upper-case column ending
 * in an underscore and to a fixed JSON property name. The display, condition and sort settings are
 * JSON text, and the framework assigns the string id on insert.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

//自定义对话框
@ApiModel(value = "CustomDialog对象", description = "自定义对话框")
@TableName(value = "form_custom_dialog")
public class CustomDialog extends BaseModel<CustomDialog> {

    /**
     * Fixed at 1, so the serialized form stays readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID has MyBatis-Plus generate the id on insert when the field is empty.
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty("别名")
    @TableField("ALIAS_")
    @JsonProperty("alias")
    private String alias;

    @ApiModelProperty("分类ID")
    @TableField("TYPE_ID_")
    @JsonProperty("typeId")
    private String typeId;

    /**
     * The category name is its own column, so it is not looked up from typeId on read.
     */
    @ApiModelProperty("分类名称")
    @TableField("TYPE_NAME_")
    @JsonProperty("typeName")
    private String typeName;

    /**
     * LOCAL 为本服务的数据库
     */
    @ApiModelProperty("数据源别名")
    @TableField("DSALIAS_")
    @JsonProperty("dsalias")
    private String dsalias;

    /**
     * 1 表；0 视图
     */
    @ApiModelProperty("是否表")
    @TableField("IS_TABLE_")
    @JsonProperty("isTable")
    private Short isTable;

    /**
     * Read together with isTable: a table name when isTable is 1, a view name when it is 0.
     */
    @ApiModelProperty("表名或视图名")
    @TableField("OBJ_NAME_")
    @JsonProperty("objName")
    private String objName;

    /**
     * 0 列表；1 树形
     */
    @ApiModelProperty("显示样式")
    @TableField("STYLE_")
    @JsonProperty("style")
    private Short style;

    /**
     * 树形时为 JSON：id（主键字段）、pid（父ID字段）、displayName（显示字段）
     */
    @ApiModelProperty("显示字段")
    @TableField("DISPLAYFIELD_")
    @JsonProperty("displayfield")
    private String displayfield;

    /**
     * JSON 数组：field、comment、condition、dbType
     */
    @ApiModelProperty("条件字段")
    @TableField("CONDITIONFIELD_")
    @JsonProperty("conditionfield")
    private String conditionfield;

    /**
     * Kept as raw text like the other field settings.
     */
    @ApiModelProperty("返回字段")
    @TableField("RESULTFIELD_")
    @JsonProperty("resultfield")
    private String resultfield;

    /**
     * JSON 数组：field、sortType（asc/desc）
     */
    @ApiModelProperty("排序字段")
    @TableField("SORTFIELD_")
    @JsonProperty("sortfield")
    private String sortfield;

    /**
     * Integer, so unset stays null, distinct from 0.
     */
    @ApiModelProperty("可选条数")
    @TableField("SELECT_NUM_")
    @JsonProperty("selectNum")
    private Integer selectNum;

    /**
     * Width and height are nullable Integers as well.
     */
    @ApiModelProperty("宽")
    @TableField("WIDTH_")
    @JsonProperty("width")
    private Integer width;

    @ApiModelProperty("高")
    @TableField("HEIGHT_")
    @JsonProperty("height")
    private Integer height;

    /**
     * Holds the creator's id; the table has no column for the creator's name.
     */
    @ApiModelProperty("创建人")
    @TableField("CREATE_BY_")
    @JsonProperty("createBy")
    private String createBy;

    /**
     * LocalDateTime carries no time zone.
     */
    @ApiModelProperty("创建时间")
    @TableField("CREATE_TIME_")
    @JsonProperty("createTime")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    @TableField("UPDATE_TIME_")
    @JsonProperty("updateTime")
    private LocalDateTime updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDsalias() {
        return dsalias;
    }

    public void setDsalias(String dsalias) {
        this.dsalias = dsalias;
    }

    /**
     * A nullable Short: compare with equals or check for null before unboxing, or a null value
     * throws.
     */
    public Short getIsTable() {
        return isTable;
    }

    public void setIsTable(Short isTable) {
        this.isTable = isTable;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * Nullable like isTable; 0 is the list style and 1 the tree style.
     */
    public Short getStyle() {
        return style;
    }

    public void setStyle(Short style) {
        this.style = style;
    }

    public String getDisplayfield() {
        return displayfield;
    }

    public void setDisplayfield(String displayfield) {
        this.displayfield = displayfield;
    }

    public String getConditionfield() {
        return conditionfield;
    }

    public void setConditionfield(String conditionfield) {
        this.conditionfield = conditionfield;
    }

    public String getResultfield() {
        return resultfield;
    }

    public void setResultfield(String resultfield) {
        this.resultfield = resultfield;
    }

    public String getSortfield() {
        return sortfield;
    }

    public void setSortfield(String sortfield) {
        this.sortfield = sortfield;
    }

    /**
     * Null when no limit was stored.
     */
    public Integer getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(Integer selectNum) {
        this.selectNum = selectNum;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Supplies id as the primary key for record-level operations inherited through BaseModel.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
