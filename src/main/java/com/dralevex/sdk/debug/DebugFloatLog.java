/*
 * Builds and shows a half-screen debug popup with three tabs. The first tab hands control back to
 * DebugSwitcherPopupWindow, the Log page's text is replaced through setLogText, and the Checklist
 * page tracks twenty integration checkpoints. showPopupWindow lazily runs initTabLayout, which
 * builds both pages, then wraps the TabHost in the static popupWindow. Checkpoint progress lives
 * in falys and passedCount, is persisted in SharedPreferences under keys that include the SDK
 * version, and is advanced by textColor. setLogText and textColor rely on views and preferences
 * created during that first build, so it must run before them.
 */
package com.dralevex.sdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevex.sdk.MultiSDK;

public final class DebugFloatLog {

	/**
	 * Static, so one popup is shared; being null until the first showPopupWindow is what decides
	 * whether the tab layout gets built.
	 */
	public static PopupWindow popupWindow;
	private static DebugFloatLog instance;
	private ListView listView;
	private final static int CONTENT_VIEW_ID = 100;
	private final static int LOG_VIEW_ID = 101;
	private final static int CHECKLIST_VIEW_ID = 102;
	private TabHost tabHost;

	private LinearLayout loadingLayout;

	private ListViewAdapter adapter = new ListViewAdapter();
	/**
	 * Checkpoint labels; each index is also the position passed to textColor and the index into
	 * falys, and the first label embeds the SDK version read when the instance is built.
	 */
	private String[] array = {
			"初始化成功,SDK版本号 = " + MultiSDK.getInstance().getSdkVerion(),
			"展示悬浮窗成功",
			"隐藏悬浮窗成功",
			"登录成功",
			"登录失败",
			"注销账号成功",
			"支付成功",
			"支付失败",
			"创建角色",
			"登录角色",
			"角色升级",
			"切换账号成功",
			"退出接口接入成功",
			"onCreate接入成功",
			"onStart接入成功",
			"onRestart接入成功",
			"onPause接入成功",
			"onResume接入成功",
			"onStop接入成功",
			"onDestroy接入成功"};

	/**
	 * Parallel to array: entry i becomes true once checkpoint i has passed, either restored from
	 * preferences or set by textColor.
	 */
	private boolean[] falys = new boolean[array.length];
	private TextView checklistTextView;
	private SharedPreferences sharePrefences;
	private SharedPreferences.Editor editor;

	/**
	 * Static count of true entries in falys; the header shows it as passed and array.length minus
	 * it as not passed.
	 */
	private static int passedCount = 0;
	/**
	 * Static so setLogText can reach it without the instance; null until initLogView runs.
	 */
	private static TextView mLogTextView;
	private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout logView;
	private LinearLayout checklistView;
	private Activity mActivity;

	private DebugFloatLog() {
		// The activity is captured once, so the popup always attaches to whatever MultiSDK
		// returned when this single instance was first created.
		mActivity = MultiSDK.getInstance().getContext();
	}

	protected static DebugFloatLog getInstance() {
		if (instance == null) {
			instance = new DebugFloatLog();
		}
		return instance;
	}

	/**
	 * 初始化Tab插件
	 */
	public void initTabLayout() {
		tabHost = new TabHost(mActivity, null);
		//创建TabHost容器
		LinearLayout linearLayout = new LinearLayout(mActivity);
		//设置LinearLayout参数
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP);
		//TabWidget标签
		TabWidget tabWidget = new TabWidget(mActivity);
		//设置TabWidget背景颜色
		tabWidget.setBackgroundColor(Color.parseColor("#000000"));
		//设置背景透明度
		tabWidget.getBackground().setAlpha(100);
		// setup looks children up by the framework ids tabs and tabcontent, which is why the
		// widget and frame get those ids here.
		tabWidget.setId(android.R.id.tabs);
		tabWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//FrameLayout标签
		FrameLayout frameLayout = new FrameLayout(mActivity);
		//设置标签ID
		frameLayout.setId(android.R.id.tabcontent);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		initLogView();
		initChecklistView();
		frameLayout.addView(logView);
		frameLayout.addView(checklistView);
		linearLayout.addView(tabWidget);
		linearLayout.addView(frameLayout);
		tabHost.addView(linearLayout);
		// setup must come after both containers are added to the TabHost, otherwise it cannot find
		// them by id and throws.
		tabHost.setup();
		//初始化TabWidget
		TabHost.TabSpec minimizeTab = tabHost.newTabSpec("Button");
		minimizeTab.setIndicator("最小化");
		// The minimize tab points at logView too, because tapping it never shows content: its
		// click is replaced further down.
		minimizeTab.setContent(logView.getId());

		TabHost.TabSpec logTab = tabHost.newTabSpec("Device");
		logTab.setIndicator("Log");
		logTab.setContent(logView.getId());

