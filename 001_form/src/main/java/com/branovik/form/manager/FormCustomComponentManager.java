package com.branovik.form.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.form.model.FormCustomComponent;

import java.util.List;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 自定义组件管理接口
 *
 */
public interface FormCustomComponentManager extends BaseManager<FormCustomComponent> {

    /**
     * 根据别名获取数据
     *
     * @param alias
     * @return com.branovik.form.model.FormCustomComponent
     */
    FormCustomComponent getByAlias(String alias);


    /**
     * 导入自定义组件
     * @param multipartReq
     * @param response
     * @return
     * @throws Exception
     */
     CommonResult<String> importData(MultipartHttpServletRequest multipartReq, HttpServletResponse response) throws Exception;

    /**
     * 导入自定义组件
     * @param unZipFilePath 导入第一步返回的解压目录（base64）
     * @param status cover 覆盖已存在的别名，否则跳过
     * @return CommonResult<String>
     * @throws Exception
     */
    CommonResult<String> importData(String unZipFilePath, String status) throws Exception;


    /**
     * 导入自定义组件校验
     * @param list 自定义组件
     * @param consumer 方法
     */
    void importCheck(List<FormCustomComponent> list, Consumer<FormCustomComponent> consumer);

    /**
     * 导入自定义组件
     * @param list 自定义组件
     * @param status cover 覆盖已存在的别名，否则跳过
     */
    void importData(List<FormCustomComponent> list, String status);
}
