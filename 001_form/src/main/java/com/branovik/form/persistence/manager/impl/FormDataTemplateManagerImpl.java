/*
 * Looks up business data templates by alias and turns one template into paged rows.
 * getBpmDataTemplateInfo copies a template into a response object and attaches its display fields
 * when asked. getList resolves the template's BO definition and queries its main entity with the
 * caller's paging, conditions and sort, or the template's own sort when the caller sends none. It
 * then reshapes each row into the id plus the display fields. Drafts are saved through the draft
 * manager.
 */
package com.branovik.form.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.model.BoAttribute;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.form.model.DisplayField;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.model.FormDataTemplateDraft;
import com.branovik.form.param.BpmDataTemplateInfoVo;
import com.branovik.form.param.DataTemplateQueryVo;
import com.branovik.form.persistence.dao.FormDataTemplateDao;
import com.branovik.form.persistence.manager.FormDataTemplateDraftManager;
import com.branovik.form.persistence.manager.FormDataTemplateManager;
import com.branovik.form.service.DataTemplateSettingService;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述：业务数据模板 处理实现
 */
@Service
public class FormDataTemplateManagerImpl extends BaseManagerImpl<FormDataTemplateDao, FormDataTemplate> implements FormDataTemplateManager {

    @Autowired
    FormDataTemplateDraftManager formDataTemplateDraftManager;
    @Autowired
    DataTemplateSettingService dataTemplateSettingService;
    @Autowired
    BoDefManager boDefManager;

    @Override
    public FormDataTemplate getByAlias(String alias) {
        // With false, getOne returns the first match instead of throwing when several templates
        // share an alias; no match gives null.
        return this.getOne(Wrappers.<FormDataTemplate>lambdaQuery().eq(FormDataTemplate::getAlias, alias), false);
    }

    /**
     * The template is found by its alias; the display fields are added only when asked for.
     */
    @Override
    public CommonResult<BpmDataTemplateInfoVo> getBpmDataTemplateInfo(String alias, Optional<Boolean> needDisplayFileds) throws IOException {
        FormDataTemplate template = getByAlias(alias);
        if (template == null) {
            return new CommonResult<>(false, String.format("查无别名[%s]对应的业务数据模板", alias));
        }
        BpmDataTemplateInfoVo info = new BpmDataTemplateInfoVo();
        // Spring copies the same-named properties from the stored template into the response
        // object.
        BeanUtils.copyProperties(template, info);
        // An empty Optional counts as false, so the display fields are skipped.
        if (needDisplayFileds.orElse(false)) {
            info.setDisplayFields(dataTemplateSettingService.getDisplayFields(template));
        }
        return new CommonResult<>(true, null, info);
    }

    /**
     * The rows of the template's BO main entity, under the posted conditions (by display field name),
     * the posted sort or else the template's sort setting, and the posted page. Each row carries the
     * id and the display fields, keyed by their names.
     */
    @Override
    public Optional<PageList<Map<String, Object>>> getList(FormDataTemplate template, DataTemplateQueryVo queryVo, boolean summary) throws IOException {
        if (template == null) {
            throw new BaseException("业务数据模板不存在");
        }
        BoDef boDef = boDefManager.getByAlias(template.getBoDefAlias());
        if (boDef == null || boDef.getBoEnt() == null) {
            throw new BaseException(String.format("查无别名[%s]对应的建模", template.getBoDefAlias()));
        }
        BoEnt mainEnt = boDef.getBoEnt();
        List<DisplayField> displayFields = dataTemplateSettingService.getDisplayFields(template);

        QueryFilter<BoDef> filter = QueryFilter.build();
        // The request's page, conditions and sorter are carried over unchanged.
        filter.setPageBean(queryVo.getPageBean());
        filter.setQuerys(queryVo.getQuerys());
        filter.setSorter(queryVo.getSorter());
        JsonNode sortFields = JsonUtil.toJsonNode(template.getSortField());
        // The template's sort applies only when the request sends none. A missing sort value
        // defaults to ASC, and any value is upper-cased before Direction.valueOf, which throws for
        // a name that is not one of its constants.
        if (filter.getSorter().isEmpty() && sortFields != null) {
            for (JsonNode sortField : sortFields) {
                filter.getSorter().add(new FieldSort(JsonUtil.getString(sortField, "name"),
                        Direction.valueOf(JsonUtil.getString(sortField, "sort", "ASC").toUpperCase())));
            }
        }
        PageList<Map<String, Object>> pageList = boDefManager.listJson(mainEnt, filter);

        // Columns are resolved once, before the rows are walked; the LinkedHashMap keeps the
        // display order, so every row lists its fields in that order after the id.
        Map<String, String> columns = new LinkedHashMap<>();
        for (DisplayField field : displayFields) {
            columns.put(field.getName(), getColumn(mainEnt, field));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : pageList.getRows()) {
            Map<String, Object> data = new LinkedHashMap<>();
            // Values are read from the row ignoring case, both for the primary key and for each
            // column.
            data.put("id", MapUtil.getIgnoreCase(row, mainEnt.getPkKey()));
            columns.forEach((name, column) -> data.put(name, MapUtil.getIgnoreCase(row, column)));
            rows.add(data);
        }
        // The reshaped maps replace the raw rows in the same page object.
        pageList.setRows(rows);
        return Optional.of(pageList);
    }

    /**
     * The column of a display field: its oldTableField when set, else the column of the attribute of that name.
     */
    private String getColumn(BoEnt ent, DisplayField field) {
        if (StringUtil.isNotEmpty(field.getOldTableField())) {
            return field.getOldTableField();
        }
        // Attribute names match case-insensitively; when nothing matches, the field name itself is
        // used as the column.
        for (BoAttribute attribute : ent.getBoAttrList()) {
            if (attribute.getName().equalsIgnoreCase(field.getName())) {
                return attribute.getFieldName();
            }
        }
        return field.getName();
    }

    @Override
    public void boSaveDraft(FormDataTemplateDraft dataTemplateDraft) {
        if (StringUtil.isEmpty(dataTemplateDraft.getId())) {
            formDataTemplateDraftManager.create(dataTemplateDraft);
        } else {
            formDataTemplateDraftManager.update(dataTemplateDraft);
        }
    }
}
