// Stands in for the U8SDK aggregation framework class com.u8.sdk.UserExtraData.
package com.u8.sdk;

public class UserExtraData {

	private int dataType;
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private int moneyNum;
	private long roleCreateTime;
	private long roleLevelUpTime;
	private String vip;
	private String uid;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
