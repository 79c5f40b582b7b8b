/*
 * Keeps authorization grants as a main row plus child rows for grantees and for granted models,
 * and answers which models a user may use. Saving replaces all child rows of a main row inside one
 * transaction, and deleting removes the children before the main rows. A rights lookup builds the
 * user's scope (the user id plus groups from the user-center client), fetches the matching act
 * rows, and folds them in toAuthDTO into all, model and category buckets chosen by the main row's
 * multiPle. getCurUserCanNotUseKeys compares the rights configured for a resource type with those
 * granted to the current user.
 */
package com.branovik.form.manager.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.bo.model.ResourceBaseModel;
import com.branovik.form.dao.FormAuthorizeDao;
import com.branovik.form.dto.ResourceAuthActDTO;
import com.branovik.form.dto.ResourceAuthDTO;
import com.branovik.form.manager.FormAuthorizeActManager;
import com.branovik.form.manager.FormAuthorizeManager;
import com.branovik.form.manager.FormAuthorizeUserManager;
import com.branovik.form.model.FormAuthorize;
import com.branovik.form.model.FormAuthorizeAct;
import com.branovik.form.model.FormAuthorizeUser;
import com.branovik.form.util.CustomUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：表单模块相关授权主表 服务类实现
 * 授权主表的授权类型 multiPle：1 授权到模型（modelKey 为模型别名），2 授权到模型分类（modelKey 为分类id），
 * 为空时授权到该类资源的全部模型
 * </pre>
 */
@Service
public class FormAuthorizeManagerImpl extends BaseManagerImpl<FormAuthorizeDao, FormAuthorize> implements FormAuthorizeManager {

    /** 授权类型：对象 */
    private static final String MULTIPLE_MODEL = "1";
    /** 授权类型：对象分类 */
    private static final String MULTIPLE_TYPE = "2";

    /**
     * The two child managers serve both the reads and the bulk removes keyed on authorizeId.
     */
    @Resource
    FormAuthorizeUserManager formAuthorizeUserManager;
    @Resource
    FormAuthorizeActManager formAuthorizeActManager;
    /**
     * Used only in getScopeUser, to fetch the groups a user belongs to.
     */
    @Resource
    UCFeignService ucFeignService;

    /**
     * 主表及其授权用户、授权模型（列表与 JSON 两种形式）
     */
    @Override
    public FormAuthorize getDetail(String id) throws IOException {
        // An unknown id returns null before any child query runs.
        FormAuthorize formAuthorize = this.get(id);
        if (formAuthorize == null) {
            return null;
        }
        List<FormAuthorizeUser> users = formAuthorizeUserManager.lambdaQuery().eq(FormAuthorizeUser::getAuthorizeId, id).list();
        List<FormAuthorizeAct> acts = formAuthorizeActManager.lambdaQuery().eq(FormAuthorizeAct::getAuthorizeId, id).list();
        formAuthorize.setAuthorizeUserList(users);
        formAuthorize.setAuthorizeActList(acts);
        // The JSON forms are made from the same lists set just above, so both views agree.
        formAuthorize.setAuthUserJson(JsonUtil.toJson(users));
        formAuthorize.setAuthModelJson(JsonUtil.toJson(acts));
        return formAuthorize;
    }

