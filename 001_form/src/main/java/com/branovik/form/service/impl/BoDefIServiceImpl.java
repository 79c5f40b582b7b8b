/*
 * Serves business-object definitions to the form module: it lists the main, sub and grandchild
 * entities of one or more definitions as JSON for form generation, deletes definitions after
 * relation and binding checks, and saves definitions from JSON. Saving runs validateBoAttr, then
 * saveModifyLog, which diffs the incoming entity tree against the stored one and records the
 * change text, and only then saveFormData. Deletion goes from the manager's relation check to
 * removeBoDefDetails, which refuses when forms or templates are bound. getCheckRelationMsg turns
 * both outcomes into a message joined with <br>.
 */
package com.branovik.form.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.SQLUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.instance.BoDataRecordHandler;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.bo.util.BoUtil;
import com.branovik.bo.vo.RemoveBoDefVO;
import com.branovik.form.service.BoDefIService;
import com.branovik.form.util.GenerateExpandUtil;

import io.seata.spring.annotation.GlobalTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：主数据服务接口
 * </pre>
 */
@Service
public class BoDefIServiceImpl implements BoDefIService {
    /**
     * Both this field and boDefManager hold a BoDefManager; the methods below call either one for
     * reads and writes.
     */
    @Autowired
    BoDefManager baseService;

    @Resource
    BoDefManager boDefManager;
    @Resource
    BoDataRecordHandler boDataRecordHandler;

    /**
     * Walks each comma-separated definition id depth-first, emitting its main entity, then every
     * child as sub followed by that child's own children as sun. The hasSub and hasSun flags turn
     * true once any definition has such a level. For ids "a,b" where a has one child with two
     * children, entList is main, sub, sun, sun, then b's main. Empty ids give an empty list with
     * both flags false, and an empty isMobile counts as false.
     */
    @Override
    public ObjectNode getSubEntInfo(String ids, Optional<Boolean> isMobile) {
        ObjectNode infoNode = JsonUtil.getMapper().createObjectNode();
        boolean hasSub = false;
        boolean hasSun = false;
        ArrayNode entArray = JsonUtil.getMapper().createArrayNode();
        if (StringUtil.isNotEmpty(ids)) {
            String[] idArray = ids.split(",");
            for (String id : idArray) {
                BoDef def = baseService.getByDefId(id);
                BoEnt mainEnt = def.getBoEnt();
                entArray.add(getEntNode(mainEnt.getId(), mainEnt.getName(), mainEnt.getDesc(), "main", isMobile.orElse(false)));
                List<BoEnt> subEnts = mainEnt.getChildEntList();
                if (BeanUtils.isNotEmpty(subEnts)) {
                    hasSub = true;
                    for (BoEnt boEnt : subEnts) {
                        entArray.add(getEntNode(boEnt.getId(), boEnt.getName(), boEnt.getDesc(), "sub", isMobile.orElse(false)));
                        List<BoEnt> sunEnts = boEnt.getChildEntList();
                        if (BeanUtils.isNotEmpty(sunEnts)) {
                            hasSun = true;
                            for (BoEnt sunEnt : sunEnts) {
                                entArray.add(getEntNode(sunEnt.getId(), sunEnt.getName(), sunEnt.getDesc(), "sun", isMobile.orElse(false)));
                            }
                        }
                    }
                }
            }
        }
        infoNode.put("hasSub", hasSub);
        infoNode.put("hasSun", hasSun);
        infoNode.set("entList", entArray);
        return infoNode;
    }

