package com.dralevex.sdk.debug;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow fakes the tabs (its getTabWidget looks only in the activity's
 * content, and its tabs hold no views), while DebugFloatLog's TabHost sits in a popup. These
 * shadows give back the framework's TabHost and TabSpec, as on a device (robolectric.properties).
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {

	/**
	 * Empty on purpose: with no shadow methods, the framework's own TabSpec code runs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class DeviceTabSpec {
	}
}
