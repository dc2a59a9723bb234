/*
 * Opens the welfare centre from the quick icons in the user centre and checks its three tabs:
 * gifts, actions and coupons in a ViewPager. openFromIcon logs in, taps an icon and builds the
 * activity that the tap starts. The tests then wait for each tab's list by the text of its first
 * item, check which tab is highlighted by its text colour, and move between tabs by clicks or by a
 * swipe made of touch events. The page is destroyed after each test that built one.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYFragmentActivity;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class WelfareCentreTest extends UserCentreTestBase {
	/**
	 * Stays null when a test fails before openFromIcon builds the page, which is why closePage
	 * checks for it.
	 */
	private ActivityController<TYFragmentActivity> controller;
	private TYFragmentActivity page;

	@After
	public void closePage() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Logs in, opens the user centre and taps its quick icon of the given place. */
	private void openFromIcon(int index) throws Exception {
		launch();
		login();
		Dialog centre = openUserCentre();
		GridView icons = quickIcons(centre);
		// getView builds the row the adapter shows, and clicking its item layout runs the listener
		// the adapter set on that row.
		icons.getAdapter().getView(index, null, icons).findViewById(Ry.id.tysdkn_float_item_rl).performClick();
		assertFalse(centre.isShowing());
		// Robolectric does not start the activity, so it is built from the intent the icon's tap
		// queued.
		controller = Robolectric.buildActivity(TYFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		page = controller.get();
		idle();
	}

	private ViewPager pager() {
		return (ViewPager) page.findViewById(Ry.id.tysdkn_welfare_center_vp);
	}

	private int colour(int id) {
		return ((TextView) page.findViewById(id)).getCurrentTextColor();
	}

	private void assertTab(int index) {
		assertEquals(index, pager().getCurrentItem());
		int[] tabs = {Ry.id.tysdkn_welfare_gift_tv, Ry.id.tysdkn_welfare_action_tv, Ry.id.tysdkn_welfare_coupon_tv};
		for (int i = 0; i < tabs.length; i++) {
			// The tab at index is coloured #30B8FF and every other tab is black.
			assertEquals("tab " + i, i == index ? Color.parseColor("#30B8FF") : Color.BLACK, colour(tabs[i]));
		}
	}

	/** The list among the pages' lists, once the server's answer is in, whose first item says the text. */
	private ListAdapter list(final String first) throws Exception {
		waitFor("the list of " + first, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(first) != null;
			}
		});
		return find(first);
	}

	/**
	 * Only pages the ViewPager has already built are its children, so a list on a page not yet
	 * built is not found.
	 */
	private ListAdapter find(String first) {
		for (int i = 0; i < pager().getChildCount(); i++) {
			ListAdapter adapter = ((ListView) pager().getChildAt(i).findViewById(Ry.id.tysdkn_welfare_list_lv)).getAdapter();
			// The adapter is null or empty until the server's answer arrives, which is what list()
			// waits for.
			if (adapter != null && adapter.getCount() > 0 && text(adapter.getView(0, null, pager())).startsWith(first)) {
				return adapter;
			}
		}
		return null;
	}

	private static String text(View row) {
		TextView title = (TextView) row.findViewById(Ry.id.tysdkn_action_item_title_tv);
		// Action rows have a title view; rows without one are taken to be a single TextView and
		// read whole.
		return (title != null ? title : (TextView) row).getText().toString();
	}

	private void swipe(float from, float to) {
		int width = pager().getWidth();
		long time = SystemClock.uptimeMillis();
		// Positions are fractions of the pager's width: with a width of 1000, swipe(0.8f, 0.2f)
		// presses at 800, makes ten moves 60 apart and 10 ms apart down to 200, and lifts at 110
		// ms.
		pager().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * from, 100, 0));
		for (int i = 1; i <= 10; i++) {
			pager().dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
					width * (from + (to - from) * i / 10), 100, 0));
		}
		pager().dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, width * to, 100, 0));
		idle();
	}

	@Test
	public void theActionIconOpensTheActionsWhoseItemOpensItsWebPage() throws Exception {
		// Icon 2 opens the actions tab at index 1; in the other tests icon 1 opens tab 0 and icon
		// 3 opens tab 2.
		openFromIcon(2);
		assertTab(1);
		View action = list("首充双倍返利").getView(0, null, pager());
		assertEquals("首充双倍返利", ((TextView) action.findViewById(Ry.id.tysdkn_action_item_title_tv)).getText());
		assertEquals("2020-09-13", ((TextView) action.findViewById(Ry.id.tysdkn_action_item_time_tv)).getText());
		action.findViewById(Ry.id.tysdkn_action_item_ll).performClick();
		idle();
		WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
		assertEquals("http://pay.sdkvendor.example/h5/action?id=1",
				shadowOf((android.webkit.WebView) web.getView().findViewById(Ry.id.tysdkn_webview)).getLastLoadedUrl());
	}

	@Test
	public void tabsFollowClicksAndSwipesAndBackClosesTheCentre() throws Exception {
		openFromIcon(1);
		assertTab(0);
		assertEquals("新手礼包\n元宝x100,强化石x5", list("新手礼包").getItem(0));
		// The base class's @Before sets the flag to true, so false here means showing the gifts
		// cleared it.
		assertFalse("the gifts are seen", TYAppService.isShowGiftRed);

		// a swipe to the left moves the underline with it and chooses the actions
		LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) page.findViewById(Ry.id.tysdkn_welfare_tab_line_iv).getLayoutParams();
		int before = line.leftMargin;
		swipe(0.8f, 0.2f);
		// The underline follows the pager by its left margin, which grows as the page moves right
		// to the actions tab.
		assertTrue("the underline moved", line.leftMargin > before);
		assertTab(1);
		page.findViewById(Ry.id.tysdkn_welfare_coupon_tv).performClick();
		idle();
		assertTab(2);

		page.findViewById(Ry.id.tysdkn_welfare_back_rl).performClick();
		idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theCouponIconOpensTheUsersCoupons() throws Exception {
		openFromIcon(3);
		assertTab(2);
		ListAdapter coupons = list("满5减1元");
		// The coupon list holds all four of the user's coupons, the first of which is the 5-yuan
		// one.
		assertEquals(4, coupons.getCount());
		assertEquals("满5减1元\n满5元可用", coupons.getItem(0));
	}
}
