/*
 * Hosts the H5 game. onCreate reads the game id, agent, SDK id and orientation from manifest
 * meta-data, makes the window fullscreen and immersive, registers the SDK listener, and only then
 * starts SDK init. The WebView is set up and the platform login page loaded only once init reports
 * success through that listener, so page loading waits for SDK readiness. SDK login,
 * account-switch and logout results reach the page through javascript: URLs that call page
 * functions, while page requests arrive through the JSInterface bridge. Lifecycle events and
 * activity results are forwarded to Game8USDK, and the back key is routed to the SDK's exit flow.
 */
package com.dralevex.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevex.sdk.Game8USDK;
import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.ISdkResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends Activity {

	private WebView mWebView;
	private Context mContext;
	/**
	 * Set once in onCreate from manifest meta-data; gid and sdk_id are integer entries turned into
	 * strings, and all four feed the login URL or the orientation choice.
	 */
	private String gid, agent, sdk_id, orientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplicationContext();
		Game8USDK.getInstance().onCreate(this);
		// 加载布局文件
		setContentView(getResId("activity_main", "layout"));

		// 初始化界面
		mWebView = (WebView) findViewById(getResId("webview", "id"));
		mWebView.setBackgroundColor(Color.BLACK);
		// 获取manifest中Application节点下的meta-data参数
		ApplicationInfo info = null;
		try {
			info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getInt yields 0 when the key is absent or not an int, so gid becomes "0" rather
		// than failing.
		gid = info.metaData.getInt("H5Gid") + "";
		agent = info.metaData.getString("H5Agent");
		sdk_id = info.metaData.getInt("H5SdkId") + "";
		orientation = info.metaData.getString("H5Orientation");
		// Any value other than exactly "portrait", including "Portrait", selects landscape.
		if (orientation.equals("portrait")) { // 设置竖屏

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else { // 设置横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置沉静模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// 隐藏虚拟按键
		hideVirtualButton();
		// When the system shows the bars, for example after a swipe from the screen edge, the
		// FULLSCREEN bit clears and the bars are hidden again, which keeps the game fullscreen.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					hideVirtualButton();

				}
			}
		});
		// 防止打开输入法时界面被推上去
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 注册8U监听器
		init8UNotifiers();
		// 初始化8USDK
		Game8USDK.getInstance().init(gid, this);
	}

	// 隐藏虚拟按键
	protected void hideVirtualButton() {
		// IMMERSIVE_STICKY together with HIDE_NAVIGATION and FULLSCREEN hides both bars and lets a
		// swipe show them only briefly; below KitKat only the window FULLSCREEN flag applies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Called only from onInitSuccess, so the bridge and the page exist only after the SDK is
	 * ready; agent, gid and sdk_id become path segments of the login URL.
	 */
	private void initView() {
		Log.i("8USDK", "调起WebView界面");
		final String uAgent = "https://login.platform.example/juhe/android/login/agent/" + agent + "/8u_gid/" + gid
				+ "/8u_sdk_id/" + sdk_id + "/";
		final String platformHost = Uri.parse(uAgent).getHost();
		// platformSite drops the host's first label, so host "a.b.c" gives "b.c"; a host with no
		// dot gives indexOf -1, and substring(0) keeps the whole host.
		final String platformSite = platformHost.substring(platformHost.indexOf('.') + 1);
		// 平台自己的https页面不用系统浏览器打开,直接显示在当前Webview; 其他页面交给系统浏览器
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				String host = uri.getHost();
				if ("https".equals(uri.getScheme()) && host != null
						&& (host.equals(platformSite) || host.endsWith("." + platformSite))) {
					view.loadUrl(url);
				} else {
					// If no installed app handles the URI, the exception is printed and the click
					// is dropped, since true is still returned.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;

			}
		});

		// Exposes the bridge to page JavaScript as window.Game8UAPP, so the page calls
		// Game8UAPP.login(), uploadGameRoleInfo(json) and pay(json). It is added before the first
		// loadUrl so that the object exists when the page runs.
		mWebView.addJavascriptInterface(new JSInterface(this, mWebView), "Game8UAPP");
		mWebView.setWebChromeClient(new WebChromeClient());
		WebSettings webViewSettings = mWebView.getSettings();
		webViewSettings.setJavaScriptEnabled(true);
		webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webViewSettings.setAllowFileAccess(true);
		webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webViewSettings.setSupportZoom(false);
		webViewSettings.setUseWideViewPort(true);
		webViewSettings.setSupportMultipleWindows(false);
		webViewSettings.setAppCacheEnabled(true);
		webViewSettings.setDomStorageEnabled(true);
		webViewSettings.setGeolocationEnabled(true);
		webViewSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		// The cache, database and geolocation stores go to app-private directories, which getDir
		// creates if needed.
		webViewSettings.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).getPath());
		webViewSettings.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).getPath());
		webViewSettings.setGeolocationDatabasePath(mContext.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webViewSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// LOAD_NO_CACHE makes the WebView skip its HTTP cache and fetch pages from the network
		// each time.
		webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Lets game audio and video start without a tap; the version check is there because
			// this setter exists only from API 17.
			webViewSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		mWebView.loadUrl(uAgent);

	}

	/**
	 * Looks up resources by name at run time instead of through R constants; getIdentifier returns
	 * 0 when no resource matches.
	 */
	public int getResId(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	/**
	 * Registers the single SDK result listener. onCreate calls this before init so that the init
	 * outcome reaches onInitSuccess, and callbacks that touch the page first post to the WebView's
	 * thread.
	 */
	private void init8UNotifiers() {

		Game8USDK.getInstance().setSDKListener(new ISdkResultListener() {

			@Override
			public void onInitSuccess() {
				Log.i("8USDK", "初始化成功!");
				// This is the only place the page gets loaded; if init fails, the WebView stays
				// blank and nothing retries.
				initView();
			}

			@Override
			public void onInitFailed(String errMsg) {
				Log.i("8USDK", "初始化失败!,errMsg=" + errMsg);
			}

			@Override
			public void onLoginSuccess(final UserInfo userInfo) {
				// Builds {"status":1,"data":{"uid":...,"token":...}} when MultiSDK reports a
				// current user, and {"status":0} otherwise; uid and token come from the callback's
				// userInfo. The JSON text is wrapped in single quotes and passed as one string
				// argument to the page's loginCallback.
				mWebView.post(new Runnable() {
					public void run() {
						UserInfo currentUser = MultiSDK.getInstance().getUserInfo();
						Map loginMap = null;
						if (currentUser != null) {
							loginMap = new HashMap();
							loginMap.put("status", 1);
							Map dataMap = new HashMap();
							dataMap.put("uid", userInfo.getUid());
							dataMap.put("token", userInfo.getToken());
							loginMap.put("data", dataMap);
						} else {
							loginMap = new HashMap();
							loginMap.put("status", 0);
						}
						JSONObject loginJson = new JSONObject(loginMap);
						String _loginJson = loginJson.toString();
						mWebView.loadUrl("javascript:loginCallback('" + _loginJson + "')");
					}
				});
				// The float window is shown right after the callback is queued, without waiting
				// for the page to run it.
				Game8USDK.getInstance().showFloatWindow(MainActivity.this);
			}

			@Override
			public void onLoginCancel() {
				Log.i("8USDK", "登陆取消!");
				// Both cancel and failure relaunch login, so the player is prompted again until
				// login succeeds.
				Game8USDK.getInstance().login(MainActivity.this);
			}

			@Override
			public void onLoginFailed(String errMsg) {
				Log.i("8USDK", "登陆失败!,errMsg=" + errMsg);
				Game8USDK.getInstance().login(MainActivity.this);
			}

			@Override
			public void onSetRoleInfoSuccess() {
				Log.i("8USDK", "提交角色信息成功!");
			}

			@Override
			public void onSetRoleInfoFailed(String errMsg) {
				Log.i("8USDK", "提交角色信息失败!,errMsg=" + errMsg);
			}

			@Override
			public void onPaySuccess(String orderId, String cpOrderId, String extString) {
				Log.i("8USDK", "支付成功!,orderId=" + orderId + ",cpOrderId=" + cpOrderId + ",extString=" + extString);
			}

			@Override
			public void onPayCancel(String cpOrderId) {
				Log.i("8USDK", "支付取消!cpOrderId:" + cpOrderId);
			}

			@Override
			public void onPayFailed(String cpOrderId, String errMsg) {
				Log.i("8USDK", "支付失败!,cpOrderId=" + cpOrderId + ",errMsg=" + errMsg);
			}

			@Override
			public void onSwitchAccountSuccess(final UserInfo userInfo) {
				// Uses the same payload shape as login, but the status follows the callback's own
				// userInfo and the result goes to switchAccountCallback.
				mWebView.post(new Runnable() {
					public void run() {
						Map loginMap = null;
						if (userInfo != null) {
							loginMap = new HashMap();
							loginMap.put("status", 1);
							Map dataMap = new HashMap();
							dataMap.put("uid", userInfo.getUid());
							dataMap.put("token", userInfo.getToken());
							loginMap.put("data", dataMap);
						} else {
							loginMap = new HashMap();
							loginMap.put("status", 0);
						}
						JSONObject loginJson = new JSONObject(loginMap);
						String _loginJson = loginJson.toString();
						mWebView.loadUrl("javascript:switchAccountCallback('" + _loginJson + "')");
					}
				});
			}

			@Override
			public void onSwitchAccountCancel() {
				Log.i("8USDK", "切换用户取消!");
			}

			@Override
			public void onSwitchAccountFailed(String errMsg) {
				Log.i("8USDK", "切换用户失败!,errMsg=" + errMsg);
			}

			@Override
			public void onLogoutSuccess() {
				// The page is told first through logoutCallback, then login is relaunched so
				// another account can sign in.
				mWebView.post(new Runnable() {
					public void run() {
						mWebView.loadUrl("javascript:logoutCallback()");
						Log.i("8USDK", "调起登陆!");
						Game8USDK.getInstance().login(MainActivity.this);
					}
				});
			}

			@Override
			public void onLogoutFailed(String errMsg) {
				Log.i("8USDK", "注销失败!,errMsg=" + errMsg);
			}

			@Override
			public void onExitSuccess() {
				// This is the only place the activity finishes itself; the back key reaches it
				// through the SDK's exit call.
				MainActivity.this.finish();
				Log.i("8USDK", "退出游戏成功!");
			}

			@Override
			public void onExitFailed(String errMsg) {
				Log.i("8USDK", "退出游戏失败!,errMsg=" + errMsg);
			}

		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		Game8USDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Game8USDK.getInstance().onRestart(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		Game8USDK.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game8USDK.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
		Game8USDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unlike the other hooks, the SDK gets onDestroy before the framework's own teardown runs.
		Game8USDK.getInstance().onDestroy(this);
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Game8USDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities the SDK started come back here and are passed on together with
		// this activity.
		Game8USDK.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 监听虚拟按键三角键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The return true below consumes both DOWN and UP for back, but exit starts only on
			// UP, so one press triggers it once and the WebView never sees the back key.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// When the SDK offers its own exit dialog, exit is called directly; otherwise a
				// local dialog asks first, and its cancel button only dismisses it.
				if (Game8USDK.getInstance().isSupportExitDialog()) {
					Game8USDK.getInstance().exit(this);
				} else {
					new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Game8USDK.getInstance().exit(MainActivity.this);
								}
							}).setNegativeButton("取消", null).show();
				}

			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
