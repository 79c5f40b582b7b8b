package com.branovik.bo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.bo.model.BoDef;
import com.branovik.bo.model.BoEnt;
import com.branovik.bo.vo.RemoveBoDefVO;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 业务对象定义管理，及按业务对象定义读写其实体表中的业务数据
 */
public interface BoDefManager extends BaseManager<BoDef> {

    /**
     * 按ID取得业务对象定义，含主实体、子实体及其属性
     *
     * @param defId 业务对象定义ID
     * @return 定义，不存在时为 null
     */
    BoDef getByDefId(String defId);

    /**
     * 按别名取得业务对象定义，含主实体、子实体及其属性
     *
     * @param alias 别名
     * @return 定义，不存在时为 null
     */
    BoDef getByAlias(String alias);

    /**
     * 保存业务数据：没有ID的行新增，有ID的行更新；子实体的行以 sub_实体名 的数组提交，外键取父行的ID
     *
     * @param boData  业务数据（主实体一行的 JSON）
     * @param boAlias 业务对象别名
     * @return 执行结果，值为主实体行的ID
     */
    CommonResult<String> saveBo(String boData, String boAlias);

    /**
     * 按ID删除主实体的行及其子实体的行
     *
     * @param ids     主实体行的ID，逗号分隔
     * @param boAlias 业务对象别名
     * @return 执行结果
     */
    CommonResult<String> deleteBo(String ids, String boAlias);

    /**
     * 分页查询业务对象某个实体的行
     *
     * @param boAlias     业务对象别名
     * @param boEntName   实体名称
     * @param queryFilter 条件（属性名或列名）、排序与分页
     * @return 行（列名 -> 值）
     */
    PageList<Map<String, Object>> listJsonByAlias(String boAlias, String boEntName, QueryFilter<BoDef> queryFilter);

    /**
     * 分页查询已装载的实体的行，同 listJsonByAlias
     */
    PageList<Map<String, Object>> listJson(BoEnt ent, QueryFilter<BoDef> queryFilter);

    /**
     * 删除前检查：实体表被其他业务对象定义引用的定义不能删除
     *
     * @param ids 业务对象定义ID
     * @return 可删除的ID、不能删除的个数及引用关系
     */
    RemoveBoDefVO checkRelation(String[] ids);

    /**
     * 绑定了该业务对象的表单（键 form_type_、name_）
     *
     * @param defId 业务对象定义ID
     * @return 表单列表
     */
    List<Map<String, String>> getFormDifinitionData(String defId);

    /**
     * 绑定了该业务对象的表单模板（键 form_type_、name_）
     *
     * @param defId 业务对象定义ID
     * @return 表单模板列表
     */
    List<Map<String, String>> getDefinitionTemplateData(String defId);

    /**
     * 保存业务对象定义 JSON（alias、description、ents：主实体 type 为 main，其余实体为其子实体，children 为孙实体；
     * 实体的属性在 attributeList 中）；有ID时替换原定义的实体与属性
     *
     * @param json 定义 JSON
     * @return 定义ID
     */
    String saveFormData(String json) throws IOException;
}
