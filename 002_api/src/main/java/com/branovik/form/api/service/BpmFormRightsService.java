/*
 * Declares three lookups that each return a form's permission as a string, chosen by flow, node,
 * instance or user.
 */
package com.branovik.form.api.service;

public interface BpmFormRightsService {

	public String getPermission(String flowKey, String nodeId, String formKey, String instId, String userId);

	/**
	 * Unlike the other two lookups, this one takes no user ID.
	 */
	public String getInstPermission(String formKey, String instId, String nodeId);

	public String getStartPermission(String flowKey, String nodeId, String formKey, String userId);
}