    /**
     * checkRelation splits the ids into those free of external references and those blocked, and
     * the detail deletion runs only when at least one is free. The result succeeds when nothing
     * failed, and fails when errors plus blocked ids reach the number of ids given; otherwise it
     * succeeds but carries the message. With 3 ids, 1 blocked and 1 bound to a form,
     * removeBoDefDetails returns 2 messages for that id, so 2 + 1 = 3 and the call fails.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> batchRemove(String[] ids) {
        RemoveBoDefVO removeBoDefVO = this.boDefManager.checkRelation(ids);
        if (removeBoDefVO.getCountSuccess() > 0 && !CollUtil.isEmpty(removeBoDefVO.getIdCanRemove())) {
            List<String> errList = removeBoDefDetails(removeBoDefVO.getIdCanRemove().toArray(new String[0]));
            if (errList.size() == 0 && removeBoDefVO.getCountFailed() <= 0) {
                return new CommonResult(true, "删除成功");
            } else if (errList.size() + removeBoDefVO.getCountFailed() >= ids.length) {
                return new CommonResult(false, getCheckRelationMsg(removeBoDefVO, errList));
            } else {
                return new CommonResult(true, getCheckRelationMsg(removeBoDefVO, errList));
            }
        } else {
            return new CommonResult(false, getCheckRelationMsg(removeBoDefVO, null));
        }
    }

    /**
     * A null or empty errList means only the relation check failed, so just the blocked count is
     * reported; otherwise the detail errors are listed. Source definitions named in refMap are
     * loaded in one query. Each entry whose source was found adds a line with the source's
     * description and the descriptions of the definitions referencing it.
     */
    private String getCheckRelationMsg(RemoveBoDefVO removeBoDefVO, List<String> errList) {
        StringBuilder msg = new StringBuilder();
        if (CollUtil.isEmpty(errList)) {
            msg.append(String.format("%s个不允许删除! <br>", removeBoDefVO.getCountFailed()));
        } else {
            msg.append(String.format("%s个删除失败,分别为：%s <br>", errList.size(), StringUtil.join(errList, ",")));
        }
        if (removeBoDefVO.getRefMap() != null && !removeBoDefVO.getRefMap().isEmpty()) {
            msg.append("以下为外部表已被其他建模引用详情，请先删除以下引用关系：<br>");
            List<BoDef> listSource = this.boDefManager.list(Wrappers.<BoDef>lambdaQuery()
                    .in(BoDef::getId, removeBoDefVO.getRefMap().keySet()));

            for (Map.Entry<String, List<BoDef>> entry : removeBoDefVO.getRefMap().entrySet()) {
                String sourceId = entry.getKey();
                List<BoDef> boDefsRel = entry.getValue();
                BoDef sourceBoDef = listSource.stream().filter(item -> item.getId().equals(sourceId)).findFirst()
                        .orElse(null);
                if (sourceBoDef != null) {
                    String rels = boDefsRel.stream().map(BoDef::getDescription).collect(Collectors.joining(", "));
                    msg.append(String.format("建模【%s】对应引用关系：%s<br>", sourceBoDef.getDescription(), rels));
                }
            }
        }
        return msg.toString();
    }

    /**
     * A failed validation is returned as is, with nothing logged or saved. saveModifyLog reads the
     * stored definition as the old side of its diff, so it runs before saveFormData. Both steps
     * share the local and the global transaction and roll back on any exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @GlobalTransactional(rollbackFor = Exception.class)
    public CommonResult<String> createTableForm(String json, String action) throws Exception {
        CommonResult<String> vresult = validateBoAttr(json);
        if (!vresult.getState()) {
            return vresult;
        }
        saveModifyLog(json, action);
        String defId = baseService.saveFormData(json);
        return new CommonResult(true, defId);
    }

    /**
     * An incoming definition without an id is logged as new. Otherwise the stored tree is
     * flattened through getChildEntList. In the incoming JSON, the entity typed main must exist,
     * or get throws; it receives every other entity as its children before flattening. Both sides
     * are thus flat lists for generateModifyContent, and the text is recorded under the definition
     * alias with the given action.
     */
    private void saveModifyLog(String json, String action) throws IOException {
        BoDef newBoDef = JsonUtil.toBean(json, BoDef.class);
        // 生成操作内容
        StringBuilder content = new StringBuilder();
        // 新增
        if (StringUtil.isEmpty(newBoDef.getId())) {
            content.append(String.format("建模【%s】新增;\n", newBoDef.getDescription()));
        } else {
            BoDef oldBoDef = this.boDefManager.getByDefId(newBoDef.getId());
            List<BoEnt> oldEnts = BoUtil.boTree2List(Collections.singletonList(oldBoDef.getBoEnt()), BoEnt::getChildEntList);
            BoEnt newEnt = newBoDef.getEnts().stream().filter(ent -> {
                return "main".equalsIgnoreCase(ent.getType());
            }).findFirst().get();
            List<BoEnt> subEnts = newBoDef.getEnts().stream().filter(ent -> {
                return !newEnt.getId().equalsIgnoreCase(ent.getId());
            }).collect(Collectors.toList());
            newEnt.setChildren(subEnts);
            List<BoEnt> newEnts = BoUtil.boTree2List(Collections.singletonList(newEnt), BoEnt::getChildren);
            content.append(generateModifyContent(newEnts, oldEnts));
        }
        boDataRecordHandler.saveShowRecord(newBoDef.getAlias(), content.toString(), action);
    }

