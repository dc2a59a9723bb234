package com.dralevex.h5;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dralevex.sdk.Game8USDK;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {
	private WebView mWebView;
	private Activity mActivity;

	public JSInterface(Activity activity, WebView webview) {
		this.mActivity = activity;
		this.mWebView = webview;

	}

	@JavascriptInterface
	public void login() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("8USDK", "调起8USDK登陆");
				Game8USDK.getInstance().login(mActivity);
			}
		});
	}

	@JavascriptInterface
	public void uploadGameRoleInfo( final String json) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject jsonObject2;
				try {
					jsonObject2 = new JSONObject(json);
					RoleInfo roleinfo = new RoleInfo();
					roleinfo.setRoleId(jsonObject2.getString("roleid"));
					roleinfo.setRoleName(jsonObject2.getString("rolename"));
					roleinfo.setRoleLevel(jsonObject2.getString("rolelevel"));
					roleinfo.setServerId(jsonObject2.getString("serverid"));
					roleinfo.setServerName(jsonObject2.getString("servername"));
					roleinfo.setRoleCreateTime(jsonObject2.getString("rolecreatetime"));
					roleinfo.setFightValue(jsonObject2.getString("fightvalue"));
					roleinfo.setMoneyNum(jsonObject2.getString("moneynum"));
					roleinfo.setVip(jsonObject2.getString("vip"));
					roleinfo.setRoleLevelTime(jsonObject2.getString("roleleveltime"));
					roleinfo.setPartyId(jsonObject2.getString("partyid"));
					roleinfo.setPartyName(jsonObject2.getString("partyname"));
					roleinfo.setPartyRoleId(jsonObject2.getString("partyroleid"));
					roleinfo.setPartyRoleName(jsonObject2.getString("partyrolename"));
					roleinfo.setGender(jsonObject2.getString("gender"));
					roleinfo.setProfessionId(jsonObject2.getString("professionid"));
					roleinfo.setProfession(jsonObject2.getString("profession"));
					roleinfo.setFriendList(jsonObject2.getString("friendlist"));
					roleinfo.setAttach(jsonObject2.getString("attach"));
					int datatype =  Integer.parseInt(jsonObject2.getString("datatype"));
					 Game8USDK.getInstance().setRoleInfo(roleinfo, datatype, mActivity);  

				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}  
			}
		});

	}

	@JavascriptInterface
	public void pay(final String orderInfoJson) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.i("MultiSDK", "orderInfoJson===" + orderInfoJson);
				try {
					JSONObject jsonObject = new JSONObject(orderInfoJson);
					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setUid(jsonObject.getString("my_uid"));
					orderInfo.setAppId(jsonObject.getString("my_appid"));
					orderInfo.setServerId(jsonObject.getString("my_serverid"));
					orderInfo.setServerName(jsonObject.getString("my_servername")); 
					orderInfo.setRoleId(jsonObject.getString("my_roleid"));
					orderInfo.setRoleName(jsonObject.getString("my_rolename"));
					orderInfo.setRoleLevel(jsonObject.getString("my_rolelevel"));
					orderInfo.setCpOrderId(jsonObject.getString("my_cpOrderId"));
					orderInfo.setMoney(jsonObject.getString("my_money"));
					orderInfo.setProductId(jsonObject.getString("my_goodsId")); 
					
					
					orderInfo.setProductName(jsonObject.getString("my_goodsName"));
					orderInfo.setProductDesc(jsonObject.getString("my_desc"));
					orderInfo.setCount(jsonObject.getString("my_count"));
					orderInfo.setQuantifier(jsonObject.getString("my_quantifier"));
					orderInfo.setTime(jsonObject.getString("my_time"));
					orderInfo.setExtString(jsonObject.getString("my_ext"));

					Game8USDK.getInstance().pay(orderInfo, mActivity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