		TabHost.TabSpec checklistTab = tabHost.newTabSpec("Soft");
		checklistTab.setIndicator("Checklist");
		checklistTab.setContent(checklistView.getId());

		tabHost.addTab(minimizeTab);
		tabHost.addTab(logTab);
		tabHost.addTab(checklistTab);
		// Index 1 is the Log tab, so the popup opens on the log page rather than the minimize tab.
		tabHost.setCurrentTab(1);
		// Replacing the click listener of tab 0's indicator means a tap there closes this popup
		// and runs DebugSwitcherPopupWindow.init instead of selecting the tab.
		tabHost.getTabWidget()
				.getChildTabViewAt(0)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DebugFloatLog.getInstance().hidePopupWindow();
						DebugSwitcherPopupWindow.getInstance().init();
					}
				});
	}

	/**
	 * 初始化日志Tab
	 */
	private void initLogView() {
		logView = new LinearLayout(mActivity);
		logView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// LOG_VIEW_ID is what setContent uses to find this page inside the tab content frame.
		logView.setId(LOG_VIEW_ID);
		logView.setOrientation(LinearLayout.VERTICAL);
		logView.setBackgroundColor(Color.parseColor("#000000"));
		logView.getBackground().setAlpha(100);
		TextView titleTextView = new TextView(mActivity);
		titleTextView.setText(Html.fromHtml("<b>Log信息显示</b>" +
				"<br></small><font color=\"#c6e1bd\"><small>提示：(手机翻转可以隐藏或显示此页)</small></font>"));
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(Color.WHITE);
		logView.addView(titleTextView);
		mLogTextView = new TextView(mActivity);
		mLogTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLogTextView.setTextSize(16);
		mLogTextView.setTextColor(Color.WHITE);
		mLogTextView.setSingleLine(false);
		mLogTextView.setGravity(Gravity.TOP);
		mLogTextView.setPadding(20, 10, 20, 10);
		// Scrolling lets long log text move inside the fixed-height popup, and selectable text
		// allows partial selection alongside the copy dialog.
		mLogTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mLogTextView.setTextIsSelectable(true);
		mLogTextView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				copyAlertDialog();
				// Returning false leaves the long press unconsumed, so the TextView's own
				// selection handling still runs after the dialog opens.
				return false;
			}
		});
		logView.addView(mLogTextView);
	}

	/**
	 * Replaces the whole text rather than appending, under a Log: header; requires initLogView to
	 * have run through the first showPopupWindow, since until then mLogTextView is null.
	 */
	public static void setLogText(String s) {
		mLogTextView.setText("Log:\n" + s);
	}

	/**
	 * 长按Log文字弹出Dialog
	 */
	private void copyAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Holo_Light_Dialog);
		String[] items = new String[1];
		items[0] = "复制文本";
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Copies the full current text, including the Log: prefix added by setLogText.
				ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				//创建一个新的文本clip对象
				ClipData clipData = ClipData.newPlainText("Label", mLogTextView.getText());
				//把clip对象放在剪贴板中
				clipboardManager.setPrimaryClip(clipData);
				Toast.makeText(mActivity, "已复制到粘贴板里", Toast.LENGTH_SHORT).show();
			}
		});

		//  创建提示框对象
		AlertDialog alertDialog = builder.create();
		//    去掉系统边框
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		//    显示提示框
		alertDialog.show();
	}

	/**
	 * 初始化检查单Tab
	 */
	private void initChecklistView() {
		checklistView = new LinearLayout(mActivity);
		checklistView.setId(CHECKLIST_VIEW_ID);
		checklistView.setOrientation(LinearLayout.VERTICAL);
		checklistView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout = new LinearLayout(mActivity);
		loadingLayout.addView(linearLayout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		listView = new ListView(mActivity);
		// Weight 1 lets the list take the height left below the header text.
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		//去掉分割线
		listView.setDivider(null);
		listView.setBackgroundColor(Color.parseColor("#000000"));
		listView.getBackground().setAlpha(100);
		listView.addFooterView(loadingLayout);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		checklistTextView = new TextView(mActivity);
		checklistTextView.setTextSize(20);
		checklistTextView.setBackgroundColor(Color.parseColor("#000000"));
		checklistTextView.getBackground().setAlpha(100);

		checklistTextView.setTextColor(Color.WHITE);
		checklistView.addView(checklistTextView);
		checklistView.addView(listView);
		// Hidden at start; the TabHost switches its visibility when the Checklist tab is chosen.
		checklistView.setVisibility(View.GONE);
		sharePrefences = mActivity.getSharedPreferences("MultiSDK_Checklist",
				Context.MODE_PRIVATE);
		//读取之前的检查点过程
		for (int i = 0; i < array.length; i++) {
			// Only the key's presence is checked, not its stored value; the version suffix means
			// progress saved under another SDK version is not restored, e.g. checkpoint 3 is
			// stored as falys[3] followed by the version.
			if (sharePrefences.contains("falys[" + i + "]"
					+ MultiSDK.getInstance().getSdkVerion())) {
				falys[i] = true;
				// passedCount is static and grows here for each restored key, adding to whatever
				// value it already held.
				passedCount++;
			}
		}
		checklistTextViewSetText();
	}

	private void checklistTextViewSetText() {
		// Example: with 20 checkpoints and passedCount 3, the header shows 3 passed in green and
		// 17 not passed in orange.
		checklistTextView.setText(Html.fromHtml("<b>Checklist检查点</b>"
				+ "<small>\t\t已通过:<font color=\"#00FF33\">"
				+ passedCount + "\t</font>未通过:<font color=\"#FF9933\">"
				+ (array.length - passedCount)
				+ "</font>"
				+ "<br></small><font color=\"#c6e1bd\"><small>提示：(手机翻转可以隐藏或显示此页)</small></font>"));
	}

	/**
	 * 显示日志悬浮窗口
	 */
	public void showPopupWindow() {
		if (popupWindow == null) {
			// The layout is built only on this first call; later calls reuse the same TabHost
			// inside popupWindow.
			initTabLayout();
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Both orientations give a full-width popup half the current screen height, e.g.
				// 960 px on a display 1920 px tall.
				popupWindow = new PopupWindow(tabHost, ViewGroup.LayoutParams.MATCH_PARENT,
						DebugFloatLog.getScreenHeight(mActivity)/2);
			} else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				popupWindow = new PopupWindow(tabHost, ViewGroup.LayoutParams.MATCH_PARENT,
						DebugFloatLog.getScreenHeight(mActivity)/2);
			}
			// Not focusable, so key events keep going to the activity's own window.
			popupWindow.setFocusable(false);
			// This Handler binds to the calling thread's Looper, so the method must be called on a
			// thread that has one, normally the UI thread.
			Handler handler = new Handler();
			// The first show waits 1000 ms; the popup is anchored to the activity's window.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
				}
			}, 1000);
		} else {
			// Unlike the first show, later shows also hide the switcher's floating button when it
			// exists.
			popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
			//隐藏悬浮按钮
			if (DebugSwitcherPopupWindow.getInstance().floatBtn != null) {
				DebugSwitcherPopupWindow.getInstance().hideFloatWindow();
			}
		}
	}

	/**
	 * 隐藏悬浮窗口
	 */
	public void hidePopupWindow() {
		// Does nothing unless the popup exists and is showing; after dismissing, it restores the
		// switcher button, creating it through init when there is none yet.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (DebugSwitcherPopupWindow.getInstance().floatBtn != null) {
				DebugSwitcherPopupWindow.getInstance().showFloatWindow();
			} else {
				DebugSwitcherPopupWindow.getInstance().init();
			}
		}
	}

	/**
	 * 获取屏幕宽度(像素)
	 */
	private static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度(像素)
	 */
	private static int getScreenHeight(Context context) {
		// Reads the default display's metrics, so the height follows the current rotation.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * Renders one TextView per checkpoint, reusing convertView when the list recycles a row.
	 */
	class ListViewAdapter extends BaseAdapter {
		TextView view;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				view = new TextView(mActivity);
			} else {
				view = (TextView) convertView;
			}
			// Resets to grey on every bind so a recycled row that was green for a passed
			// checkpoint does not stay green for an unpassed one; the CaseNo header keeps its own
			// white font.
			view.setTextColor(Color.parseColor("#434343"));
			// Position is zero-based, so row 0 shows CaseNo:1 above the first label.
			view.setText(Html.fromHtml(
					"<b><font color=\"#ffffff\">"
							+ "CaseNo:" + (position + 1) + "</b></font>"
							+ "<br>" + "\t\t\t\t"
							+ "✔" + "\t "
							+ array[position]));
			view.setTextSize(16);
			view.setGravity(Gravity.LEFT);
			if (falys[position]) {
				//如果点亮则改变颜色
				view.setTextColor(Color.GREEN);
			}
			return view;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * position must lie in 0..array.length-1. Repeated calls for the same position are ignored, so
	 * passedCount counts each checkpoint once.
	 */
	public void textColor(int position) {
		//点亮对应位置的检查点
		//如果已经点亮过则跳出
		if (falys[position]) {
			return;
		}
		// Memory state and count change first, so the header text set below already reflects this
		// checkpoint.
		falys[position] = true;
		passedCount++;
		editor = sharePrefences.edit();
		//添加新的点亮的检查点
		editor.putBoolean("falys[" + position + "]"
				+ MultiSDK.getInstance().getSdkVerion(), true);
		checklistTextViewSetText();
		//提交检查点
		editor.commit();
		// Forces visible rows to rebind so the newly passed checkpoint turns green without
		// changing the adapter's data.
		listView.invalidateViews();

	}
}
