/*
 * Maps one row of form_import_check_jar, which registers a checking jar used for form data import.
 * A row holds a display name, the stored file's id and name, the class name to use from the jar,
 * and a description. @JsonProperty fixes the JSON names, the creator and creation time are filled
 * on insert, and pkVal reports the id as the row's key.
 */
package com.branovik.form.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 表单数据导入时所用的校验jar记录
 */
@ApiModel(value = "FormImportCheckJar对象", description = "表单数据导入校验jar")
@TableName(value = "form_import_check_jar")
public class FormImportCheckJar extends AutoFillModel<FormImportCheckJar> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    @ApiModelProperty("名称")
    @TableField("NAME_")
    @JsonProperty("name")
    private String name;

    /**
     * Refers to the uploaded file by id, while fileName keeps a name for display; this class does
     * not check that the two match.
     */
    @ApiModelProperty("jar文件id")
    @TableField("FILE_ID_")
    @JsonProperty("fileId")
    private String fileId;

    @ApiModelProperty("jar文件名")
    @TableField("FILE_NAME_")
    @JsonProperty("fileName")
    private String fileName;

    /**
     * Kept as a plain string; this class does not verify that the name resolves to a class inside
     * the jar.
     */
    @ApiModelProperty("校验类全名")
    @TableField("CLASS_NAME_")
    @JsonProperty("className")
    private String className;

    @ApiModelProperty("描述")
    @TableField("DESC_")
    @JsonProperty("desc")
    private String desc;

    /**
     * Filled on insert only. There are no updater columns, so edits to a jar record leave no audit
     * trace here.
     */
    @ApiModelProperty("创建人ID")
    @TableField(value = "CREATE_BY_", fill = FieldFill.INSERT)
    @JsonProperty("createBy")
    private String createBy;

    @ApiModelProperty("创建时间")
    @TableField(value = "CREATE_TIME_", fill = FieldFill.INSERT)
    @JsonProperty("createTime")
    private LocalDateTime createTime;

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Gives the base model the id as the key value; it is null before an id is set or assigned.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
