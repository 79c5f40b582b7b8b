/*
 * Gives scripts access to the signed-in user and current group; every method asks ContextUtil
 * afresh on each call and the class keeps no state of its own.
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
 * As a Spring component, the class can be injected wherever the script interface is wanted.
 */
@IgnoreOnAssembly
@Component
public class ScriptImpl implements IScript {

	/**
	 * 获取当前用户Id集合
	 */
	@Override
	public Set<String> getCurrentUserIdSet() {
		// A new mutable set is built on each call, so a caller can add to it without touching
		// later results; it holds only the one user id.
		Set<String> userIds = new HashSet<String>();
		IUser currentUser = ContextUtil.getCurrentUser();
		String userId = currentUser.getUserId();
		userIds.add(userId);
		return userIds;
	}

	/**
	 * 获取当前用户对象
	 */
	@Override
	public IUser getCurrentUser() {
		return ContextUtil.getCurrentUser();
	}

	/**
	 * 获取当前用户id
	 */
	@Override
	public String getCurrentUserId() {
		IUser currentUser = ContextUtil.getCurrentUser();
		return currentUser.getUserId();
	}

	/**
	 * 获取当前用户账号
	 */
	@Override
	public String getCurrentAccount() {
		IUser currentUser = ContextUtil.getCurrentUser();
		return currentUser.getAccount();
	}

	/**
	 * 获取当前组织名称，没有当前组织时返回null
	 */
	@Override
	public String getCurrentGroupName() throws IOException {
		IGroup group = ContextUtil.getCurrentGroup();
		return group == null ? null : group.getName();
	}
}
