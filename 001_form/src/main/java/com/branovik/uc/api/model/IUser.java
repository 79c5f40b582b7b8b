/*
 * Exposes the logged-in user's id, full name and administrator flag.
 */
package com.branovik.uc.api.model;

/**
 * 当前登录用户
 */
public interface IUser {

	String getUserId();

	String getFullname();

	boolean isAdmin();

}
