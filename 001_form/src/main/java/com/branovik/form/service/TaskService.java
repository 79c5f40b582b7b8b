/*
 * Declares the task, region and file lookups the form module relies on, as a contract only:
 * results such as paths, task id lists and paged rows of column-to-value maps come from whichever
 * implementation is injected, so nothing here fixes how ids or region grades are resolved.
 */
package com.branovik.form.service;

import com.branovik.base.query.PageList;
import com.branovik.bo.model.BoEnt;

import java.util.List;
import java.util.Map;

public interface TaskService {

    String getPath(String taskId);

    List<String> getChildrenTaskIds(String parentTaskId, String processKey);

    String getTaskType(String taskId);

    String getCurrentUserRegionGrade();

    PageList<Map<String, Object>> getDisasterStatisticsSql(String type, BoEnt boEnt, List<String> regionIds, List<String> processKeys);

    Map<String, String> getTaskInfo(String taskId);

    List<String> getTaskType2CountyTaskIds(String taskId);

    List<String> getCountyTaskIds(String regionId);

    PageList<Map<String, Object>> cashCropComprehensiveQuery(String taskId, BoEnt boEnt, List<String> regionIds, List<String> countys, String type);

    String getFileName(String fileId);

    String getCurrentUserRegionId();

}
