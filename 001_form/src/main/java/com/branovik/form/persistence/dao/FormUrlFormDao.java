package com.branovik.form.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.form.model.FormUrlForm;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for FormUrlForm rows; basic CRUD comes from BaseMapper. The queryList condition is bound
 * under the name "ew", the name MyBatis-Plus uses for a wrapper, so the mapped SQL can refer to
 * its condition segment by that name.
 */
public interface FormUrlFormDao extends BaseMapper<FormUrlForm> {

    /**
     * 查询外链表单列表。
     * @param page 分页
     * @param wrapper 查询条件
     * @return
     */
    IPage<FormUrlForm> queryList(IPage<FormUrlForm> page, @Param("ew") Wrapper<FormUrlForm> wrapper);

    /**
     * 根据表单Id将当前表单设置为默认。
     * @param id 表单id
     */
    void updDefaultById(String id);

    /**
     * 根据填单key将所有表单版本设置为非默认版本。
     * @param formKey 填单key
     */
    void updNotDefaultByFormKey(String formKey);

    /**
     * 通过formKey统计数量。
     * @param formKey 填单key
     * @return Integer
     */
    Integer getBpmFormCountsByFormKey(String formKey);

    /**
     *	 根据formKey获取版本最高的表单版本号。
     * @param formKey 填单key
     * @return 最高版本号
     */
    Integer getMaxVersionByFormKey(String formKey);

    /**
     * 获取指定填单的发布的默认表单。
     * @param formKey 填单key
     * @return FormUrlForm
     */
    FormUrlForm getMainByFormKey(String formKey);

    /**
     * 根据填单key获取对应的所有表单版本数据。
     * @param formKey 填单key
     * @return List<FormUrlForm>
     */
    List<FormUrlForm> getByFormKey(String formKey);

}
