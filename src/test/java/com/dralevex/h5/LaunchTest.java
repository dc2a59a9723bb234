package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ActivityInfo;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchLoadsTheLoginPageOnceTheChannelIsReady() throws Exception {
		launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals("http://login.platform.example/juhe/android/login/agent/tyy_h5/8u_gid/1001/8u_sdk_id/265/", lastUrl());
		assertNotNull(page());
	}
}
