package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.model.ResourceBaseModel;
import com.branovik.form.dto.ResourceAuthDTO;
import com.branovik.form.model.FormAuthorize;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表单权限Service
 *
 */
public interface FormAuthorizeManager extends BaseManager<FormAuthorize> {


    /**
     * 获取
     * @param id id
     */
    FormAuthorize getDetail(String id) throws IOException;


    /**
     * 新增或修改
     * @param formAuthorize
     */
    void createOrUpdate(FormAuthorize formAuthorize) throws IOException;

    /**
     * 根据权限的Id集合删除
     * @param ids id集合
     */
    void deleteByIds(List<String> ids);

    /**
     * 获取当前用户的未明确的权限
     * <p>
     * example：
     *  "user:1": "view",          用户user1 查看权限,             true
     *  "user:!1": "edit",         非用户user1 编辑权限,           true
     *  "user:2": "setting",       用户user2 设置权限,             false
     *  "position:1": "managegrid"    岗位position1 表格管理权限,  true
     *
     * @param resourceType 资源类型
     * @param resourceId 资源id
     * @param userId 当前登录人id
     * @return
     */
    ResourceAuthDTO getResourceRightByUserId(String resourceType, String resourceId, String userId) throws IOException;

    /**
     * 获取当前用户权限（流程）
     * @param resourceType 资源类型
     * @param resourceId 资源id
     * @param userId 当前登录人id
     * @param userRightMap 当前用户有权限查看的权限列表
     * @return
     * @throws IOException
     */
    ResourceAuthDTO getActRightByRightMapAndUserId(String resourceType, String resourceId, String userId, Map<String,String> userRightMap) throws IOException;

    /**
     * 返回当前用户无权限使用的权限key
     *  1。查看 我能使用的
     *  2。查看 无权限的
     *  3。做差
     * @param resourceTypeKey 资源类型
     * @param clz 资源模型类
     * @return
     */
    Set<String> getCurUserCanNotUseKeys(ResourceModelType resourceTypeKey, Class<? extends ResourceBaseModel<?>> clz) throws IOException;

    /**
     * 获取当前用户身份以及组织
     * @return
     */
    List<String> getScopeUser();

}
