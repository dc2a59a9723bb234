/*
 * Shows the SDK's floating button over an activity and lets the user hide or show it by shaking
 * the device. All state is held in static fields, so at most one floating window manager and one
 * shake detector exist at a time. openFloatWindow does nothing while a manager exists, and
 * closeFloatWindow clears that manager so that a later open can rebuild it. A shake toggles the
 * visibility of the shared FloatWindowView instance, and flag records which state it is in.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sdk.tysdk.interfaces.NotifyFloatListener;
import com.sdk.tysdk.ui.FloatWindowManager;
import com.sdk.tysdk.ui.FloatWindowView;

public class FloatWindowUtils {
	public static FloatWindowManager mFloatWindowManager;// 悬浮窗的管理器。
	private static FloatWindowView mFloatWindowView;
	private static SensorManagerHelper sensorHelper;
	/**
	 * True while a shake has hidden the view; openFloat resets it to false because it makes the
	 * view visible again.
	 */
	private static boolean flag = false;

	public static void openFloatWindow(final Activity activity) {
		// Repeated calls are ignored until closeFloatWindow sets the manager back to null.
		if (mFloatWindowManager == null) {
			// 先停止上一个SensorManagerHelper
			stop();
			// 获取SensorManagerHelper的实例
			sensorHelper = new SensorManagerHelper(activity);
			// 启动SensorManagerHelper 
			sensorHelper.start();
			// 设置摇一摇的监听器并作相应的处理 
			sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
				@Override
				public void onShake() {
					if (!flag) {
						FloatWindowView.getInstance(activity).setVisibility(View.GONE);
						Log.w("TYYSDK", "关闭悬浮窗");
						flag = true;
					} else {
						FloatWindowView.getInstance(activity).setVisibility(View.VISIBLE);
						flag = false;
						Log.w("TYYSDK", "开启悬浮窗");
					}
				}
			});
			openFloat(activity);
		}
	}

	private static void openFloat(final Activity activity) {
		closeFloatWindow();//先关闭悬浮窗
		FloatWindowView.getInstance(activity).setVisibility(View.VISIBLE);
		flag = false;
		mFloatWindowManager = new FloatWindowManager(activity, getWindowManager(activity));
		mFloatWindowView = FloatWindowView.getInstance(activity);
		mFloatWindowView.setImageResource();
		mFloatWindowView.showLeftStyle();
		mFloatWindowManager.addWindowView(mFloatWindowView);
		// A click opens the float dialog and refreshes the icon; the second listener forwards
		// notifications from the view to the manager's notifyFloat.
		mFloatWindowManager.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void onClick(View v) {
				Dialogs.showFloatLayout(activity);
				FloatWindowView.getInstance(activity).setImageResource();
			}
		}, new NotifyFloatListener() {
			@Override
			public void notifyFloat() {
				mFloatWindowManager.notifyFloat();
			}
		});
	}

	/**
	 * 关闭悬浮窗。
	 *
	 */
	public static void closeFloatWindow() {
		// Nothing is cleared unless the manager reports its view as added to the window.
		if (mFloatWindowManager != null && mFloatWindowManager.isAddedWindow()) {
			mFloatWindowManager.removeWindowView(mFloatWindowView);
			mFloatWindowManager = null;
			mFloatWindowView = null;
		}
	}

	/**
	 * Unregisters the shake detector and drops it; does nothing when no detector exists.
	 */
	public static void stop() {
		if (sensorHelper != null) {
			sensorHelper.stop();
			sensorHelper = null;
		}
	}

	/**
	 * Asks the manager which side the button sits on; with no manager it defaults to true.
	 */
	public static boolean isLeftDirection() {
		if (mFloatWindowManager != null) {
			return mFloatWindowManager.isLeftOrRight();
		}
		return true;
	}

	private static WindowManager getWindowManager(Activity activity){
		// Returns null for a null activity instead of throwing.
		return null != activity ? activity.getWindowManager() : null;
	}
}
