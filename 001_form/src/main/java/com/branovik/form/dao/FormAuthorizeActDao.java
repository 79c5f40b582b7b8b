package com.branovik.form.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.form.model.FormAuthorizeAct;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for table form_authorize_act; getActRightByUserMap is in mapper/FormAuthorizeActDao.xml.
 */
public interface FormAuthorizeActDao extends BaseMapper<FormAuthorizeAct> {

    /**
     * 授权给这些授权对象的、该资源类型的授权模型行
     * @param userRightMap 授权对象：key 为对象ID，value 为对象类型（user、org、role、position）
     * @param resourceType 资源类型
     */
    List<FormAuthorizeAct> getActRightByUserMap(@Param("userRightMap") Map<String, String> userRightMap,
                                                @Param("resourceType") String resourceType);
}
