/*
 * Exposes the current user's id, account, user object and group name to scripts as a Spring
 * component implementing IScript. Each method reads ContextUtil afresh on every call, and the
 * class keeps no state of its own.
 */
package com.branovik.form.script;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.groovy.IScript;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IGroup;
import com.branovik.uc.api.model.IUser;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * 表单脚本应用实现类
 * 脚本具有全局变量形式存在，脚本中可以不用实例化直接使用
 *
 */
@SuppressWarnings("unused")
@Component
@IgnoreOnAssembly
public class FormScriptImpl implements IScript {

	/**
	 * 获取当前用户ID集合
	 * @return  仅含当前用户id的集合
	 */
	public Set<String> getCurrentUserIdSet(){
		// A new mutable set is built on each call, so a caller can change it without affecting
		// later calls.
		Set<String> userIds=new HashSet<String>();
		userIds.add(ContextUtil.getCurrentUser().getUserId());
		return userIds;
	}

	/**
	 * 获取当前用户
	 * @return  当前用户对象
	 */
	public IUser getCurrentUser(){
		return ContextUtil.getCurrentUser();
	}

	/**
	 * 当前用户id
	 * @return  当前用户id
	 */
	public String getCurrentUserId(){
		return ContextUtil.getCurrentUser().getUserId();
	}

	/**
	 * 当前用户账号
	 * @return  当前用户账号
	 */
	public String getCurrentAccount(){
		return ContextUtil.getCurrentUser().getAccount();
	}

	/**
	 * 当前用户所在组名称
	 * @return  当前用户所在组名称，无组时返回null
	 */
	public String getCurrentGroupName() throws IOException {
		IGroup grp = ContextUtil.getCurrentGroup();
		// Without a group the method returns null rather than calling getName on a missing object.
		if(grp == null) {
			return null;
		}
		return grp.getName();
	}
}
