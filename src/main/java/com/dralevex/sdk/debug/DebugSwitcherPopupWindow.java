package com.dralevex.sdk.debug;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dralevex.sdk.MultiSDK;

/**
 * The small floating button that stands in for the minimised log window; a tap brings the log
 * window back.
 */
public class DebugSwitcherPopupWindow {
	private static DebugSwitcherPopupWindow instance;
	/**
	 * The button; null until init builds it.
	 */
	Button floatBtn;
	private PopupWindow popupWindow;
	/**
	 * The activity is taken once, when the singleton is made, and later calls keep using it.
	 */
	private Activity mActivity = MultiSDK.getInstance().getContext();

	protected static DebugSwitcherPopupWindow getInstance() {
		if (instance == null) {
			instance = new DebugSwitcherPopupWindow();
		}
		return instance;
	}

	/**
	 * Builds the button on the first call, and shows it.
	 */
	public void init() {
		// On a second init the button is not rebuilt; the existing one is only shown again.
		if (floatBtn == null) {
			floatBtn = new Button(mActivity);
			floatBtn.setText("Log");
			floatBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DebugFloatLog.getInstance().showPopupWindow();
				}
			});
			popupWindow = new PopupWindow(floatBtn, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		showFloatWindow();
	}

	/**
	 * Needs init first, because popupWindow is built there. Nothing happens when the button is
	 * already shown.
	 */
	public void showFloatWindow() {
		if (!popupWindow.isShowing()) {
			// The button sits in the top left corner of the activity's window.
			popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
		}
	}

	public void hideFloatWindow() {
		popupWindow.dismiss();
	}
}
