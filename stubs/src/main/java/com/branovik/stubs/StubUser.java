/*
 * Bean filled by Jackson from stub-users.json. The id lists start empty, so a record without them
 * yields no groups.
 */
package com.branovik.stubs;

import java.util.ArrayList;
import java.util.List;

import com.branovik.uc.api.model.IUser;

/**
 * Stand-in: a user of the user-centre stand-in, read from stub-users.json.
 */
public class StubUser implements IUser {

	private String userId;
	private String account;
	private String fullname;
	private boolean admin;
	private List<String> orgIds = new ArrayList<>();
	private List<String> roleIds = new ArrayList<>();
	private List<String> positionIds = new ArrayList<>();

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }
	public String getFullname() { return fullname; }
	public void setFullname(String fullname) { this.fullname = fullname; }
	public boolean isAdmin() { return admin; }
	public void setAdmin(boolean admin) { this.admin = admin; }
	public List<String> getOrgIds() { return orgIds; }
	public void setOrgIds(List<String> orgIds) { this.orgIds = orgIds; }
	public List<String> getRoleIds() { return roleIds; }
	public void setRoleIds(List<String> roleIds) { this.roleIds = roleIds; }
	public List<String> getPositionIds() { return positionIds; }
	public void setPositionIds(List<String> positionIds) { this.positionIds = positionIds; }
}
