/*
 * Describes one entity of a business object: the physical table its rows live in, the names of
 * that table's key and parent-link columns, and its attributes. Entities of one definition form a
 * tree through parentId. BoDefManagerImpl links the loaded tree in childEntList and reads posted
 * child entities from children. When pk or fk is unset, the key column resolves to ID_ and the
 * parent link to REF_ID_.
 */
package com.branovik.bo.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;
import com.branovik.base.util.StringUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务对象实体：对应一张物理表；主实体的 relation 为 main，子实体按外键挂在父实体下
 */
@ApiModel(value = "BoEnt对象", description = "业务对象实体")
@TableName("form_bo_ent")
public class BoEnt extends BaseModel<BoEnt> {

    private static final long serialVersionUID = 1L;

    /** 本地实体表的主键列 */
    public static final String PK_NAME = "ID_";
    /** 本地实体表的外键列（父实体行的主键） */
    public static final String FK_NAME = "REF_ID_";
    /** 本地实体表的字段前缀 */
    public static final String FIELD_PREFIX = "F_";

    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("业务对象定义ID")
    @TableField("DEF_ID_")
    @JsonProperty("defId")
    private String defId;

    /**
     * loadEnts treats an empty parentId as a root. The first such entity in sn order becomes
     * BoDef.boEnt, and any later roots are left out of the tree.
     */
    @ApiModelProperty("父实体ID，主实体为空")
    @TableField("PARENT_ID_")
    @JsonProperty("parentId")
    private String parentId;

    /**
     * Matched case-insensitively. listJsonByAlias finds an entity by this name, and child rows are
     * posted under the key sub_ plus this name, e.g. sub_item for an entity named item.
     */
    @ApiModelProperty("实体名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    @ApiModelProperty("实体描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * main 主实体；sub 子实体
     */
    @ApiModelProperty("类型")
    @TableField("TYPE_")
    @JsonProperty("type")
    private String type;

    /**
     * main 主实体；onetomany、onetoone 与父实体的关系
     */
    @ApiModelProperty("关系")
    @TableField("RELATION_")
    @JsonProperty("relation")
    private String relation;

    /**
     * Passed directly as the table name to every BoDataDao call. checkRelation looks it up across
     * definitions to find shared tables.
     */
    @ApiModelProperty("表名")
    @TableField("TABLE_NAME_")
    @JsonProperty("tableName")
    private String tableName;

    @ApiModelProperty("数据源别名")
    @TableField("DS_NAME_")
    @JsonProperty("dsName")
    private String dsName;

    /**
     * 1 外部表（位于其他数据源）；0 本地表
     */
    @ApiModelProperty("是否外部表")
    @TableField("IS_EXTERNAL_")
    @JsonProperty("isExternal")
    private Short isExternal = 0;

    @ApiModelProperty("主键列，外部表时指定")
    @TableField("PK_")
    @JsonProperty("pk")
    private String pk;

    /**
     * 子实体表中存父实体行主键的列；为空时为 REF_ID_
     */
    @ApiModelProperty("外键列，外部表时指定")
    @TableField("FK_")
    @JsonProperty("fk")
    private String fk;

    /**
     * Sibling order. saveFormData gives the main entity 0 and the other top-level entities 1, 2
     * and so on, while nested children count from 0. It overwrites any posted value.
     */
    @ApiModelProperty("排序号")
    @TableField("SN_")
    @JsonProperty("sn")
    private Integer sn;

    /**
     * Serialized as attributeList. loadEnts fills it from the attribute table, and saveFormData
     * reads it from the posted JSON.
     */
    @TableField(exist = false)
    @JsonProperty("attributeList")
    private List<BoAttribute> boAttrList = new ArrayList<>();

    /**
     * Filled only by loadEnts with the entities whose parentId is this id. saveBo, deleteBo and
     * listJsonByAlias walk this tree.
     */
    @TableField(exist = false)
    private List<BoEnt> childEntList = new ArrayList<>();

    /**
     * Input side of the tree: saveFormData reads posted nested entities from here, and loadEnts
     * does not fill it.
     */
    @TableField(exist = false)
    private List<BoEnt> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefId() {
        return defId;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDsName() {
        return dsName;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public Short getIsExternal() {
        return isExternal;
    }

    public void setIsExternal(Short isExternal) {
        this.isExternal = isExternal;
    }

    /**
     * 是否外部表（位于其他数据源）
     */
    @JsonIgnore
    public boolean isExternal() {
        // Only the value 1 counts as external; null, 0 or any other number gives false.
        return isExternal != null && isExternal.shortValue() == 1;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getFk() {
        return fk;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    /**
     * 实体表的主键列：指定时用指定的列，否则为 ID_
     */
    @JsonIgnore
    public String getPkKey() {
        // A null or empty pk gives ID_; otherwise the given name is used as is, e.g. pk ORDER_NO
        // gives ORDER_NO.
        return StringUtil.isEmpty(pk) ? PK_NAME : pk;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public List<BoAttribute> getBoAttrList() {
        return boAttrList;
    }

    public void setBoAttrList(List<BoAttribute> boAttrList) {
        this.boAttrList = boAttrList;
    }

    public List<BoEnt> getChildEntList() {
        return childEntList;
    }

    public void setChildEntList(List<BoEnt> childEntList) {
        this.childEntList = childEntList;
    }

    public List<BoEnt> getChildren() {
        return children;
    }

    public void setChildren(List<BoEnt> children) {
        this.children = children;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
