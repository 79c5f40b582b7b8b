package com.branovik.base.feign;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * 用户中心服务
 */
public interface UCFeignService {

	/**
	 * 用户所属的组、角色、岗位：每项为 {groupType: org|role|position, id, name}
	 * @param userId 用户id
	 */
	List<ObjectNode> getGroupsByUserId(String userId);

}
