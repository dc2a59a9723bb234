package com.dralevex.sdk.debug;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevex.h5.AppTestBase;
import com.dralevex.h5.MainActivity;
import com.dralevex.h5.SplashActivity;
import com.tygrm.sdk.core.TYRSplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

/**
 * The app in the debug build (no channel settings), started as a new process would start it, and
 * read through the debug log window.
 */
public abstract class DebugTestBase extends AppTestBase {
	protected ActivityController<MainActivity> controller;

	@Before
	public void newProcess() throws Exception {
		// Each test starts as a new process would, so no debug static left by an earlier test
		// carries over.
		clearStatics();
	}

	/** What a new process starts with: the debug classes' statics cleared, the preferences kept. */
	protected static void clearStatics() throws Exception {
		for (Class<?> type : new Class<?>[] {DebugChannel.class, DebugFloatLog.class, DebugFloatingWindow.class,
				DebugSwitcherPopupWindow.class, DebugAdapter.class}) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Static final fields are skipped, since Field.set throws on them even after
				// setAccessible.
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					field.setAccessible(true);
					Class<?> kind = field.getType();
					// int and boolean fields get 0 and false, because setting null on a primitive
					// field throws; every other field gets null.
					field.set(null, kind == int.class ? (Object) 0 : kind == boolean.class ? (Object) false : null);
				}
			}
		}
	}

	/**
	 * AppTestBase's launch, keeping the activity's controller; then a second passes, after which the
	 * log window shows, though no view has the focus.
	 */
	@Override
	protected MainActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts the main activity only after SPLASH_MILLIS, so the looper has to reach
		// that time first.
		ShadowLooper.idleMainLooper(TYRSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
		// The main activity is built from the intent the splash started, so it gets the extras it
		// would get on a device.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		activity = controller.get();
		webView = (WebView) activity.findViewById(activity.getResId("webview", "id"));
		// The log window shows only after this second has passed.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return activity;
	}

	protected static View logWindow() {
		return DebugFloatLog.popupWindow.getContentView();
	}

	/** Whether the checklist shows the item lit (green). */
	protected static boolean lit(int item) {
		// Child 0 of the checklist is its header and child 1 its list.
		ListView list = (ListView) ((ViewGroup) logWindow().findViewById(102)).getChildAt(1);
		// With no convertView, getView builds a fresh row from the adapter's current state, so
		// rows off screen can be read too.
		return ((TextView) list.getAdapter().getView(item, null, list)).getCurrentTextColor() == Color.GREEN;
	}

	protected static String checklistHeader() {
		return ((TextView) ((ViewGroup) logWindow().findViewById(102)).getChildAt(0)).getText().toString();
	}

	protected static String logText() {
		// 101 is the log tab's view, and its child 1 holds the text.
		return ((TextView) ((ViewGroup) logWindow().findViewById(101)).getChildAt(1)).getText().toString();
	}

	protected static void waitForItem(final int item) throws Exception {
		waitFor("checklist item " + item, () -> lit(item));
	}
}
