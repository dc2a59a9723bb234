/*
 * Shows a draggable floating button in a window added through the activity's WindowManager, and
 * turns a tap on it into a dialog offering switch account, logout and hide, each forwarded to
 * DebugAdapter. showFloatWindow builds the window on first use, hideFloatWindow only toggles its
 * visibility, and removeAllWindow detaches it so the next show rebuilds it. The touch listener
 * shares coordinate fields across DOWN, MOVE and UP events. It uses them to follow the finger, to
 * snap the button to the nearer side edge on release, and to tell a tap from a drag.
 */
package com.dralevex.sdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevex.sdk.MultiSDK;

public class DebugFloatingWindow {

	/**
	 * 悬浮按钮
	 */
	private Button floatBtn;
	/**
	 * 窗口管理对象
	 */
	private static WindowManager wManager;

	private WindowManager.LayoutParams wmParams;
	/**
	 * 保存单例化对象
	 */
	private static DebugFloatingWindow instance;
	/**
	 * 手指当前在屏幕中的X坐标
	 */
	private float xInScreen;
	/**
	 * 手指当前在屏幕中的Y坐标
	 */
	private float yInScreen;
	/**
	 * 手指在悬浮按钮中的X坐标
	 */
	private float xInView;
	/**
	 * 手指在悬浮按钮中的Y坐标
	 */
	private float yInView;
	/**
	 * 手指按下时的X坐标
	 */
	private float xDownInScreen;
	/**
	 * 手指按下时的Y坐标
	 */
	private float yDownInScreen;
	/**
	 * 上次的X坐标
	 */
	private float lastX;
	/**
	 * 上次的Y坐标
	 */
	private float lastY;
	/**
	 * 手机屏幕的宽、高
	 */
	private int screenWidth, screenHeigth;

	/**
	 * 弹出图形化选择框dialog
	 */
	private AlertDialog dialog;

	private boolean hasChild = false;
	/**
	 * Captured when the instance is created and refreshed each time showFloatWindow rebuilds the
	 * button.
	 */
	private Activity mActivity = MultiSDK.getInstance().getContext();
	// 记录当前手机屏幕的状态栏高度
	private static int statusBarHeight;

	/**
	 * Lazily creates the single instance on first call.
	 */
	protected static DebugFloatingWindow getInstance() {
		if (instance == null) {
			instance = new DebugFloatingWindow();
		}
		return instance;
	}

	/**
	 * 初始化悬浮管理类
	 */
	private void initFloatWindowManage() {
		//得到WindowManager对象
		wManager = mActivity.getWindowManager();
		//得到手机屏幕数据
		DisplayMetrics outMertrics = new DisplayMetrics();
		// Screen size is read once here and reused by the drag and edge-snap logic until the
		// window is rebuilt.
		wManager.getDefaultDisplay().getMetrics(outMertrics);
		screenWidth = outMertrics.widthPixels;
		screenHeigth = outMertrics.heightPixels;

		wmParams = new WindowManager.LayoutParams();
		//设置图片显示为透明效果
		wmParams.format = PixelFormat.RGBA_8888;
		//设置不可聚焦
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Starts at the right edge, a third of the way down; on a 1080 by 1920 screen x is 1080
		// and y is 640.
		wmParams.x = screenWidth;
		wmParams.y = screenHeigth / 3;
		wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}