    /**
     * 保存主表；授权用户、授权模型取自 authUserJson、authModelJson（为空时取两个列表），替换原有的子表行
     */
    @Override
    @Transactional
    public void createOrUpdate(FormAuthorize formAuthorize) throws IOException {
        // JSON takes precedence over the list. An empty string counts as absent, so the list field
        // is used, and it may itself be null.
        List<FormAuthorizeUser> users = StringUtil.isNotEmpty(formAuthorize.getAuthUserJson())
                ? JsonUtil.toBean(formAuthorize.getAuthUserJson(), new TypeReference<List<FormAuthorizeUser>>() {})
                : formAuthorize.getAuthorizeUserList();
        // toActs is used instead of a plain bind because rightContent may arrive as a JSON array
        // that must first become text.
        List<FormAuthorizeAct> acts = StringUtil.isNotEmpty(formAuthorize.getAuthModelJson())
                ? toActs(formAuthorize.getAuthModelJson())
                : formAuthorize.getAuthorizeActList();
        // An empty id means a new row. Creator fields are filled only when a user is logged in,
        // but createTime is always set. The child inserts below read getId() after create.
        if (StringUtil.isEmpty(formAuthorize.getId())) {
            IUser user = ContextUtil.getCurrentUser();
            if (user != null) {
                formAuthorize.setCreateBy(user.getUserId());
                formAuthorize.setCreator(user.getFullname());
            }
            formAuthorize.setCreateTime(LocalDateTime.now());
            this.create(formAuthorize);
        } else {
            // Children are deleted and recreated, not diffed, so the incoming lists must be
            // complete; a null list leaves that child table empty for this row.
            this.update(formAuthorize);
            removeChildren(Arrays.asList(formAuthorize.getId()));
        }
        if (users != null) {
            for (FormAuthorizeUser user : users) {
                // Clearing the id makes each child insert as a new row, even when the JSON carries
                // ids from getDetail.
                user.setId(null);
                user.setAuthorizeId(formAuthorize.getId());
                formAuthorizeUserManager.create(user);
            }
        }
        if (acts != null) {
            for (FormAuthorizeAct act : acts) {
                act.setId(null);
                act.setAuthorizeId(formAuthorize.getId());
                formAuthorizeActManager.create(act);
            }
        }
    }

    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        // A null or empty id list returns without touching the database.
        if (BeanUtils.isEmpty(ids)) {
            return;
        }
        // Children go before main rows; the transaction undoes both if either fails.
        removeChildren(ids);
        this.removeByIds(ids);
    }

    @Override
    public ResourceAuthDTO getResourceRightByUserId(String resourceType, String resourceId, String userId) throws IOException {
        Map<String, String> userRightMap = new LinkedHashMap<>();
        // Each scope entry "type:id" is split at the first colon into id → type; "role:3" becomes
        // key "3", value "role". When two scopes share an id, the later type replaces the earlier
        // one.
        for (String scope : getScopeUser(userId)) {
            int i = scope.indexOf(':');
            userRightMap.put(scope.substring(i + 1), scope.substring(0, i));
        }
        return getActRightByRightMapAndUserId(resourceType, resourceId, userId, userRightMap);
    }

    /**
     * userRightMap：key 为授权对象id，value 为授权对象类型（user、org、role、position）；
     * resourceId 不为空时，按模型的授权只取该模型的
     */
    @Override
    public ResourceAuthDTO getActRightByRightMapAndUserId(String resourceType, String resourceId, String userId,
                                                          Map<String, String> userRightMap) throws IOException {
        // Fetches act rows granted to any object in the map for this resource type. resourceId
        // narrows only the per-model grants, inside toAuthDTO.
        List<FormAuthorizeAct> acts = formAuthorizeActManager.getActRightByUserMap(userRightMap, resourceType);
        return toAuthDTO(acts, resourceId);
    }

    /**
     * 设置了使用权限的模型，减去授权给我使用的和我创建的；管理员没有不能使用的
     */
    @Override
    public Set<String> getCurUserCanNotUseKeys(ResourceModelType resourceTypeKey, Class<? extends ResourceBaseModel<?>> clz) throws IOException {
        Set<String> noRightKeys = new HashSet<>();
        IUser user = ContextUtil.getCurrentUser();
        // An admin gets an empty set at once, meaning nothing is blocked.
        if (user != null && user.isAdmin()) {
            return noRightKeys;
        }
        // Main rows for this resource type. With none, no model has a configured use right, so
        // nothing is blocked.
        List<String> authorizeIds = this.lambdaQuery().eq(FormAuthorize::getAuthorizeModel, resourceTypeKey.getType()).list()
                .stream().map(FormAuthorize::getId).collect(Collectors.toList());
        if (authorizeIds.isEmpty()) {
            return noRightKeys;
        }
        // 1. 设置了权限的
        ResourceAuthDTO configured = toAuthDTO(formAuthorizeActManager.lambdaQuery().in(FormAuthorizeAct::getAuthorizeId, authorizeIds).list(), null);
        // 2. 授权给我的
        ResourceAuthDTO mine = user == null ? new ResourceAuthDTO() : getResourceRightByUserId(resourceTypeKey.getType(), null, user.getUserId());
        // The "use" right name checked against both the configured and the granted rights below.
        String use = ResourcesRightType.USE.getType();
        // A model without an alias, or without a configured use right, is skipped. Otherwise it is
        // blocked unless the user created it or holds use on it. Example: alias "m1" has use
        // granted only to role 3; a user in role 5 who did not create it gets "m1" added.
        for (Object model : CustomUtil.getAllModels(clz)) {
            Object alias = CustomUtil.getValue(model, resourceTypeKey.getAliasProp());
            if (alias == null || !CustomUtil.getResourceRight(model, resourceTypeKey, configured).contains(use)) {
                continue;
            }
            // The user id is compared with equals, so a null creator property never counts as the
            // user's own model.
            boolean creator = user != null && user.getUserId().equals(CustomUtil.getValue(model, resourceTypeKey.getCreateIdProp()));
            // 3. 做差
            if (!creator && !CustomUtil.getResourceRight(model, resourceTypeKey, mine).contains(use)) {
                noRightKeys.add(alias.toString());
            }
        }
        return noRightKeys;
    }

    /**
     * 当前用户及其所属组织、角色、岗位，如 "user:1"、"org:2"、"role:3"、"position:4"
     */
    @Override
    public List<String> getScopeUser() {
        // With no current user id the scope is empty, not "user:null".
        String userId = ContextUtil.getCurrentUserId();
        return userId == null ? new ArrayList<>() : getScopeUser(userId);
    }

    private List<String> getScopeUser(String userId) {
        List<String> scope = new ArrayList<>();
        scope.add("user:" + userId);
        // Each group adds groupType + ":" + id after the user entry; a null group list leaves only
        // the user entry.
        List<ObjectNode> groups = ucFeignService.getGroupsByUserId(userId);
        if (groups != null) {
            for (ObjectNode group : groups) {
                scope.add(JsonUtil.getString(group, "groupType") + ":" + JsonUtil.getString(group, "id"));
            }
        }
        return scope;
    }

    private void removeChildren(List<String> authorizeIds) {
        // Bulk deletes by authorizeId IN the given ids, first grantees, then acts.
        formAuthorizeUserManager.lambdaUpdate().in(FormAuthorizeUser::getAuthorizeId, authorizeIds).remove();
        formAuthorizeActManager.lambdaUpdate().in(FormAuthorizeAct::getAuthorizeId, authorizeIds).remove();
    }

    /**
     * 授权模型 JSON；rightContent 可以是 JSON 数组，存为其文本
     */
    private List<FormAuthorizeAct> toActs(String json) throws IOException {
        List<FormAuthorizeAct> acts = new ArrayList<>();
        // The JSON must be an array; its nodes are changed in place before binding.
        for (JsonNode node : (ArrayNode) JsonUtil.toJsonNode(json)) {
            // A container rightContent such as ["use","list"] is swapped for its JSON text, which
            // parseRights later reads back as an array. Plain strings pass through unchanged.
            if (node.get("rightContent") != null && node.get("rightContent").isContainerNode()) {
                ((ObjectNode) node).put("rightContent", node.get("rightContent").toString());
            }
            acts.add(JsonUtil.toBean(node, FormAuthorizeAct.class));
        }
        return acts;
    }

    /**
     * 按主表的授权类型把授权模型分为全部、模型、分类三类，同一 modelKey 的权限合并
     */
    private ResourceAuthDTO toAuthDTO(List<FormAuthorizeAct> acts, String resourceId) throws IOException {
        ResourceAuthDTO dto = new ResourceAuthDTO();
        // No acts gives three empty lists and skips the listByIds call with no ids.
        if (BeanUtils.isEmpty(acts)) {
            return dto;
        }
        // Main rows are loaded in one batch to learn each act's multiPle.
        Set<String> authorizeIds = acts.stream().map(FormAuthorizeAct::getAuthorizeId).collect(Collectors.toSet());
        Map<String, String> multiPles = new LinkedHashMap<>();
        for (FormAuthorize formAuthorize : this.listByIds(authorizeIds)) {
            multiPles.put(formAuthorize.getId(), formAuthorize.getMultiPle());
        }
        Map<String, ResourceAuthActDTO> all = new LinkedHashMap<>();
        Map<String, ResourceAuthActDTO> model = new LinkedHashMap<>();
        Map<String, ResourceAuthActDTO> type = new LinkedHashMap<>();
        for (FormAuthorizeAct act : acts) {
            String multiPle = multiPles.get(act.getAuthorizeId());
            // "1" goes to the model bucket and "2" to the category bucket. Anything else,
            // including null or a missing main row, goes to the all bucket.
            Map<String, ResourceAuthActDTO> target = MULTIPLE_MODEL.equals(multiPle) ? model : MULTIPLE_TYPE.equals(multiPle) ? type : all;
            // All-model grants share the key "", so their rights merge into one entry.
            String key = target == all ? "" : act.getModelKey();
            // A null key is dropped. A model grant is also dropped when resourceId is set and
            // differs. With resourceId "a", a model act keyed "b" is dropped, while every category
            // act is kept.
            if (key == null || (target == model && StringUtil.isNotEmpty(resourceId) && !resourceId.equals(key))) {
                continue;
            }
            // One DTO per key; adding to its set merges rights without duplicates. Acts for key
            // "a" with "use,list" and ["list","edit"] give use, list, edit.
            target.computeIfAbsent(key, ResourceAuthActDTO::new).getRightContent().addAll(parseRights(act.getRightContent()));
        }
        // The LinkedHashMaps keep keys in first-seen order in the output lists.
        dto.getRightMapAll().addAll(all.values());
        dto.getRightMapModel().addAll(model.values());
        dto.getRightMapType().addAll(type.values());
        return dto;
    }

    /**
     * 权限内容：JSON 数组，或以逗号分隔
     */
    private Collection<String> parseRights(String rightContent) throws IOException {
        // Null or empty content gives an empty set.
        if (StringUtil.isEmpty(rightContent)) {
            return new LinkedHashSet<>();
        }
        // Leading spaces are ignored when detecting the array form.
        if (rightContent.trim().startsWith("[")) {
            return JsonUtil.toBean(rightContent, new TypeReference<LinkedHashSet<String>>() {});
        }
        // Parts are not trimmed: "use, list" keeps " list" with its space, and "use,,list" yields
        // an empty entry.
        return new LinkedHashSet<>(Arrays.asList(rightContent.split(",")));
    }
}