    private String generateModifyContent(List<BoEnt> newEnts, List<BoEnt> oldEnts) {
        StringBuilder content = new StringBuilder();
        // Entities are matched by name; if the stored side has two with the same name, the first
        // one is kept.
        Map<String, BoEnt> oldEntMap = oldEnts.stream().collect(Collectors.toMap(BoEnt::getName, ent -> ent, (k1, k2) -> k1));
        // The three lambdas write the added, changed and removed entity messages; the changed one
        // repeats the same name-keyed comparison on attributes.
        BeanUtils.compareListChange(newEnts, oldEntMap, BoEnt::getName, t -> {
            content.append(String.format("新增实体【%s】;\n", t.getDesc()));
        }, (old, t) -> {
            List<String> contentList = new ArrayList<>();
            Map<String, BoAttribute> attrFieldMap = old.getBoAttrList().stream().collect(Collectors.toMap(BoAttribute::getName, ent -> ent, (k1, k2) -> k1));
            BeanUtils.compareListChange(t.getBoAttrList(), attrFieldMap, BoAttribute::getName, b -> {
                contentList.add(String.format("新增【%s】字段", b.getDesc()));
            }, (oldB, b) -> {
                StringBuilder change = new StringBuilder();
                if (!StringUtil.equals(oldB.getDesc(), b.getDesc())) {
                    change.append(String.format("注释由【%s】修改为【%s】;", oldB.getDesc(), b.getDesc()));
                }
                if (!StringUtil.equals(oldB.getDataType(), b.getDataType())) {
                    change.append(String.format("字段类型由【%s】修改为【%s】;", oldB.getDataType(), b.getDataType()));
                }
                if (!StringUtil.equals(oldB.getName(), b.getName())) {
                    change.append(String.format("字段名称由【%s】修改为【%s】;", oldB.getName(), b.getName()));
                }
                if (!StringUtil.equals(oldB.getFormat(), b.getFormat())) {
                    change.append(String.format("字段格式由【%s】修改为【%s】;", oldB.getFormat(), b.getFormat()));
                }
                if (!StringUtil.equals(oldB.getDefaultValue(), b.getDefaultValue())) {
                    change.append(String.format("字段默认值由【%s】修改为【%s】;", oldB.getDefaultValue(), b.getDefaultValue()));
                }
                if (oldB.getAttrLength() != b.getAttrLength()) {
                    change.append(String.format("字段长度由【%s】修改为【%s】;", oldB.getAttrLength(), b.getAttrLength()));
                }
                if (oldB.getIsRequired() != b.getIsRequired()) {
                    // isRequired 1 shows as 是 and any other value as 否, so a change from 0 to 1
                    // reads 由【否】修改为【是】.
                    change.append(String.format("字段必填项由【%s】修改为【%s】;", oldB.getIsRequired() == 1 ? "是" : "否", b.getIsRequired() == 1 ? "是" : "否"));
                }
                // An attribute gets a line only if some compared property differs. For example, a
                // comment changed from 年龄 to 年龄(岁) gives 修改【年龄(岁)】字段:注释由【年龄】修改为【年龄(岁)】;.
                if (StringUtil.isNotEmpty(change.toString()))
                    contentList.add(String.format("修改【%s】字段:%s", b.getDesc(), change));
            }, b -> {
                contentList.add(String.format("删除【%s】字段", b.getDesc()));
            });
            // An entity whose attributes produced no message is left out of the log entirely.
            if (!contentList.isEmpty()) {
                content.append(String.format("修改实体【%s】:", t.getDesc()));
                content.append(String.join(",", contentList));
                content.append("\n");
            }
        }, t -> {
            content.append(String.format("删除实体【%s】;\n", t.getDesc()));
        });
        return content.toString();
    }

    /**
     * Callers pass the entity name as alias and its desc as name. Only the main entity uses the
     * grid layout and the others use the table layout; mobile forms get one column instead of two.
     */
    private ObjectNode getEntNode(String id, String alias, String name, String type, boolean isMobile) {
        ObjectNode entNode = JsonUtil.getMapper().createObjectNode();
        entNode.put("id", id);
        entNode.put("alias", alias);
        entNode.put("name", name);
        entNode.put("type", type);
        entNode.put("template", "main".equals(type) ? GenerateExpandUtil.LAYOUT_GRID : GenerateExpandUtil.LAYOUT_TABLE);
        entNode.put("column", isMobile ? 1 : 2);
        return entNode;
    }

