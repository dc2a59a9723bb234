package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

	@Test
	public void aRefusedChannelInitFailsTheStartWithTheServersMessageAndLoadsNoPage() throws Exception {
		servers.channelApi.refuse("/sdk/init", 500, "服务器维护中");
		launch();
		assertTrue(logged("8USDK", "初始化失败!,errMsg=服务器维护中"));
		assertNull(lastUrl());
	}
}
