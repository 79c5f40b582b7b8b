package com.branovik.stubs;

import com.branovik.uc.api.model.IUser;

/**
 * Stand-in: a user of the user-centre stand-in, read from stub-users.json.
 */
public class StubUser implements IUser {

	private String userId;
	private String account;
	private String fullname;
	private boolean admin;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }
	public String getFullname() { return fullname; }
	public void setFullname(String fullname) { this.fullname = fullname; }
	public boolean isAdmin() { return admin; }
	public void setAdmin(boolean admin) { this.admin = admin; }
}