	/**
	 * 设置悬浮按钮的触摸事件
	 */
	private void floatBtnEvent() {
		//手指抬起时自动吸附屏幕边缘，手指滑动时窗口跟随手指移动，点击时展开dialog
		floatBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getX and getY are relative to the button itself, so they record where inside it
				// the finger rests.
				xInView = event.getX();
				yInView = event.getY();

				//根据活动状态来判断
				switch (event.getAction()) {
					//手指按下事件
					case MotionEvent.ACTION_DOWN:
						//记录变动前按下的坐标
						lastX = xInView;
						lastY = yInView;
						//获取手指相对屏幕的坐标,移动前的坐标,获取位置不改变的坐标
						xDownInScreen = event.getRawX();
						// Raw Y has the status-bar height removed before being stored and later
						// written into wmParams.y; if getStatusHeight failed and gave -1, this
						// adds one pixel instead.
						yDownInScreen = event.getRawY() - statusBarHeight;
						//记录当前坐标
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - statusBarHeight;
						break;
					case MotionEvent.ACTION_MOVE:
						//获取手指相对屏幕的坐标，移动后的坐标
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - statusBarHeight;
						//手指发生移动时
						if (xInScreen != xDownInScreen && yInScreen != yDownInScreen) {
							//如果弹出过选择框则关闭
							if (hasChild) {
								// hasChild stays true once any dialog has been built, so movement
								// on both axes dismisses the most recent dialog whether or not it
								// is still showing.
								dialog.dismiss();
							}
						}
						//移动超过阈值时更新位置
						if ((xInView - lastX) > 5 || (yInView - lastY) > 5 || (xInView - lastX) < -5 || (yInView - lastY) < -5) {
							//记录新的位置
							wmParams.x = (int) (xInScreen - lastX);
							// The position changes only after more than 5 px of drift from the
							// down point inside the button; subtracting lastX keeps the grab point
							// under the finger, e.g. grabbed 30 px in at raw X 400 gives x 370.
							wmParams.y = (int) (yInScreen - lastY);
						}
						//改变窗口位置显示
						updateViewPosition();
						break;
					case MotionEvent.ACTION_UP:
						//根据当前所在位置，判断贴左右两侧
						if (xInScreen < screenWidth / 2) {
							// Snaps to whichever half the finger ended in; with screenWidth 1080,
							// a release at X 500 goes to 0 and one at 600 goes to 1080.
							wmParams.x = 0;
						} else {
							wmParams.x = screenWidth;
						}
						//改变窗口位置显示
						updateViewPosition();
						//判断手指抬起位置与按下位置是否一致，决定是否开启窗口
						if (Math.abs(xInScreen - xDownInScreen) < 5 && Math.abs(yInScreen - yDownInScreen) < 5) {
							// A release within 5 px of the down point on both axes counts as a
							// tap, not a drag.
							openBigWindow();
						}
						break;
					default:
						break;
				}
				// Returning false leaves the events unconsumed, so the Button's own touch handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * 开启二级悬浮窗口
	 */
	private void openBigWindow() {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setPadding(20, 20, 20, 20);
		llp.rightMargin = 500;
		linearLayout.setLayoutParams(llp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView tipTextView = new TextView(mActivity);
		tipTextView.setText("选择操作");
		tipTextView.setTextColor(Color.rgb(255, 255, 255));
		tipTextView.setTextSize(16);
		tipTextView.setGravity(Gravity.CENTER);
		tipTextView.setPadding(0, 0, 0, 20);
		linearLayout.addView(tipTextView);

		Button button1 = new Button(mActivity);
		button1.setText("切换用户");
		// Ids 101 to 103 are what the shared listener below switches on to choose the action.
		button1.setId(101);
		linearLayout.addView(button1);

		Button button2 = new Button(mActivity);
		button2.setText("注销登录");
		button2.setId(102);
		linearLayout.addView(button2);

		Button button3 = new Button(mActivity);
		button3.setText("隐藏悬浮窗");
		button3.setId(103);
		linearLayout.addView(button3);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setView(linearLayout);
		builder.setCancelable(true);

		// A new dialog is built on every tap and replaces this field, which the drag handler later
		// dismisses.
		dialog = builder.create();

		//按钮监听事件
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case 101:
						DebugAdapter.getInstance().switchAccount(mActivity);
						dialog.dismiss();
						break;
					case 102:
						DebugAdapter.getInstance().logout(mActivity);
						dialog.dismiss();
						break;
					case 103:
						DebugAdapter.getInstance().hideFloatWindow(mActivity);
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		};

		linearLayout.findViewById(101).setOnClickListener(onClickListener);
		linearLayout.findViewById(102).setOnClickListener(onClickListener);
		linearLayout.findViewById(103).setOnClickListener(onClickListener);

		dialog.show();

		hasChild = true;
	}

	/**
	 * 更新窗口位置状态
	 */
	private void updateViewPosition() {
		// Needs floatBtn already added to wManager, which only showFloatWindow does.
		wManager.updateViewLayout(floatBtn, wmParams);
	}


	/**
	 * 显示悬浮窗口
	 */
	protected final void showFloatWindow() {
		// The window is added only once; later calls just make it visible again. After
		// removeAllWindow it is built again from scratch, on the current activity.
		if (floatBtn == null) {
			mActivity = MultiSDK.getInstance().getContext();
			//初始化窗口管理对象
			initFloatWindowManage();
			floatBtn = new Button(mActivity);
			floatBtn.setText("悬浮窗");
			//得到当前手机屏幕的状态栏高度
			statusBarHeight = getStatusHeight(mActivity);
			floatBtnEvent();
			wManager.addView(floatBtn, wmParams);
		} else {
			floatBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏悬浮窗口
	 */
	protected final void hideFloatWindow() {
		if (floatBtn != null) {
			// GONE keeps the window attached, so showFloatWindow can bring it back without adding
			// it again.
			floatBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除整个窗口
	 */
	protected final void removeAllWindow() {
		if (floatBtn != null) {
			wManager.removeView(floatBtn);
			floatBtn = null;
			// Clearing hasChild stops later drags from dismissing a dialog opened from the removed
			// button.
			hasChild = false;
		}
	}

	/**
	 * 获取当前手机屏幕的状态栏高度，失败时返回-1
	 */
	public static int getStatusHeight(Context context) {
		int statusHeight = -1;
		try {
			// Looks up the resource id of status_bar_height by reflection on the framework's
			// internal dimen class, then converts it to pixels; any exception along the way leaves
			// the result at -1.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
}
