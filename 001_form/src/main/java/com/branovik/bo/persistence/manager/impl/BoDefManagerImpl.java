/*
 * Loads business-object definitions into an entity tree and reads and writes the data rows kept in
 * those entities' tables. saveBo, deleteBo and listJsonByAlias start from getByAlias, whose
 * loadEnts links the entities through childEntList. saveBo converts the posted JSON into a BoData
 * tree, checking each key, before saveBoData writes it parent first so each child gets its
 * parent's key. Deletion runs the other way, removing child rows before the parents they point to.
 * Saving a definition replaces all entities and attributes of an existing one rather than merging
 * them.
 */
package com.branovik.bo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoData;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.dao.BoDataDao;
import com.branovik.bo.persistence.dao.BoDefDao;
import com.branovik.bo.persistence.manager.BoAttributeManager;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.bo.persistence.manager.BoEntManager;
import com.branovik.bo.vo.RemoveBoDefVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BoDefManagerImpl extends BaseManagerImpl<BoDefDao, BoDef> implements BoDefManager {

    /** 子实体的行在父行 JSON 中的键前缀：sub_实体名 */
    private static final String SUB_PREFIX = "sub_";

    @Resource
    BoEntManager boEntManager;
    @Resource
    BoAttributeManager boAttributeManager;
    @Resource
    BoDataDao boDataDao;

    @Override
    public BoDef getByDefId(String defId) {
        return loadEnts(this.get(defId));
    }

    @Override
    public BoDef getByAlias(String alias) {
        // With false, getOne does not throw when several definitions share the alias; MyBatis-Plus
        // then takes the first row.
        return loadEnts(this.getOne(Wrappers.<BoDef>lambdaQuery().eq(BoDef::getAlias, alias), false));
    }

    /**
     * 装载实体及属性：没有父实体的为主实体，其余挂到父实体的 childEntList 下
     */
    private BoDef loadEnts(BoDef def) {
        if (def == null) {
            return null;
        }
        // The definition's entities, flat, with attributes fetched by one query per entity.
        List<BoEnt> ents = boEntManager.getByDefId(def.getId());
        Map<String, BoEnt> entMap = new HashMap<>();
        for (BoEnt ent : ents) {
            ent.setBoAttrList(boAttributeManager.getByBoEnt(ent));
            entMap.put(ent.getId(), ent);
        }
        // This second pass runs only after entMap is complete, so a child listed before its parent
        // is still attached.
        for (BoEnt ent : ents) {
            if (StringUtil.isEmpty(ent.getParentId())) {
                // Only the first root in list order becomes the main entity; any further root
                // stays only in ents.
                if (def.getBoEnt() == null) {
                    def.setBoEnt(ent);
                }
            } else if (entMap.containsKey(ent.getParentId())) {
                entMap.get(ent.getParentId()).getChildEntList().add(ent);
            }
        }
        // ents keeps every entity, including those not reachable from the main entity;
        // checkRelation scans this flat list for table names.
        def.setEnts(ents);
        return def;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> saveBo(String boData, String boAlias) {
        BoDef boDef = getByAlias(boAlias);
        if (boDef == null || boDef.getBoEnt() == null) {
            return new CommonResult<>(false, "业务对象【" + boAlias + "】不存在");
        }
        BoData data;
        try {
            // 先整体校验，全部通过后才写入
            data = toBoData(boDef.getBoEnt(), JsonUtil.toJsonNode(boData));
        } catch (IOException | BaseException e) {
            // Validation errors come back as a failed result instead of an exception. Nothing has
            // been written yet, so there is nothing to roll back.
            return new CommonResult<>(false, "保存失败：" + e.getMessage());
        }
        // Runs only after the whole tree converted. A database error from here on propagates, and
        // rollbackFor makes the transaction roll back.
        saveBoData(data, null);
        return new CommonResult<>(true, "保存成功", data.getId());
    }

    /**
     * 把一行的 JSON 转为 BoData：id（或主键列名）为主键，属性名对应列，sub_子实体名 为子实体的行数组；
     * 其他键不是该实体的属性，报错
     */
    private BoData toBoData(BoEnt ent, JsonNode node) {
        if (node == null || !node.isObject()) {
            throw new BaseException("实体【" + ent.getName() + "】的数据须为JSON对象");
        }
        BoData data = new BoData(ent);
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            String key = field.getKey();
            JsonNode value = field.getValue();
            // Either the key id or the entity's key column name, e.g. ID_ or a custom pk, sets the
            // row id, and a JSON null clears it. asText turns a numeric id such as 42 into the
            // string 42.
            if ("id".equalsIgnoreCase(key) || ent.getPkKey().equalsIgnoreCase(key)) {
                data.setId(value.isNull() ? null : value.asText());
                continue;
            }
            // Only child entities skip their foreign key column, because the parent's key is
            // filled in later. For a main entity the same key falls through to the attribute
            // check.
            if (StringUtil.isNotEmpty(ent.getParentId()) && getFkKey(ent).equalsIgnoreCase(key)) {
                // 外键取父行的ID
                continue;
            }
            // Keys match attribute names case-insensitively, and the value is stored under the
            // attribute's field name, not under the JSON key. Two keys differing only by case end
            // with the later value.
            BoAttribute attr = ent.getBoAttrList().stream().filter(a -> key.equalsIgnoreCase(a.getName())).findFirst().orElse(null);
            if (attr != null) {
                data.getValues().put(attr.getFieldName(), toValue(value));
                continue;
            }
            // For the key sub_item this looks only among direct children for one named item.
            // Grandchild rows must be nested inside each child row, not at this level.
            BoEnt subEnt = key.startsWith(SUB_PREFIX) ? ent.getChildEntList().stream()
                    .filter(e -> key.substring(SUB_PREFIX.length()).equalsIgnoreCase(e.getName())).findFirst().orElse(null) : null;
            // A null value yields no rows but still registers the child entity, which makes
            // saveBoData delete that entity's existing rows. An object or scalar under a known
            // sub_ key ends in the error below.
            if (subEnt != null && (value.isArray() || value.isNull())) {
                List<BoData> subList = data.getSubList(subEnt);
                for (JsonNode subNode : value) {
                    subList.add(toBoData(subEnt, subNode));
                }
                continue;
            }
            throw new BaseException("实体【" + ent.getName() + "】没有属性：" + key);
        }
        // An empty-string id is treated as absent, so saveBoData inserts the row under a generated
        // key.
        if (StringUtil.isEmpty(data.getId())) {
            data.setId(null);
        }
        return data;
    }

    /**
     * Numbers keep the Number type Jackson parsed them as, and booleans stay booleans. Other
     * scalars become text, and objects or arrays are stored as their JSON text, e.g. {"a":1}.
     */
    private Object toValue(JsonNode value) {
        if (value == null || value.isNull()) {
            return null;
        }
        if (value.isNumber()) {
            return value.numberValue();
        }
        if (value.isBoolean()) {
            return value.booleanValue();
        }
        if (value.isValueNode()) {
            return value.asText();
        }
        return value.toString();
    }

    /**
     * 有ID且该行存在时更新，否则新增（没有ID时生成）；提交了某子实体的行时，先删除该行原有的该子实体的行再逐行保存
     */
    private void saveBoData(BoData data, String parentId) {
        BoEnt ent = data.getBoEnt();
        String pk = ent.getPkKey();
        // A copy, so the foreign key added below stays out of the BoData values.
        Map<String, Object> row = new LinkedHashMap<>(data.getValues());
        if (parentId != null) {
            // parentId is null only for the top-level row; child rows get the parent's key in
            // their foreign key column.
            row.put(getFkKey(ent), parentId);
        }
        // An id that is given but matches no row is inserted under that same id, not rejected.
        boolean exists = data.getId() != null
                && !boDataDao.selectIds(ent.getTableName(), pk, pk, Collections.singletonList(data.getId())).isEmpty();
        if (exists) {
            // A row with no columns to change, e.g. only an id and sub_ arrays, skips the update
            // but still saves its children.
            if (!row.isEmpty()) {
                boDataDao.updateRow(ent.getTableName(), row, pk, data.getId());
            }
        } else {
            if (data.getId() == null) {
                // Generated before the insert so the children below can use it as their foreign
                // key and saveBo can return it.
                data.setId(UniqueIdUtil.getSuid());
            }
            Map<String, Object> insertRow = new LinkedHashMap<>();
            // Key column first, then the values in JSON order.
            insertRow.put(pk, data.getId());
            insertRow.putAll(row);
            boDataDao.insertRow(ent.getTableName(), insertRow);
        }
        for (Map.Entry<BoEnt, List<BoData>> sub : data.getSubData().entrySet()) {
            // Replace, not merge: the existing rows of this child entity under this parent, and
            // their descendants, are deleted before the submitted rows are saved, so rows not
            // resubmitted are gone. Child entities absent from the JSON keep their rows, and a
            // newly inserted parent has none, so the delete is skipped.
            if (exists) {
                deleteByParent(sub.getKey(), Collections.singletonList(data.getId()));
            }
            for (BoData subData : sub.getValue()) {
                // A child row sent with its old id is reinserted under that id, since the delete
                // above already removed it and the existence check then fails.
                saveBoData(subData, data.getId());
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> deleteBo(String ids, String boAlias) {
        BoDef boDef = getByAlias(boAlias);
        if (boDef == null || boDef.getBoEnt() == null) {
            return new CommonResult<>(false, "业务对象【" + boAlias + "】不存在");
        }
        // For ids " a, ,b" this gives [a, b]: pieces are trimmed and empty ones dropped.
        List<String> idList = Arrays.stream(StringUtil.isEmpty(ids) ? new String[0] : ids.split(","))
                .map(String::trim).filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        if (idList.isEmpty()) {
            return new CommonResult<>(false, "请指定要删除的数据ID");
        }
        BoEnt mainEnt = boDef.getBoEnt();
        // Children first, then the main rows, so no child row is left pointing at a deleted
        // parent. Ids that match no main row delete nothing.
        for (BoEnt subEnt : mainEnt.getChildEntList()) {
            deleteByParent(subEnt, idList);
        }
        boDataDao.deleteRows(mainEnt.getTableName(), mainEnt.getPkKey(), idList);
        return new CommonResult<>(true, "删除成功");
    }

    /**
     * 删除外键属于 parentIds 的行，及其下各级子实体的行
     */
    private void deleteByParent(BoEnt ent, List<String> parentIds) {
        // Descendant keys are looked up only when the entity has children, which saves a query for
        // leaf entities.
        if (!ent.getChildEntList().isEmpty()) {
            // Keys of this entity's rows under the given parents become the parent ids one level
            // down. For example, deleting order o1 collects its item rows i1 and i2 and then
            // deletes their own children by the foreign key values i1 and i2.
            List<String> ids = boDataDao.selectIds(ent.getTableName(), ent.getPkKey(), getFkKey(ent), parentIds);
            if (!ids.isEmpty()) {
                for (BoEnt subEnt : ent.getChildEntList()) {
                    deleteByParent(subEnt, ids);
                }
            }
        }
        // This entity's rows are removed by foreign key, after their descendants.
        boDataDao.deleteRows(ent.getTableName(), getFkKey(ent), parentIds);
    }

    /**
     * Falls back to REF_ID_ when fk is null or empty.
     */
    private String getFkKey(BoEnt ent) {
        return StringUtil.isEmpty(ent.getFk()) ? BoEnt.FK_NAME : ent.getFk();
    }

    @Override
    public PageList<Map<String, Object>> listJsonByAlias(String boAlias, String boEntName, QueryFilter<BoDef> queryFilter) {
        BoDef boDef = getByAlias(boAlias);
        if (boDef == null || boDef.getBoEnt() == null) {
            throw new BaseException("业务对象【" + boAlias + "】不存在");
        }
        // The search starts at the main entity, so an entity not attached under it cannot be
        // queried by name.
        BoEnt ent = findEnt(boDef.getBoEnt(), boEntName);
        if (ent == null) {
            throw new BaseException("业务对象【" + boAlias + "】没有实体：" + boEntName);
        }
        return listJson(ent, queryFilter);
    }

    @Override
    public PageList<Map<String, Object>> listJson(BoEnt ent, QueryFilter<BoDef> queryFilter) {
        // 条件与排序中的属性名换成列名，id 换成主键列
        for (QueryField field : queryFilter.getQuerys()) {
            // The filter is changed in place, so after the call its fields and sorters hold column
            // names.
            field.setProperty(toColumn(ent, field.getProperty()));
        }
        for (FieldSort sort : queryFilter.getSorter()) {
            sort.setProperty(toColumn(ent, sort.getProperty()));
        }
        return new PageList<>(boDataDao.queryRows(convert2IPage(queryFilter.getPageBean()), ent.getTableName(),
                convert2Wrapper(queryFilter, null)));
    }

    /**
     * Depth-first: the entity itself, then each child subtree in order. The first case-insensitive
     * name match wins, and an entity with a null name never matches.
     */
    private BoEnt findEnt(BoEnt ent, String name) {
        if (ent.getName() != null && ent.getName().equalsIgnoreCase(name)) {
            return ent;
        }
        for (BoEnt subEnt : ent.getChildEntList()) {
            BoEnt found = findEnt(subEnt, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Maps id to the key column and an attribute name to its field name. Any other property passes
     * through unchanged, so a raw column name also works.
     */
    private String toColumn(BoEnt ent, String property) {
        if ("id".equalsIgnoreCase(property)) {
            return ent.getPkKey();
        }
        return ent.getBoAttrList().stream().filter(a -> a.getName().equalsIgnoreCase(property))
                .map(BoAttribute::getFieldName).findFirst().orElse(property);
    }

    @Override
    public RemoveBoDefVO checkRelation(String[] ids) {
        RemoveBoDefVO vo = new RemoveBoDefVO();
        for (String id : ids) {
            BoDef boDef = getByDefId(id);
            // An id that matches no definition counts as failed but gets no refMap entry.
            if (boDef == null) {
                vo.setCountFailed(vo.getCountFailed() + 1);
                continue;
            }
            // 其他定义中以本定义的实体表为实体表的
            Map<String, BoDef> refs = new LinkedHashMap<>();
            for (BoEnt ent : boDef.getEnts()) {
                if (StringUtil.isEmpty(ent.getTableName())) {
                    continue;
                }
                for (BoEnt other : boEntManager.getByTableName(ent.getTableName())) {
                    // Entities of the same definition are skipped, and each other definition is
                    // fetched once even when it shares several tables. For example, if definitions
                    // A and B both use table t, checking A puts B in refs, so A is not removable.
                    if (!id.equals(other.getDefId()) && !refs.containsKey(other.getDefId())) {
                        BoDef otherDef = this.get(other.getDefId());
                        // A matching entity whose definition no longer exists is ignored.
                        if (otherDef != null) {
                            refs.put(otherDef.getId(), otherDef);
                        }
                    }
                }
            }
            if (refs.isEmpty()) {
                vo.setCountSuccess(vo.getCountSuccess() + 1);
                vo.getIdCanRemove().add(id);
            } else {
                vo.setCountFailed(vo.getCountFailed() + 1);
                vo.getRefMap().put(id, new ArrayList<>(refs.values()));
            }
        }
        return vo;
    }

    /**
     * 本服务只存表单模板，没有表单定义，故没有绑定业务对象的表单
     */
    @Override
    public List<Map<String, String>> getFormDifinitionData(String defId) {
        return new ArrayList<>();
    }

    @Override
    public List<Map<String, String>> getDefinitionTemplateData(String defId) {
        return baseMapper.getDefinitionTemplateData(defId);
    }

    /**
     * 同时删除定义的实体及属性
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeByIds(String... ids) {
        // Null or empty input returns before anything is deleted.
        if (ids == null || ids.length == 0) {
            return;
        }
        for (String id : ids) {
            // Entities and attributes of each definition are removed within the same transaction
            // as the definitions; rows in the entity tables themselves are not touched here.
            removeEnts(id);
        }
        super.removeByIds(ids);
    }

    private void removeEnts(String defId) {
        List<BoEnt> ents = boEntManager.getByDefId(defId);
        if (!ents.isEmpty()) {
            List<String> entIds = ents.stream().map(BoEnt::getId).collect(Collectors.toList());
            // Attributes before entities, each removed in one batch per definition.
            boAttributeManager.remove(Wrappers.<BoAttribute>lambdaQuery().in(BoAttribute::getEntId, entIds));
            boEntManager.removeByIds(entIds.toArray(new String[0]));
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String saveFormData(String json) throws IOException {
        BoDef boDef = JsonUtil.toBean(json, BoDef.class);
        // An id that is set but unknown is treated as new and goes through create.
        if (StringUtil.isNotEmpty(boDef.getId()) && this.get(boDef.getId()) != null) {
            // The old entities and attributes are removed, not merged; the posted ones are then
            // inserted again by saveEnt.
            removeEnts(boDef.getId());
            this.update(boDef);
        } else {
            this.create(boDef);
        }
        List<BoEnt> ents = boDef.getEnts() == null ? new ArrayList<>() : boDef.getEnts();
        // Only the first entity typed main, in any case, is the root. Any other main-typed entity
        // is saved as its child.
        BoEnt mainEnt = ents.stream().filter(ent -> "main".equalsIgnoreCase(ent.getType())).findFirst().orElse(null);
        if (mainEnt != null) {
            // Saved first, so its id exists before the other entities use it as parentId.
            saveEnt(boDef.getId(), null, mainEnt, 0);
        }
        // With no main entity, every entity is saved as a root with a null parentId, and loadEnts
        // then takes the first in list order as main.
        int sn = 1;
        for (BoEnt ent : ents) {
            if (ent != mainEnt) {
                saveEnt(boDef.getId(), mainEnt == null ? null : mainEnt.getId(), ent, sn++);
            }
        }
        return boDef.getId();
    }

    /**
     * Saves the entity first, then its attributes numbered from 0 in list order, then its children
     * numbered from 0, recursing to any depth. Posted defId, parentId and sn values are
     * overwritten.
     */
    private void saveEnt(String defId, String parentId, BoEnt ent, int sn) {
        ent.setDefId(defId);
        ent.setParentId(parentId);
        ent.setSn(sn);
        boEntManager.create(ent);
        int attrSn = 0;
        for (BoAttribute attr : ent.getBoAttrList() == null ? new ArrayList<BoAttribute>() : ent.getBoAttrList()) {
            attr.setEntId(ent.getId());
            attr.setSn(attrSn++);
            boAttributeManager.create(attr);
        }
        int childSn = 0;
        for (BoEnt child : ent.getChildren() == null ? new ArrayList<BoEnt>() : ent.getChildren()) {
            saveEnt(defId, ent.getId(), child, childSn++);
        }
    }
}
