/*
 * Declares operations on FormUrlForm records grouped by form key: detail lookup, create or update,
 * filtered paging, versioning, publishing, removal, export by ids, and upload-based import.
 */
package com.branovik.form.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.form.model.FormUrlForm;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface FormUrlFormManager extends BaseManager<FormUrlForm> {
    FormUrlForm getDetail(String id);
    void createOrUpdate(FormUrlForm data) throws Exception;
    /**
     * The form key, form type and status filters come as Optional values beside the QueryFilter.
     */
    PageList<FormUrlForm> querList(QueryFilter queryFilter, Optional<String> formKey, Optional<String> formType, Optional<String> status);
    void newVersion(FormUrlForm data);
    /**
     * This overload takes only an id, while the one above takes a whole FormUrlForm.
     */
    void newVersion(String id);
    void setDefaultVersion(String formKey, String id);
    void publish(String id);
    void publishData(FormUrlForm data);
    FormUrlForm getMainByFormKey(String formKey);
    List<FormUrlForm> getByFormKey(String formKey);
    /**
     * Because this takes varargs, callers can pass one id, several ids, or a String[] like
     * removeVersions below.
     */
    void removeMainVersion(String... ids);
    void removeVersions(String[] ids);
    List<FormUrlForm> getExportDataMapByIds(String[] ids);
    CommonResult<String> importCheck(MultipartHttpServletRequest request, HttpServletResponse response, String typeId);
    /**
     * This takes a cacheFileId rather than the upload, so the file must already be stored by an
     * earlier step.
     */
    CommonResult<String> importSave(String cacheFileId, Boolean confirmImport, String typeId);

}
