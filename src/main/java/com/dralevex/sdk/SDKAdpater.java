/*
 * Forwards the game's channel calls to the TYRSDK singleton: init keeps the activity and channel
 * config and turns off MultiSDK's exit dialog, login and pay hand off to TYRSDK, and setRoleInfo
 * reports the role. One lazily created instance holds the shared state, so the VIP saved by
 * setRoleInfo is what a later pay sends, and a pay before any setRoleInfo sends null. Logout and
 * exit notify MultiSDK directly, and fcm answers its callback at once with fixed values.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dralevex.sdk.beans.FcmInfo;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.utils.ChannelConfigInfo;
import com.dralevex.sdk.utils.SDKUtils;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

public class SDKAdpater {
	private static SDKAdpater adpater;

	Activity mContext;
	String orderId;
	String cpOredrId;
	private String moneyNum;
	private String roleVip;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, which is what
	 * lets pay see values saved by setRoleInfo.
	 */
	public static SDKAdpater getInstance() {
		if(adpater == null) {
			adpater = new SDKAdpater();
		}
		return adpater;
	}
	private ChannelConfigInfo configInfo;
	public void init(Activity activity) {
		Log.i("MultiSDK", "外部调用初始化====");
		this.mContext = activity;
		MultiSDK.getInstance().setIsSupportExitDialog(false);
		this.configInfo = SDKUtils.getChannelConfigInfo(activity);
	}
	public void login(Activity activity) {
		Log.i("MultiSDK", "外部调用登录====");
		TYRSDK.getInstance().login();
	}
	
	public void pay(OrderInfo orderInfo, Activity activity) {
		// 金额保留两位小数
		double amount = (Math.round(Float.parseFloat(orderInfo.getMoney())*100))/100.0;
		String itemName = orderInfo.getProductName();
		String itemDes = orderInfo.getProductDesc();
		String buyNum = orderInfo.getCount();
		String serverId = orderInfo.getServerId();
		String serverName = orderInfo.getServerName();
		String roleId = orderInfo.getRoleId();
		String roleLevel = orderInfo.getRoleLevel();
		String roleName = orderInfo.getRoleName();
		orderId = orderInfo.getOrderId();
		String productId = orderInfo.getProductId();
		cpOredrId = orderInfo.getCpOrderId();
		TYRPayGameParams params = new TYRPayGameParams();
		params.setRoleid(roleId);
		params.setCporder_sn(orderId);
		params.setAmount(amount);
		params.setProduct_name(itemName);
		params.setBuyNum(buyNum);
		params.setCoinNum("");
		params.setProduct_id(productId);
		params.setProduct_des(itemDes);
		params.setRoleLevel(roleLevel);
		params.setRolename(roleName);
		params.setServerId(serverId);
		params.setServerName(serverName);
		params.setVip(roleVip);
		
		TYRSDK.getInstance().pay(params);
	}
	
	public void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {
		String serverId = roleInfo.getServerId();         // 服务器id
		String serverName = roleInfo.getServerName();    // 服务器名
		String roleId = roleInfo.getRoleId();         // 角色id
		String roleName = roleInfo.getRoleName();       // 角色名称
		String roleLevel = roleInfo.getRoleLevel();      // 角色等级
		// These two are kept on the instance, unlike the locals, and pay later reads roleVip.
		moneyNum = roleInfo.getMoneyNum();  // 玩家拥有的游戏币数量
		roleVip = roleInfo.getVip();               // 玩家vip等级
		String partyName = roleInfo.getPartyName();    //公会名
		
		Log.i("MultiSDK", "上传角色参数====roleId=" + roleId + ",roleName=" + roleName + ",roleLevel="
				+ roleLevel + ",serverId=" + serverId + ",serverName=" + serverName
				+ ",roleVip=" + roleVip + ",partyName=" + partyName + ",attach=,type=" +type);
		
		TYRUploadInfo tryInfo = new TYRUploadInfo();
		tryInfo.setRoleid(roleId);
		tryInfo.setRolename(roleName);
		tryInfo.setRolelevel(roleLevel);
		tryInfo.setZoneid(serverId);
		tryInfo.setZonename(serverName);
		tryInfo.setBalance(moneyNum);
		tryInfo.setVip(roleVip);
		tryInfo.setPartyname(partyName);
		tryInfo.setAttach("");
		// Type 2 maps to CREATE_ROLE, 3 to JOIN_SERVER and 4 to UPGRADE, while any other value,
		// such as 1 or 5, is reported as OTHER.
		if (type == 2) {
			tryInfo.setType(UserUploadType.CREATE_ROLE);
		} else if (type == 3) {
			tryInfo.setType(UserUploadType.JOIN_SERVER);
		} else if (type == 4) {
			tryInfo.setType(UserUploadType.UPGRADE);
		} else {
			tryInfo.setType(UserUploadType.OTHER);
		}

		TYRSDK.getInstance().reportedRoleInfo(tryInfo);
	}
	
	public void logout(Activity activity) {
		Log.i("MultiSDK", "外部调用登出====");
		// MultiSDK is told of the logout in this same call, right after TYRSDK, without waiting on
		// any result.
		TYRSDK.getInstance().setGameLogOut(null);
		MultiSDK.getInstance().onLogoutSuccess();
	}

	public void switchAccount(Activity activity) {
	}
	
	public void showFloatWindow(Activity activity) {
	}
	
	public void hideFloatWindow(Activity activity) {
	}

	public void exit(Activity activity) {
		Log.i("MultiSDK", "调用退出接口====");
		// MultiSDK is notified first because killProcess ends this process, and nothing after it
		// runs.
		MultiSDK.getInstance().onExitSuccess();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void fcm(IFcmCallback fcmCallback, Activity activity) {
		// Returns fixed values instead of asking TYRSDK: a guest of age 0 who may keep playing,
		// tagged with the uid MultiSDK holds. The callback runs synchronously on the caller's
		// thread.
		FcmInfo fcmInfo = new FcmInfo();
		//实名还是游客,true为实名
		fcmInfo.setRealName(false);
		//用户年龄
		fcmInfo.setAge(0);
		//用户是否继续游戏，true为继续游戏
		fcmInfo.setResumeGame(true);
		//扩展参数
		fcmInfo.setExt("");
		//渠道用户id
		fcmInfo.setUid(MultiSDK.getInstance().getUserInfo().getUid());
		//回调
		fcmCallback.onSuccess(fcmInfo);
	}
	
	protected void extendFunction(Activity activity, 
			int funcType, Object data, Object callback) {
		// Every funcType, data or callback gets the same unsupported toast, and nothing is passed
		// back to the callback.
		Toast.makeText(activity, "不支持该功能", Toast.LENGTH_SHORT).show();
	}
}
