/*
 * Maps one URL form record to a table row for MyBatis-Plus and documents it for the API through
 * Swagger annotations. Each persisted field is bound to an upper-case column by @TableField. A
 * record ties a form name and key to a form address, separate start, task and instance addresses,
 * an owning system and a category. Field initialisers give a new object draft status, version 1,
 * main version 'Y', token auth off and embedding on. A configured MyBatis-Plus fill handler sets
 * createBy on insert and sets updateBy and updateTime on update. versionCount exists only in
 * memory.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 *
 * <pre>
 * 描述：URL表单管理 实体对象
 * </pre>
 */
@ApiModel(value = "FormUrlForm对象", description = "URL表单管理")
public class FormUrlForm extends AutoFillModel<FormUrlForm> {

    /**
     * Fixed serial version for Java serialization; changing it stops earlier serialized instances
     * from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 创建人ID
     */
    @ApiModelProperty(value = "创建人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "create_by_", fill = FieldFill.INSERT, select = true)
    private String createBy;

    /**
     * 更新人ID
     */
    @ApiModelProperty(value = "更新人ID", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "update_by_", fill = FieldFill.UPDATE, select = true)
    private String updateBy;


    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间", hidden = true, accessMode = ApiModelProperty.AccessMode.READ_ONLY)
    @TableField(value = "update_time_", fill = FieldFill.UPDATE, select = true)
    private LocalDateTime updateTime;

    /**
     * Values for the status field, which starts as STATUS_DRAFT; setStatus does not check against
     * them, so any string can be stored.
     */
    public static final String STATUS_DRAFT = "draft";
    public static final String STATUS_DEPLOY = "deploy";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 表单名称
     */
    @ApiModelProperty(value = "表单名称")
    @TableField(value = "FORM_NAME_")
    private String formName;

    /**
     * 表单key
     */
    @ApiModelProperty(value = "表单key")
    @TableField(value = "FORM_KEY_")
    private String formKey;

    /**
     * 表单描述
     */
    @ApiModelProperty(value = "表单描述")
    @TableField(value = "FORM_DESC_")
    private String formDesc;

    /**
     * 表单地址
     */
    @ApiModelProperty(value = "表单地址")
    @TableField(value = "FORM_URL_")
    private String formUrl;


    /**
     * 所属系统ID
     */
    @ApiModelProperty(value = "所属系统ID")
    @TableField(value = "SYS_ID_")
    private String sysId;

    /**
     * 所属系统名称
     */
    @ApiModelProperty(value = "所属系统名称")
    @TableField(value = "SYS_NAME_")
    private String sysName;

    /**
     * 所属系统编码
     */
    @ApiModelProperty(value = "所属系统编码")
    @TableField(value = "SYS_CODE_")
    private String sysCode;

    /**
     * 启动表单地址
     */
    @ApiModelProperty(value = "启动表单地址")
    @TableField(value = "START_URL_")
    private String startUrl;

    /**
     * 待办表单地址
     */
    @ApiModelProperty(value = "待办表单地址")
    @TableField(value = "TASK_URL_")
    private String taskUrl;

    /**
     * 实例表单地址
     */
    @ApiModelProperty(value = "实例表单地址")
    @TableField(value = "INST_URL_")
    private String instUrl;

    /**
     * 是否token认证(0:否  1:是)
     */
    @ApiModelProperty(value = "是否token认证(0:否  1:是)", allowableValues = "0,1")
    @TableField(value = "TOKEN_AUTH_")
    protected Short tokenAuth = 0;

    /**
     * 是否嵌入表单(0:否  1:是)
     */
    @ApiModelProperty(value = "是否嵌入表单(0:否  1:是)", allowableValues = "0,1")
    @TableField(value = "IS_EMBED_")
    protected Short isEmbed = 1;

    /**
     * 表单状态，draft：草稿，deploy：已发布
     */
    @ApiModelProperty(value = "表单状态，draft：草稿，deploy：已发布")
    @TableField(value = "STATUS_")
    private String status = STATUS_DRAFT;

    /**
     * 表单类型，pc电脑端，mobile移动端
     */
    @ApiModelProperty(value = "表单类型，pc电脑端，mobile移动端")
    @TableField(value = "FORM_TYPE_")
    private String formType;

    /**
     * 分类ID
     */
    @ApiModelProperty(value = "分类ID")
    @TableField(value = "TYPE_ID_")
    private String typeId;

    /**
     * 分类名称
     */
    @ApiModelProperty(value = "分类名称")
    @TableField(value = "TYPE_NAME_")
    private String typeName;

    /**
     * 是否主版本(Y:是  N:否)
     */
    @ApiModelProperty(name = "isMain", notes = "是否主版本(Y:是  N:否)", allowableValues = "Y,N")
    @TableField(value = "IS_MAIN_")
    protected char isMain = 'Y';

    /**
     * 版本号
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "VERSION_")
    protected Integer version = 1;

    /**
     * 是否已删除 0：未删除 1：已删除（新增、更新数据时不需要传入）
     */
    @TableLogic
    @TableField(value = "IS_DELE_")
    @ApiModelProperty(name = "isDelete", notes = "是否已删除 0：未删除 1：已删除（新增、更新数据时不需要传入）")
    protected String isDelete = "0";

    /**
     * 版本数
     */
    @ApiModelProperty(name = "versionCount", notes = "版本数")
    @TableField(exist = false)
    protected Integer versionCount = 0;

    /**
     * The id is the ID_ primary key; with IdType.ASSIGN_ID, MyBatis-Plus generates one on insert
     * only when the field is still null, so an id set beforehand is kept.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getFormDesc() {
        return formDesc;
    }

    public void setFormDesc(String formDesc) {
        this.formDesc = formDesc;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getInstUrl() {
        return instUrl;
    }

    public void setInstUrl(String instUrl) {
        this.instUrl = instUrl;
    }

    /**
     * Token auth flag, 0 for no and 1 for yes, defaulting to 0; the setter accepts any Short, null
     * included, without checking the 0/1 range.
     */
    public Short getTokenAuth() {
        return tokenAuth;
    }

    public void setTokenAuth(Short tokenAuth) {
        this.tokenAuth = tokenAuth;
    }

    /**
     * Embed flag with the same 0/1 meaning but a default of 1, so a new form counts as embedded
     * unless this is set to 0.
     */
    public Short getIsEmbed() {
        return isEmbed;
    }

    public void setIsEmbed(Short isEmbed) {
        this.isEmbed = isEmbed;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only STATUS_DRAFT and STATUS_DEPLOY are documented, but the value is stored as given.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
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

    /**
     * isMain is a primitive char defaulting to 'Y', so it can never be null; 'Y' and 'N' are its
     * documented values.
     */
    public char getIsMain() {
        return isMain;
    }

    public void setIsMain(char isMain) {
        this.isMain = isMain;
    }

    /**
     * Starts at 1 on a new object; nothing in this class increments it, so callers assign the
     * number of each new version.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    /**
     * Supplies id as the primary key value, which is null until an id is set or generated on
     * insert.
     */
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * versionCount has exist = false, so it is never read from or written to a column and stays 0
     * unless code sets it.
     */
    public Integer getVersionCount() {
        return versionCount;
    }

    public void setVersionCount(Integer versionCount) {
        this.versionCount = versionCount;
    }


    /**
     * Builds a one-line summary from a subset of fields; formUrl, sysName, sysCode, startUrl,
     * isEmbed, isDelete, versionCount and the audit fields are left out, and null fields print as
     * "null".
     */
    @Override
    public String toString() {
        return "FormUrlForm{" +
                "id=" + id +
                ", formName=" + formName +
                ", formKey=" + formKey +
                ", formDesc=" + formDesc +
                ", sysId=" + sysId +
                ", taskUrl=" + taskUrl +
                ", instUrl=" + instUrl +
                ", tokenAuth=" + tokenAuth +
                ", status=" + status +
                ", formType=" + formType +
                ", typeId=" + typeId +
                ", typeName=" + typeName +
                ", isMain=" + isMain +
                ", version=" + version +
                "}";
    }
}
