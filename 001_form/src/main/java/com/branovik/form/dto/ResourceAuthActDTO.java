/*
 * Holds one granted model key or category id with its rights. The default LinkedHashSet keeps a
 * right only once, in first-added order.
 */
package com.branovik.form.dto;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * 一个被授权的模型（或模型分类）以及授予的权限
 */
public class ResourceAuthActDTO {

    /**
     * 模型别名，或分类id
     */
    private String modelKey;

    /**
     * 授予的权限类型（use、list、edit、del）
     */
    private Collection<String> rightContent = new LinkedHashSet<>();

    public ResourceAuthActDTO() {
    }

    /**
     * Matches the ResourceAuthActDTO::new form used with computeIfAbsent, where the map key
     * becomes modelKey.
     */
    public ResourceAuthActDTO(String modelKey) {
        this.modelKey = modelKey;
    }

    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public Collection<String> getRightContent() {
        return rightContent;
    }

    public void setRightContent(Collection<String> rightContent) {
        this.rightContent = rightContent;
    }
}
