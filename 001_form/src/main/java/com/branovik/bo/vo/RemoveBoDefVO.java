/*
 * Carries the result of checking business-object definitions before deletion: how many can and
 * cannot go, the ids that can, and for each blocked id the definitions that refer to its entity
 * tables.
 */
package com.branovik.bo.vo;

import com.branovik.bo.model.BoDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除业务对象定义前的关系检查结果
 */
public class RemoveBoDefVO {

    /**
     * 可以删除的个数
     */
    private int countSuccess;

    /**
     * 因被引用而不能删除的个数
     */
    private int countFailed;

    /**
     * 可以删除的定义ID
     */
    private Collection<String> idCanRemove = new ArrayList<>();

    /**
     * 不能删除的定义ID -> 引用其实体表的其他定义
     */
    private Map<String, List<BoDef>> refMap = new LinkedHashMap<>();

    public int getCountSuccess() {
        return countSuccess;
    }

    public void setCountSuccess(int countSuccess) {
        this.countSuccess = countSuccess;
    }

    public int getCountFailed() {
        return countFailed;
    }

    public void setCountFailed(int countFailed) {
        this.countFailed = countFailed;
    }

    public Collection<String> getIdCanRemove() {
        return idCanRemove;
    }

    /**
     * The setter keeps the collection passed in, so later changes by the caller show through.
     */
    public void setIdCanRemove(Collection<String> idCanRemove) {
        this.idCanRemove = idCanRemove;
    }

    /**
     * The default LinkedHashMap returns blocked ids in the order they were put in.
     */
    public Map<String, List<BoDef>> getRefMap() {
        return refMap;
    }

    public void setRefMap(Map<String, List<BoDef>> refMap) {
        this.refMap = refMap;
    }
}
