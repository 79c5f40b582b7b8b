/*
 * Exports and imports custom query definitions as one component type of the form import/export
 * flow. Export loads the stored queries matching the given aliases and passes them to the
 * inherited handleExportContent. importCheck and importData both parse a JSON array of queries
 * stored in the content map under getKey(). importCheck only reports the queries the manager
 * flags, while importData stores them under the portal's default query category.
 */
package com.branovik.form.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.model.ImportCheckResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.form.enums.ComponentType;
import com.branovik.form.model.CustomQuery;
import com.branovik.form.persistence.manager.CustomQueryManager;
import com.branovik.form.service.FormComponentIOService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomQueryIOService implements FormComponentIOService {

    @Resource
    CustomQueryManager customQueryManager;

    @Resource
    PortalFeignService portalFeignService;

    /**
     * Group key and type key sent to the portal to find the category that imported queries are
     * filed under.
     */
    private final static String GROUP_KEY = "Query_TYPE";

    private final static String TYPE_KEY = "default";

    @Override
    public ComponentType getType() {
        return ComponentType.CUSTOM_QUERY;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // The alias is read from the path customQuery.alias, and the empty lambda passed as the
        // last argument does nothing.
        return JsonUtil.getStrByPath(options, "customQuery.alias", x -> {
        });
    }

    /*
     * 获取导出内容
     */
    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        // An IN condition over all the aliases fetches every match in one query; an alias with no
        // stored query adds no row.
        LambdaQueryWrapper<CustomQuery> queryWrapper = Wrappers.<CustomQuery>lambdaQuery().in(CustomQuery::getAlias, Arrays.asList(alias));
        List<CustomQuery> customQueries = customQueryManager.list(queryWrapper);
        return handleExportContent(customQueries);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        List<ImportCheckResult> importCheckResult = new ArrayList<>();
        String exportInfo = map.get(getKey());
        // A missing or empty payload means this type has nothing to import, so the check returns
        // an empty list.
        if (StringUtil.isEmpty(exportInfo)) {
            return importCheckResult;
        }
        List<CustomQuery> customQueries = JsonUtil.toBean(exportInfo, new TypeReference<List<CustomQuery>>() {
        });

        // For each query the manager passes back, one result flagged true is added, labelled
        // "关联查询" and carrying the query name.
        customQueryManager.importCheck(customQueries, (customQuery) -> {
            importCheckResult.add(new ImportCheckResult(true, "关联查询", customQuery.getName()));
        });

        return importCheckResult;
    }

    @Override
    public void importData(Map<String, String> map, String importId) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            return;
        }
        List<CustomQuery> customQueries = JsonUtil.toBean(exportInfo, new TypeReference<List<CustomQuery>>() {
        });

        // The default category is looked up before anything is written, so a missing category
        // throws and no query is stored.
        ObjectNode typeObj = portalFeignService.getSysTypeByType(GROUP_KEY, TYPE_KEY);

        if (BeanUtils.isEmpty(typeObj)) {
            throw new BaseException("关联查询不存在默认分类");
        }

        // The category id is taken from the "id" field of the returned type node.
        customQueryManager.importData(customQueries, importId, JsonUtil.getString(typeObj, "id"), true);
    }


}
