/*
 * Holds one submitted row in memory: BoDefManagerImpl.toBoData builds it from JSON and saveBoData
 * writes it, recursing into the child rows. Both maps keep insertion order, which follows the
 * JSON's key order.
 */
package com.branovik.bo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一行业务数据：所属实体、主键、按列名存放的字段值，以及各子实体的行
 */
public class BoData {

    private final BoEnt boEnt;

    private String id;

    /**
     * 列名 -> 值（不含主键、外键）
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * 子实体 -> 该实体的行；提交的数据中出现的子实体才有
     */
    private final Map<BoEnt, List<BoData>> subData = new LinkedHashMap<>();

    public BoData(BoEnt boEnt) {
        this.boEnt = boEnt;
    }

    public BoEnt getBoEnt() {
        return boEnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public Map<BoEnt, List<BoData>> getSubData() {
        return subData;
    }

    /**
     * Registers an empty list on the first call, so a child entity sent as an empty or null array
     * still shows up in subData.
     */
    public List<BoData> getSubList(BoEnt subEnt) {
        return subData.computeIfAbsent(subEnt, k -> new ArrayList<>());
    }
}
