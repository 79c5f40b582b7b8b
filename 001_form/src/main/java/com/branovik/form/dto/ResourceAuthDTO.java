/*
 * Splits a user's rights on one resource type into three lists: grants on every model, grants per
 * model alias and grants per model category. Each list starts empty.
 */
package com.branovik.form.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户对某类资源的权限：对全部模型的、对单个模型的、对模型分类的
 */
public class ResourceAuthDTO {

    /**
     * 对该类资源全部模型的授权
     */
    private List<ResourceAuthActDTO> rightMapAll = new ArrayList<>();

    /**
     * 按模型别名的授权（授权类型 1：对象）
     */
    private List<ResourceAuthActDTO> rightMapModel = new ArrayList<>();

    /**
     * 按模型分类的授权（授权类型 2：对象分类）
     */
    private List<ResourceAuthActDTO> rightMapType = new ArrayList<>();

    public List<ResourceAuthActDTO> getRightMapAll() {
        return rightMapAll;
    }

    /**
     * Setters swap in the list itself. FormAuthorizeManagerImpl fills these lists through the
     * getters with addAll instead.
     */
    public void setRightMapAll(List<ResourceAuthActDTO> rightMapAll) {
        this.rightMapAll = rightMapAll;
    }

    public List<ResourceAuthActDTO> getRightMapModel() {
        return rightMapModel;
    }

    public void setRightMapModel(List<ResourceAuthActDTO> rightMapModel) {
        this.rightMapModel = rightMapModel;
    }

    public List<ResourceAuthActDTO> getRightMapType() {
        return rightMapType;
    }

    public void setRightMapType(List<ResourceAuthActDTO> rightMapType) {
        this.rightMapType = rightMapType;
    }
}
