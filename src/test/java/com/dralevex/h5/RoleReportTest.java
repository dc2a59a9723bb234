/*
 * Reports roles from the page and checks what reaches the game server's /api_reportrole/ and the
 * channel. The request must hold every field as sent plus uid and gid, the channel must log the
 * report kind for each datatype, and nothing may be sent before login.
 */
package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralevex.sdk.MultiSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServers;

public class RoleReportTest extends AppTestBase {

	/**
	 * Fills every role field with its name plus "-value" and sets datatype, the number that picks
	 * the kind of report.
	 */
	private static String role(int datatype) throws Exception {
		JSONObject json = new JSONObject();
		String[] fields = {"roleid", "rolename", "rolelevel", "serverid", "servername", "rolecreatetime", "fightvalue",
				"moneynum", "vip", "roleleveltime", "partyid", "partyname", "partyroleid", "partyrolename", "gender",
				"professionid", "profession", "friendlist", "attach"};
		for (String field : fields) {
			json.put(field, field + "-value");
		}
		json.put("datatype", String.valueOf(datatype));
		return json.toString();
	}

	/**
	 * Returns the newest report request. It waits until the count grows past the one taken before
	 * the call, so a request made earlier is not taken for this one.
	 */
	private StubServers.Request report(String json) throws Exception {
		final int before = servers.requests("/api_reportrole/").size();
		page().uploadGameRoleInfo(json);
		waitFor("the role report", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return servers.requests("/api_reportrole/").size() > before;
			}
		});
		List<StubServers.Request> reports = servers.requests("/api_reportrole/");
		return reports.get(reports.size() - 1);
	}

	@Test
	public void theRoleReachesTheGameServerAndTheChannel() throws Exception {
		launch();
		login();
		String json = role(2);
		StubServers.Request request = report(json);
		JSONObject sent = new JSONObject(json);
		// Every key of the sent JSON must arrive with the same value. The key is the assertion
		// message, so a mismatch names its field.
		for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
			String key = keys.next();
			assertEquals(key, sent.getString(key), request.params.get(key));
		}
		assertEquals(MultiSDK.getInstance().getUserInfo().getUid(), request.params.get("uid"));
		assertEquals("1001", request.params.get("gid"));
		// Datatype 2 is logged by the channel as CREATE_ROLE.
		assertTrue(logged("TYRSDK", "reportedRoleInfo type=CREATE_ROLE,roleid=roleid-value"));
		waitFor("the game hears of the report", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logged("8USDK", "提交角色信息成功!");
			}
		});
	}

	@Test
	public void theChannelGetsTheKindOfEachReport() throws Exception {
		launch();
		login();
		// From the expected logs, datatype 3 maps to JOIN_SERVER, 4 to UPGRADE, and 1 falls to
		// OTHER.
		report(role(3));
		assertTrue(logged("TYRSDK", "reportedRoleInfo type=JOIN_SERVER"));
		report(role(4));
		assertTrue(logged("TYRSDK", "reportedRoleInfo type=UPGRADE"));
		report(role(1));
		assertTrue(logged("TYRSDK", "reportedRoleInfo type=OTHER"));
	}

	@Test
	public void beforeLoginNothingIsSent() throws Exception {
		launch();
		int before = servers.requests("/api_reportrole/").size();
		// Before login, the report is refused with a toast, and no request reaches
		// /api_reportrole/.
		page().uploadGameRoleInfo(role(2));
		idle();
		assertEquals("用户必须登录才能上传角色", ShadowToast.getTextOfLatestToast());
		assertEquals(before, servers.requests("/api_reportrole/").size());
	}
}
