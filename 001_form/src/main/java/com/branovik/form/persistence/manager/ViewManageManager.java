package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.form.model.ViewManage;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 视图管理接口
 * 
 */
public interface ViewManageManager extends BaseManager<ViewManage> {
	/**
	 * 保存并发布视图信息
	 * 
	 * @param viewManage
	 * @param opType
	 */
	public void savePub(ViewManage viewManage, Integer opType);

	/**
	 * 创建物理视图
	 * 
	 * @param viewName
	 */
	public void createPhysicalView(String viewName);

	/**
	 * 导出视图
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> exportData(List<String> ids) throws Exception;

	/**
	 * 导入数据。
	 * 
	 * @param multipartFile
	 */
	public void importData(MultipartFile multipartFile);
	
	/**
	 * 导入数据
	 * @param request
	 * @param response
	 * @return
	 */
	CommonResult<String> importData(MultipartHttpServletRequest request, HttpServletResponse response);
}
