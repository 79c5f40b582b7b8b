/*
 * Exports and imports custom dialog definitions as one component type of the form import/export
 * flow. Export loads the stored dialogs matching the given aliases and passes them to the
 * inherited handleExportContent. importCheck and importData both parse a JSON array of dialogs
 * stored in the content map under getKey(). importCheck only reports the dialogs the manager
 * flags, while importData stores them under the portal's default dialog category.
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
import com.branovik.form.model.CustomDialog;
import com.branovik.form.persistence.manager.CustomDialogManager;
import com.branovik.form.service.FormComponentIOService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DialogIOService implements FormComponentIOService {

    /**
     * Group key and type key sent to the portal to find the category that imported dialogs are
     * filed under.
     */
    private final static String GROUP_KEY = "DIALOG_TYPE";

    private final static String TYPE_KEY = "default";

    @Resource
    CustomDialogManager customDialogManager;

    @Resource
    PortalFeignService portalFeignService;

    @Override
    public ComponentType getType() {
        return ComponentType.DIALOG;
    }

    @Override
    public String getAlias(ObjectNode options) {
        // The alias sits two levels deep at customDialogjson.custDialog.alias, and the empty
        // lambda does nothing.
        return JsonUtil.getStrByPath(options, "customDialogjson.custDialog.alias", x -> {
        });
    }

    @Override
    public Map<String, String> getExportContent(String... alias) throws Exception {
        // One IN query returns every dialog whose alias is among those given; an unknown alias
        // adds no row.
        LambdaQueryWrapper<CustomDialog> queryWrapper = Wrappers.<CustomDialog>lambdaQuery().in(CustomDialog::getAlias, Arrays.asList(alias));
        List<CustomDialog> customDialogs = customDialogManager.list(queryWrapper);
        return handleExportContent(customDialogs);
    }

    @Override
    public List<ImportCheckResult> importCheck(Map<String, String> map) throws IOException {
        List<ImportCheckResult> importCheckResult = new ArrayList<>();
        String exportInfo = map.get(getKey());
        // A missing or empty payload means no dialogs to check, so an empty list is returned.
        if (StringUtil.isEmpty(exportInfo)) {
            return importCheckResult;
        }
        List<CustomDialog> customDialogs = JsonUtil.toBean(exportInfo, new TypeReference<List<CustomDialog>>() {
        });

        // For each dialog the manager passes back, one result flagged true is added, labelled
        // "对话框" and carrying the dialog name.
        customDialogManager.importCheck(customDialogs, (customDialog) -> {
            importCheckResult.add(new ImportCheckResult(true, "对话框", customDialog.getName()));
        });

        return importCheckResult;
    }

    @Override
    public void importData(Map<String, String> map, String importId) throws IOException {
        String exportInfo = map.get(getKey());
        if (StringUtil.isEmpty(exportInfo)) {
            return;
        }
        List<CustomDialog> customDialogs = JsonUtil.toBean(exportInfo, new TypeReference<List<CustomDialog>>() {
        });

        // The default category must exist before the import; if it is missing, an exception is
        // thrown and nothing is stored.
        ObjectNode typeObj = portalFeignService.getSysTypeByType(GROUP_KEY, TYPE_KEY);

        if (BeanUtils.isEmpty(typeObj)) {
            throw new BaseException("对话框不存在默认分类");
        }
        // The category id is read from the "id" field of the type node returned by the portal.
        customDialogManager.importData(customDialogs, importId, JsonUtil.getString(typeObj, "id"), true);
    }
}
