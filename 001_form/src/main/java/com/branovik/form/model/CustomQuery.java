/*
 * Holds one saved custom query as a row of form_custom_query, with each property mapped to a
 * column through MyBatis-Plus annotations and to a JSON key through @JsonProperty. The entity
 * records where data comes from (dsType and dsalias), how the SQL is formed (objName, sqlBuildType
 * and diySql), paging, and the condition, result and sort field lists. It also stores the settings
 * of an HTTP call: url, header, parameter template, method and list path. Every property is a
 * wrapper type or a String, so an unset value reads as null rather than zero. pkVal passes id to
 * the inherited BaseModel as its primary-key value.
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

//自定义查询
@ApiModel(value = "CustomQuery对象", description = "自定义查询")
@TableName(value = "form_custom_query")
public class CustomQuery extends BaseModel<CustomQuery> {

    /**
     * Fixed so the serialized form stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the key on insert while id is still null, so a new
     * query is saved with id left empty.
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

    /**
     * The category is kept twice, by id here and by name in the next column, and nothing in this
     * class keeps the two in step.
     */
    @ApiModelProperty("分类ID")
    @TableField("TYPE_ID_")
    @JsonProperty("typeId")
    private String typeId;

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
     * dataSource 数据源；selectedApi 门户接口；restful 外部接口
     */
    @ApiModelProperty("数据来源类型")
    @TableField("DS_TYPE_")
    @JsonProperty("dsType")
    private String dsType;

    /**
     * 1 表；0 视图
     */
    @ApiModelProperty("是否表")
    @TableField("IS_TABLE_")
    @JsonProperty("isTable")
    private Short isTable;

    /**
     * isTable above is a Short, so test it through shortValue() or against a Short;
     * Short.valueOf((short) 1).equals(Integer.valueOf(1)) is false.
     */
    @ApiModelProperty("表名或视图名")
    @TableField("OBJ_NAME_")
    @JsonProperty("objName")
    private String objName;

    /**
     * 0 按字段配置生成；1 自定义SQL（diySql，Groovy 脚本，返回SQL）
     */
    @ApiModelProperty("SQL构造方式")
    @TableField("SQL_BUILD_TYPE_")
    @JsonProperty("sqlBuildType")
    private Integer sqlBuildType;

    /**
     * The script is stored as plain text in DIY_SQL_; nothing in this class parses or checks it.
     */
    @ApiModelProperty("自定义SQL")
    @TableField("DIY_SQL_")
    @JsonProperty("diySql")
    private String diySql;

    /**
     * 1 分页；0 不分页
     */
    @ApiModelProperty("是否分页")
    @TableField("NEED_PAGE_")
    @JsonProperty("needPage")
    private Integer needPage;

    /**
     * needPage and pageSize are both Integer and may be null, so unboxing either without a null
     * check throws NullPointerException.
     */
    @ApiModelProperty("每页条数")
    @TableField("PAGE_SIZE_")
    @JsonProperty("pageSize")
    private Integer pageSize;

    /**
     * JSON 数组：field、comment、condition、dbType、defaultType、defaultValue、paramType
     */
    @ApiModelProperty("条件字段")
    @TableField("CONDITIONFIELD_")
    @JsonProperty("conditionfield")
    private String conditionfield;

    /**
     * JSON 数组：field、comment、columnType
     */
    @ApiModelProperty("结果字段")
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
     * This field and the five after it are stored as plain strings with no parsing or validation
     * in this class.
     */
    @ApiModelProperty("门户接口别名")
    @TableField("API_ALIAS_")
    @JsonProperty("apiAlias")
    private String apiAlias;

    @ApiModelProperty("接口地址")
    @TableField("URL_")
    @JsonProperty("url")
    private String url;

    /**
     * The header JSON is kept as unparsed text, so a caller must parse it before it can set
     * request headers.
     */
    @ApiModelProperty("请求头（JSON）")
    @TableField("HEADER_")
    @JsonProperty("header")
    private String header;

    /**
     * The template is stored verbatim. For example, {"code":"${code}"} keeps its placeholder as
     * written, because this class performs no substitution.
     */
    @ApiModelProperty("请求参数模板（JSON，${字段}）")
    @TableField("DATA_PARAM_")
    @JsonProperty("dataParam")
    private String dataParam;

    @ApiModelProperty("请求方式")
    @TableField("REQUEST_TYPE_")
    @JsonProperty("requestType")
    private String requestType;

    /**
     * listKey is only a path string naming where the list sits in a response; this class does not
     * check that it is well formed.
     */
    @ApiModelProperty("返回列表的路径")
    @TableField("LIST_KEY_")
    @JsonProperty("listKey")
    private String listKey;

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

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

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

    public Integer getSqlBuildType() {
        return sqlBuildType;
    }

    public void setSqlBuildType(Integer sqlBuildType) {
        this.sqlBuildType = sqlBuildType;
    }

    public String getDiySql() {
        return diySql;
    }

    public void setDiySql(String diySql) {
        this.diySql = diySql;
    }

    public Integer getNeedPage() {
        return needPage;
    }

    public void setNeedPage(Integer needPage) {
        this.needPage = needPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The condition, result and sort lists come back as raw JSON text that each caller parses,
     * e.g. sortfield [{"field":"name","sortType":"asc"}].
     */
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

    public String getApiAlias() {
        return apiAlias;
    }

    public void setApiAlias(String apiAlias) {
        this.apiAlias = apiAlias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDataParam() {
        return dataParam;
    }

    public void setDataParam(String dataParam) {
        this.dataParam = dataParam;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    /**
     * Returns id unchanged, so before an insert has assigned a key the primary-key value is null.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
