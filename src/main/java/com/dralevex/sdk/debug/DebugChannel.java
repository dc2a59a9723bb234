/*
 * Debug IChannel that logs each call under the MultiSDKLog tag and forwards it to DebugAdapter,
 * while its constructor registers an activity listener with MultiSDK. On onCreate the listener
 * sets the static debug flag, shows the DebugFloatLog popup and starts listening to the
 * accelerometer. Each lifecycle callback logs a check line and passes a number to textColor.
 * Turning the phone face down toggles the log popup, and onDestroy unregisters the sensor
 * listener, destroys the float window and kills the process. onCreate must run before onDestroy,
 * since the sensor manager used there is only assigned in onCreate.
 */
package com.dralevex.sdk.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IActivityListener;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.interfaces.IFcmCallback;

public class DebugChannel implements IChannel {
	private SensorManager sm;
	private Sensor sensor;
	private float x;
	private float y;
	private float z;
	/**
	 * Time of the last handled sensor event, used with UPTATE_TIME to drop events that arrive
	 * sooner.
	 */
	private long lastTime;
	/**
	 * 0.1 * 1000 cast to int is 100, so at most one reading per 100 ms is handled.
	 */
	private static final int UPTATE_TIME = (int)(0.1*1000);
	/**
	 * Two-state flag for the flip gesture: 1 means the next face-down reading hides the popup, and
	 * 2 means it shows it.
	 */
	private int LOG_INVISIBLE = 1;
	/**
	 * Static, so it stays true for the life of the process once any DebugChannel listener has seen
	 * onCreate.
	 */
	public static boolean debug = false;
	private SensorEventListener mySensorListener;
	private static final String TAG = "MultiSDKLog";
	public DebugChannel(Activity activity) {
		IActivityListener listener = new IActivityListener() {
	        @Override
	        public void onCreate(Activity activity) {
	        	Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:14\n" + "Description:onCreate接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				debug = true;
				DebugFloatLog.getInstance().showPopupWindow();
				DebugFloatLog.getInstance().textColor(13);
				Toast.makeText(activity, "手机翻转可以切换隐藏或显示Log悬浮窗", Toast.LENGTH_LONG).show();
	            GetSensorManager(activity);
	        }
	        public void GetSensorManager(Context context) {
				sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				// Only the default accelerometer is used; its readings are in m/s², so gravity
				// along z is about 9.8 when the phone lies flat.
				sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				mySensorListener = new SensorEventListener() {
					@Override
					public void onSensorChanged(SensorEvent event) {
						long currentTime = System.currentTimeMillis();
						if (currentTime - lastTime < UPTATE_TIME) {
							return;
						}
						lastTime = currentTime;
						x = event.values[SensorManager.DATA_X];
						y = event.values[SensorManager.DATA_Y];
						z = event.values[SensorManager.DATA_Z];

						// A face-up reading (z above 5) arms a hide if the popup is showing and a
						// show if it is hidden. Example: with the popup visible and the phone face
						// up, the flag becomes 1; a flip face down (z below -5) hides it; face up
						// again with it hidden sets 2, and the next flip shows it.
						if (z > 5) {
							if (DebugFloatLog.popupWindow.isShowing()) {
								if (LOG_INVISIBLE == 2) LOG_INVISIBLE = 1;
							} else {
								LOG_INVISIBLE = 2;
							}
						}
						// While the phone stays face down, this step repeats every 100 ms with the
						// same action, because the flag only changes on a face-up reading.
						if (z < -5) {
							if (LOG_INVISIBLE == 1) {
								DebugFloatLog.getInstance().hidePopupWindow();
							}
							if (LOG_INVISIBLE == 2) {
								DebugFloatLog.getInstance().showPopupWindow();
							}
						}
					}

					@Override
					public void onAccuracyChanged(Sensor sensor, int accuracy) {
					}
				};
				// SENSOR_DELAY_GAME delivers events more often than every 100 ms, so the time
				// check above is what actually throttles handling.
				sm.registerListener(mySensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
	        
	        @Override
			public void onNewIntent(Intent intent) {

			}

			@Override
			public void onStart(Activity activity) {
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:15\n" + "Description:onStart接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(14);
			}

			@Override
			public void onRestart(Activity activity) {
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:16\n" + "Description:onRestart接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(15);
			}

			@Override
			public void onResume(Activity activity) {
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:18\n" + "Description:onResume接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(17);
			}

			@Override
			public void onPause(Activity activity) {
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:17\n" + "Description:onPause接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(16);
			}

			@Override
			public void onStop(Activity activity) {
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:19\n" + "Description:onStop接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(18);
			}

			@Override
			public void onDestroy(Activity activity) {
				// The sensor listener and float window are released here before killProcess, after
				// which nothing in this process runs.
				sm.unregisterListener(mySensorListener);
				Log.i(TAG, "=============DDLMultiSDKCheckLog============");
				Log.i(TAG, "CaseNo:20\n" + "Description:onDestroy接入成功 \n" + "=============DDLMultiSDKCheckLog============");
				DebugFloatLog.getInstance().textColor(19);
				destoryFloatWindow(activity);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {

			}

			@Override
			public void onBackPressed(Activity activity) {

			}
	    };
	    MultiSDK.getInstance().setActivityListener(listener);
	}
	
	public final void init(Activity activity) {
		Log.i(TAG, "接入初始化成功");
		DebugAdapter.getInstance().init(activity);
	}
	public final void login(Activity activity) {
		Log.i(TAG, "接入登录成功");
		DebugAdapter.getInstance().login(activity);
	}
	public final void pay(OrderInfo orderInfo, Activity activity) {
		Log.i(TAG, "接入支付成功");
		DebugAdapter.getInstance().pay(orderInfo, activity);
	}
	public final void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {
		Log.i(TAG, "接入提交游戏数据成功");
		DebugAdapter.getInstance().setRoleInfo(roleInfo, type, activity);
	}
	public final void logout(Activity activity) {
		Log.i(TAG, "接入注销账号成功");
		DebugAdapter.getInstance().logout(activity);
	}
	public final void showFloatWindow(Activity activity) {
		// The float-window methods forward first and log afterwards, so their success line appears
		// only if DebugAdapter returns without throwing.
		DebugAdapter.getInstance().showFloatWindow(activity);
		Log.i(TAG, "接入显示悬浮窗成功");
	}
	public final void hideFloatWindow(Activity activity) {
		DebugAdapter.getInstance().hideFloatWindow(activity);
		Log.i(TAG, "接入隐藏悬浮窗成功");
	}
	public final void destoryFloatWindow(Activity activity) {
		DebugAdapter.getInstance().destoryFloatWindow(activity);
		Log.i(TAG, "接入销毁悬浮窗成功");
	}
	public final void switchAccount(Activity activity) {
		Log.i(TAG, "接入切换账号成功");
		DebugAdapter.getInstance().switchAccount(activity);
	}
	
	public final void exit(Activity activity) {
		Log.i(TAG, "接入退出窗口成功");
		DebugAdapter.getInstance().exit(activity);
	}

	public void fcm(IFcmCallback callback, Activity activity) {
		Log.i(TAG, "接入防沉迷");
		DebugAdapter.getInstance().fcm(callback, activity);
	}
	
	public void extendFunction(Activity activity, int funcType, Object data, Object callback) {
		Log.i(TAG, "接入扩展方法");
		DebugAdapter.getInstance().extendFunction(activity, funcType, data, callback);
	}
}
