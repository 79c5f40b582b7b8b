package com.branovik.bo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.bo.model.BoDef;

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
}
