/*
 * Mutable set of role fields that the game fills and passes to setRoleInfo. Every value, including
 * level, money and VIP, is a String with no parsing or validation, so nulls and odd formats pass
 * straight through. SDKAdpater.setRoleInfo forwards eight of them to TYRSDK: role id, name and
 * level, server id and name, money, VIP and party name. The rest are held for callers that read
 * them through the getters.
 */
package com.dralevex.sdk.beans;

public class RoleInfo {
	private String roleId;         // 角色id
	private String roleName;       // 角色名称
	/**
	 * Passed to TYRSDK as text in both role reports and payments.
	 */
	private String roleLevel;      // 角色等级
	private String serverId;       // 服务器id
	private String serverName;     // 服务器名称
	/**
	 * Not part of the TYRSDK role report that SDKAdpater builds.
	 */
	private String fightValue;     // 角色战斗力
	/**
	 * Sent as the balance of the role report.
	 */
	private String moneyNum;       // 玩家拥有的游戏币数量
	/**
	 * SDKAdpater keeps this after a role report and reuses it as the VIP of each later payment.
	 */
	private String vip;            // 玩家vip等级
	private String roleCreateTime; // 角色创建时间
	private String roleLevelTime; // 角色等级变化时间
	private String partyId;  //游戏公会id
	/**
	 * Sent to TYRSDK as partyname, while the party id is not.
	 */
	private String partyName;  // 游戏公会名称
	private String partyRoleId;
	private String partyRoleName;
	private String gender;
	private String professionId;
	private String profession;
	private String friendList;
	/**
	 * The report's attach is always set empty, so this value does not reach TYRSDK from
	 * setRoleInfo.
	 */
	private String attach;
	
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setFightValue(String fightValue) {
		this.fightValue = fightValue;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelTime(String roleLevelTime) {
		this.roleLevelTime = roleLevelTime;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
	
	public void setFriendList(String friendList) {
		this.friendList = friendList;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
	
	public String getPartyName() {
		return this.partyName;
	}

	public String getPartyRoleId() {
		return this.partyRoleId;
	}

	public String getGender() {
		return this.gender;
	}

	public String getProfessionId() {
		return this.professionId;
	}

	public String getProfession() {
		return this.profession;
	}

	public String getFriendList() {
		return this.friendList;
	}

	public String getAttach() {
		return this.attach;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getFightValue() {
		return fightValue;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public String getVip() {
		return vip;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getRoleLevelTime() {
		return roleLevelTime;
	}

	public String getPartyId() {
		return partyId;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}
}
