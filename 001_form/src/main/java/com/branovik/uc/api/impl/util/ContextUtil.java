/*
 * Reads the current user from Spring Security's thread-bound security context, and gives null when
 * there is none.
 */
package com.branovik.uc.api.impl.util;

import com.branovik.uc.api.model.IUser;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 从请求的安全上下文中取得当前用户
 */
public class ContextUtil {

	public static IUser getCurrentUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Gives null both when there is no authentication and when the principal is not an IUser.
		if (authentication != null && authentication.getPrincipal() instanceof IUser) {
			return (IUser) authentication.getPrincipal();
		}
		return null;
	}

	public static String getCurrentUserId() {
		IUser user = getCurrentUser();
		// The id is null whenever there is no current user, so callers must handle a null id.
		return user == null ? null : user.getUserId();
	}

}
