/*
 * Checks the float window after login and the user centre it opens, using data from the fake API
 * server. The shake tests send accelerometer readings straight to the registered listeners. The
 * user-centre tests read the quick icons and the user's items from their adapters, waiting in 16
 * ms steps of main-looper time for the images to load. The red-dot test walks a series of gift
 * values.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.LruCacheUtils;
import com.sdk.tysdk.utils.Ry;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class FloatWindowTest extends UserCentreTestBase {

	/**
	 * Only x varies between shakes; y is 0 and z stays at 9.8.
	 */
	private void shake(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, 0, 9.8f}).build());
	}

	@Test
	public void afterLoginTheFloatWindowShowsAtTheEdgeAndAShakeHidesAndShowsIt() throws Exception {
		launch();
		login();
		View view = floatWindow();
		assertTrue(view.isAttachedToWindow());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
		// After login the window sits at the left edge, with left-top gravity and x of 0.
		assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
		assertEquals(0, params.x);
		assertTrue(FloatWindowUtils.isLeftDirection());
		assertEquals(View.VISIBLE, view.getVisibility());

		shake(30f);
		// 30 leaves the window shown while −31 hides it, so a negative reading counts and the
		// limit lies above 30.
		assertEquals("30 is no shake", View.VISIBLE, view.getVisibility());
		shake(-31f);
		assertEquals(View.GONE, view.getVisibility());
		shake(40f);
		// A second shake within 1.5 s is ignored; once 1.5 s of looper time has passed, the next
		// shake shows the window again.
		assertEquals("one shake counts for 1.5 s", View.GONE, view.getVisibility());
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		shake(40f);
		assertEquals(View.VISIBLE, view.getVisibility());

		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		// With isOpenYaoYiYao set, a shake leaves the window as it is.
		TYAppService.isOpenYaoYiYao = true;
		shake(40f);
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void closedAndOpenedAgainItHasOneShakeListenerAndAShakeHidesItAgain() throws Exception {
		launch();
		login();
		View view = floatWindow();
		shake(-31f);
		assertEquals(View.GONE, view.getVisibility());
		FloatWindowUtils.closeFloatWindow();
		FloatWindowUtils.openFloatWindow(activity);
		// Reopening must show the window even though a shake had hidden it, and must keep a single
		// sensor listener rather than add another.
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// Lets 1.5 s pass since the last shake so that this one counts.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		shake(40f);
		assertEquals(View.GONE, view.getVisibility());

		// stopped first, then closed: the window goes all the same
		FloatWindowUtils.stop();
		FloatWindowUtils.closeFloatWindow();
		idle();
		assertFalse(view.isAttachedToWindow());
	}

	@Test
	public void itsClickOpensTheUserCentreWithTheServersIconsAndTheUsersItems() throws Exception {
		// The fake user has a phone, an identity masked except at its ends, and 3 messages.
		api.setUser("13800000000", "1****************1", 3);
		launch();
		login();
		Dialog centre = openUserCentre();
		GridView icons = quickIcons(centre);
		String[] titles = {"充值", "礼包", "活动", "优惠券"};
		// The icon count must match the four titles, in order.
		assertEquals(titles.length, icons.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(icons.getAdapter().getView(i, null, icons), Ry.id.tysdkn_float_item_tv));
		}
		final ImageView icon = (ImageView) icons.getAdapter().getView(1, null, icons).findViewById(Ry.id.tysdkn_float_item_iv);
		// Each poll advances the main looper 16 ms so the image load can deliver; a bitmap
		// drawable means the icon arrived.
		waitFor("the icon from the image host", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
				return icon.getDrawable() instanceof BitmapDrawable;
			}
		});

		GridView mine = mineItems(centre);
		View phone = mine.getAdapter().getView(0, null, mine);
		assertEquals("绑定手机", text(phone, Ry.id.tysdkn_text_feature_name_id));
		assertEquals("已绑定", text(phone, Ry.id.tysdkn_text_alert_name_id));
		assertEquals("a half-masked identity is not verified", "",
				text(mine.getAdapter().getView(1, null, mine), Ry.id.tysdkn_text_alert_name_id));
		View messages = mine.getAdapter().getView(2, null, mine);
		// The message count shows as a visible badge reading 3.
		assertEquals(View.VISIBLE, messages.findViewById(Ry.id.text_number_id).getVisibility());
		assertEquals("3", text(messages, Ry.id.text_number_id));
	}

	/**
	 * Ten opens in a row, the images gone from memory each time (as when the system reclaims it):
	 * each open reads the image cache while the earlier opens' loads still write it.
	 */
	@Test
	public void theUserCentreOpensTenTimesInARowWithEveryIconLoaded() throws Exception {
		launch();
		login();
		// The private memory cache is reached by reflection and emptied before each open, so every
		// open must read the image cache again.
		Field memory = LruCacheUtils.class.getDeclaredField("cache");
		memory.setAccessible(true);
		final List<GridView> openings = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			((LruCache<?, ?>) memory.get(LruCacheUtils.getInstance())).evictAll();
			Dialog centre = openUserCentre();
			openings.add(quickIcons(centre));
			// Dismissed at once, so its loads are still running while the next open starts.
			centre.dismiss();
		}
		waitFor("every icon of every opening", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
				for (GridView icons : openings) {
					for (int j = 0; j < icons.getAdapter().getCount(); j++) {
						// A cell not yet laid out counts as not loaded, and the wait goes on.
						View cell = icons.getChildAt(j);
						if (cell == null || !(((ImageView) cell.findViewById(Ry.id.tysdkn_float_item_iv))
								.getDrawable() instanceof BitmapDrawable)) {
							return false;
						}
					}
				}
				return true;
			}
		});
	}

	@Test
	public void theUserCentreHasACellForEachMainItemOfTheInitData() throws Exception {
		launch();
		login();
		// Clearing indexes 5 to 7 must drop the cell count to 5, so the grid follows the list,
		// with the gift item at index 4.
		TYAppService.sNewInitSdkBean.new_main_item.subList(5, 8).clear();
		GridView mine = mineItems(openUserCentre());
		assertEquals(5, mine.getAdapter().getCount());
		assertEquals("我的礼包", text(mine.getAdapter().getView(4, null, mine), Ry.id.tysdkn_text_feature_name_id));
	}

	@Test
	public void theUserItemsLabelsFollowTheUser() throws Exception {
		// An empty phone, a full identity number and no messages give no bound label, a verified
		// label and no badge.
		api.setUser("", "110101199001011234", 0);
		launch();
		login();
		Dialog centre = openUserCentre();
		GridView mine = mineItems(centre);
		assertEquals("", text(mine.getAdapter().getView(0, null, mine), Ry.id.tysdkn_text_alert_name_id));
		assertEquals("已认证", text(mine.getAdapter().getView(1, null, mine), Ry.id.tysdkn_text_alert_name_id));
		assertEquals(View.GONE, mine.getAdapter().getView(2, null, mine).findViewById(Ry.id.text_number_id).getVisibility());
	}

	/** The gift icon's red dot against the value last seen, and the float window's own dot. */
	@Test
	public void theGiftRedDotShowsForAValueNotBelowTheLastSeen() throws Exception {
		launch();
		login();
		// Each value pairs with whether the gift dot must show in a freshly opened user centre.
		int[] values = {5, 3, 7, 1, 0};
		boolean[] shown = {true, false, true, true, false};
		for (int i = 0; i < values.length; i++) {
			api.setGiftRedDot(values[i]);
			Dialog centre = openUserCentre();
			GridView icons = quickIcons(centre);
			View gift = icons.getAdapter().getView(1, null, icons);
			assertEquals("red dot " + values[i], shown[i],
					gift.findViewById(Ry.id.tysdkn_tysdkn_float_item_red_iv).getVisibility() == View.VISIBLE);
			centre.dismiss();
		}
		// After the series the gift flag is set, and refreshing the float window's image switches
		// it to the red icon.
		assertTrue(NewMsgNotice.getInstance().isGiftMsg());
		floatWindow().setImageResource();
		assertEquals(Ry.drawable.tysdkn_float_icon_red, shadowOf(floatWindow().getDrawable()).getCreatedFromResId());

		// once the gifts are seen, a new value is kept but shows no dot
		TYAppService.isShowGiftRed = false;
		api.setGiftRedDot(9);
		Dialog centre = openUserCentre();
		GridView icons = quickIcons(centre);
		// Here the dot is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, icons.getAdapter().getView(1, null, icons)
				.findViewById(Ry.id.tysdkn_tysdkn_float_item_red_iv).getVisibility());
	}
}
