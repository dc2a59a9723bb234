/*
 * Result object that SDKAdpater.fcm fills and passes to IFcmCallback.onSuccess: a user id, a
 * real-name flag, an age, whether play may resume and an extension string. Setters and getters
 * copy values with no validation.
 */
package com.dralevex.sdk.beans;

public class FcmInfo {
	private String uid;  // 渠道用户id
	private boolean realName; // 用户是否实名  true=实名  false=非实名
	private int age;  //  用户年龄
	private boolean resumeGame;  // 用户是否可以继续游戏  true=可以继续游戏   false=不可以继续游戏
	private String ext;  //扩展参数

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRealName(boolean realName) {
		this.realName = realName;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setResumeGame(boolean resumeGame) {
		this.resumeGame = resumeGame;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getUid() {
		return uid;
	}

	public boolean getRealName() {
		return realName;
	}

	public int getAge() {
		return age;
	}

	public boolean getResumeGame() {
		return resumeGame;
	}

	public String getExt() {
		return ext;
	}
}