    /**
     * Each id is checked for bound forms and form templates. A bound id adds two messages, one per
     * kind, even when only one kind is bound. Records and rows are deleted only when no id in the
     * batch is bound, so a single bound id keeps every other id in the call from being removed as
     * well.
     */
    private List<String> removeBoDefDetails(String... ids) {
        List<String> delIdList = new ArrayList<>();
        List<String> errList = new ArrayList<>();
        List<String> boList = new ArrayList<>();
        for (String id : ids) {
            List<Map<String, String>> formDifinitionData = this.boDefManager.getFormDifinitionData(id);
            List<Map<String, String>> definitionTemplateData = this.boDefManager.getDefinitionTemplateData(id);

            BoDef bo = baseService.get(id);
            if (formDifinitionData.size() == 0 && definitionTemplateData.size() == 0) {
                // 未绑定表单可以删除
                delIdList.add(id);
                boList.add(bo.getAlias());
            } else {
                // 输出提示
                errList.add(validateExist(formDifinitionData, bo, "表单"));
                errList.add(validateExist(definitionTemplateData, bo, "表单模板"));
            }
        }
        String[] delIds = delIdList.toArray(new String[]{});

        if (errList.size() == 0) {
            boDataRecordHandler.deleteShowRecord(boList);
            baseService.removeByIds(delIds);
            return errList;
        }
        return errList;
    }

    /**
     * The keys form_type_ and name_ are read case-insensitively. pc becomes PC:, mobile becomes
     * 手机:, and any other type leaves the name without a prefix, e.g. 【订单】已绑定表单：PC:订单表单,手机:订单移动.
     */
    private String validateExist(List<Map<String, String>> data, BoDef bo, String formType) {
        List<String> formNameList = new ArrayList<>();
        for (Map<String, String> bpmFormDef : data) {
            String type = (String) MapUtil.getIgnoreCase(bpmFormDef, "form_type_");
            String name = (String) MapUtil.getIgnoreCase(bpmFormDef, "name_");
            String typeName = "";
            if ("pc".equals(type)) {
                typeName = "PC";
            }
            if ("mobile".equals(type)) {
                typeName = "手机";
            }
            formNameList.add((StringUtil.isNotEmpty(typeName) ? typeName + ":" : "") + name);
        }
        return "【" + bo.getDescription() + "】已绑定" + formType + "：" + StringUtil.join(formNameList, ",");
    }

    /**
     * 保存数据进行校验是否重复
     * @param json 需要校验的数据
     * @return 校验结果
     */
    private CommonResult<String> validateBoAttr(String json) {
        try {
            JsonNode jsonObj = JsonUtil.toJsonNode(json);
            String dbType = SQLUtil.getDbType();
            // Only the first problem found is returned. Names must be unique within one entity,
            // since each entity starts a fresh set, but may repeat across entities. On Oracle,
            // names over 28 characters are also rejected.
            if (jsonObj.has("ents")) {
                ArrayNode entArray = (ArrayNode) jsonObj.get("ents");
                for (JsonNode entNode : entArray) {
                    if (entNode.has("attributeList")) {
                        // A relation of main labels the entity 主 in the message; any other value
                        // labels it 子.
                        String type = "main".equals(entNode.get("relation").asText()) ? "主" : "子";
                        ArrayNode attrArray = (ArrayNode) entNode.get("attributeList");
                        Set<String> attrSet = new HashSet();

                        for (JsonNode attrNode : attrArray) {
                            String name = attrNode.get("name").asText();
                            if (dbType.equals("oracle")) {
                                int length = name.length();
                                if (length > 28) {
                                    return new CommonResult(false, "字段名称长度不能超过28！", "");
                                }
                            }
                            if (attrSet.contains(name)) {
                                String entName = entNode.get("desc").asText();
                                return new CommonResult(false, type + "实体【" + entName + "（" + entNode.get("name").asText() + "）" + "】中的字段名：" + name + " 重复，请检查修改后再保存。");
                            }
                            attrSet.add(name);
                        }
                    }
                    // Grandchild entities under children get the duplicate check only, with no
                    // Oracle length limit.
                    if (entNode.has("children")) {
                        ArrayNode childrens = (ArrayNode) entNode.get("children");
                        if (BeanUtils.isNotEmpty(childrens)) {
                            for (JsonNode sunEntNode : childrens) {
                                if (sunEntNode.has("attributeList")) {
                                    ArrayNode attrArray = (ArrayNode) sunEntNode.get("attributeList");
                                    Set<String> attrSet2 = new HashSet();
                                    for (JsonNode attrNode : attrArray) {
                                        String name = attrNode.get("name").asText();
                                        if (attrSet2.contains(name)) {
                                            String entName = sunEntNode.get("desc").asText();
                                            return new CommonResult(false, "孙实体【" + entName + "（" + sunEntNode.get("name").asText() + "）" + "】中的字段名：" + name + " 重复，请检查修改后再保存。");
                                        }
                                        attrSet2.add(name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Only an IOException from parsing is turned into a failed result; other exceptions
            // propagate to the caller.
            return new CommonResult(false, "保存数据校验不通过：" + e.getMessage());
        }
        return new CommonResult(true, "校验通过");
    }

}
