/*
 * Starts the debug build through DebugTestBase's launch and checks the floating debug log window.
 * It checks the titles of its tabs, the tab it opens on, and the checklist tab with its first item
 * lit and the last URL. It checks that the first tab swaps the window for a switcher button and
 * that the button brings it back. It also checks that the lifecycle items stay lit after the
 * activity is destroyed and the statics are reset as in a new process.
 */
package com.dralevex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;

public class DebugLaunchTest extends DebugTestBase {

	@Test
	public void theLogWindowShowsWithItsTabsAndTheFirstTabMinimisesIt() throws Exception {
		launch();
		assertTrue(DebugFloatLog.popupWindow.isShowing());
		TabHost tabHost = (TabHost) logWindow();
		TabWidget tabs = tabHost.getTabWidget();
		assertEquals("Log", ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getText());
		assertEquals("Checklist", ((TextView) tabs.getChildTabViewAt(2).findViewById(android.R.id.title)).getText());
		assertEquals(1, tabHost.getCurrentTab());
		tabs.getChildTabViewAt(2).performClick();
		assertEquals(View.VISIBLE, logWindow().findViewById(102).getVisibility());
		assertTrue(lit(0));
		assertEquals("https://login.platform.example/juhe/android/login/agent/tyy_h5/8u_gid/1001/8u_sdk_id/265/", lastUrl());

		tabs.getChildTabViewAt(0).performClick();
		idle();
		Button switcher = DebugSwitcherPopupWindow.getInstance().floatBtn;
		assertFalse(DebugFloatLog.popupWindow.isShowing());
		assertTrue(switcher.isAttachedToWindow());
		switcher.performClick();
		idle();
		assertTrue(DebugFloatLog.popupWindow.isShowing());
		assertFalse(switcher.isAttachedToWindow());
	}

	@Test
	public void theLifecycleItemsLightAndStayLitAfterARestart() throws Exception {
		launch();
		// Drives the activity through every lifecycle step once before the statics are reset.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		// Only the preferences survive this reset, so the lit items after the relaunch must come
		// from what was stored; items 13 to 19, seven in all, are checked.
		clearStatics();
		launch();
		for (int item = 13; item <= 19; item++) {
			assertTrue("item " + item, lit(item));
		}
	}
}
