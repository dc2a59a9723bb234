/*
 * Bridges calls from the game page's JavaScript to the Game8USDK singleton. Each bridge method
 * moves onto the activity's UI thread, turns any JSON string argument into an SDK bean, and passes
 * it to the SDK with the held activity. Results do not come back through these methods; the SDK
 * reports them to the listener that MainActivity registers. Bad input is only printed, so the page
 * gets no signal when parsing fails.
 */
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
	/**
	 * Both are fixed at construction; mActivity supplies the UI thread and is the context passed
	 * to every SDK call.
	 */
	private WebView mWebView;
	private Activity mActivity;

	public JSInterface(Activity activity, WebView webview) {
		this.mActivity = activity;
		this.mWebView = webview;

	}

	@JavascriptInterface
	public void login() {
		// WebView calls @JavascriptInterface methods on its own background thread, not the main
		// thread, so SDK work that may show UI is posted to the UI thread; the JavaScript call
		// returns before login starts.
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
				JSONObject jsonObject;
				// Each of the 19 role keys is read with getString, which throws when a key is
				// absent, so one missing field aborts the whole upload and setRoleInfo is not
				// called.
				try {
					jsonObject = new JSONObject(json);
					RoleInfo roleinfo = new RoleInfo();
					roleinfo.setRoleId(jsonObject.getString("roleid"));
					roleinfo.setRoleName(jsonObject.getString("rolename"));
					roleinfo.setRoleLevel(jsonObject.getString("rolelevel"));
					roleinfo.setServerId(jsonObject.getString("serverid"));
					roleinfo.setServerName(jsonObject.getString("servername"));
					roleinfo.setRoleCreateTime(jsonObject.getString("rolecreatetime"));
					roleinfo.setFightValue(jsonObject.getString("fightvalue"));
					roleinfo.setMoneyNum(jsonObject.getString("moneynum"));
					roleinfo.setVip(jsonObject.getString("vip"));
					roleinfo.setRoleLevelTime(jsonObject.getString("roleleveltime"));
					roleinfo.setPartyId(jsonObject.getString("partyid"));
					roleinfo.setPartyName(jsonObject.getString("partyname"));
					roleinfo.setPartyRoleId(jsonObject.getString("partyroleid"));
					roleinfo.setPartyRoleName(jsonObject.getString("partyrolename"));
					roleinfo.setGender(jsonObject.getString("gender"));
					roleinfo.setProfessionId(jsonObject.getString("professionid"));
					roleinfo.setProfession(jsonObject.getString("profession"));
					roleinfo.setFriendList(jsonObject.getString("friendlist"));
					roleinfo.setAttach(jsonObject.getString("attach"));
					// datatype arrives as text and must hold a decimal integer: "2" gives 2, while
					// "abc" throws NumberFormatException, which the catch below also swallows.
					int datatype =  Integer.parseInt(jsonObject.getString("datatype"));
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
					// The page's order keys carry a my_ prefix, and my_goodsId and my_goodsName
					// feed the product id and name; any absent key throws JSONException and no pay
					// call is made.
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
