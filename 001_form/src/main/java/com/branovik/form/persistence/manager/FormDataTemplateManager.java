package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.form.model.FormDataTemplate;
import com.branovik.form.model.FormDataTemplateDraft;
import com.branovik.form.param.BpmDataTemplateInfoVo;
import com.branovik.form.param.DataTemplateQueryVo;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

/**
 * 描述：业务数据模板 处理接口
 */
public interface FormDataTemplateManager extends BaseManager<FormDataTemplate> {

    /**
     * 根据别名获取数据模板
     * @param alias 别名
     * @return 数据模板，不存在时为 null
     */
    FormDataTemplate getByAlias(String alias);

    /**
     * 根据数据模板别名获取模板相关信息
     * @param alias 数据模板别名
     * @param needDisplayFileds 为 true 时附带显示字段
     * @return 模板信息；模板不存在时 state 为 false
     * @throws IOException 显示字段解析失败
     */
    CommonResult<BpmDataTemplateInfoVo> getBpmDataTemplateInfo(String alias, Optional<Boolean> needDisplayFileds) throws IOException;

    /**
     * 数据模板所展示的业务数据（建模主实体的数据），按查询对象的条件、排序分页
     * @param template 数据模板
     * @param queryVo 查询对象
     * @param summary 是否汇总
     * @return 分页数据
     * @throws IOException 模板设置解析失败
     */
    Optional<PageList<Map<String, Object>>> getList(FormDataTemplate template, DataTemplateQueryVo queryVo, boolean summary) throws IOException;

    /**
     * 保存数据模板草稿：无 id 时新增，有 id 时更新
     * @param dataTemplateDraft 草稿
     */
    void boSaveDraft(FormDataTemplateDraft dataTemplateDraft);
}
