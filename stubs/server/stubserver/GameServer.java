/*
 * Stand-in for the game's server (it can't be had here): login, order creation and role report,
 * at the debug base and at the channel settings' URLs alike.
 */
package stubserver;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class GameServer implements StubServers.Host {

	public static final String HOST = "game-gateway.example";
	/** The debug base's host (DebugConfigInfo), answered alike. */
	public static final String DEBUG_HOST = "sdk-gateway.example";

	/** Orders created so far, by order id. */
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private final AtomicLong nextOrder = new AtomicLong(1);
	private volatile boolean refuseLogin;

	/** A test's own call: the server refuses every login from now on. */
	public void setRefuseLogin(boolean refuseLogin) {
		this.refuseLogin = refuseLogin;
	}

	@Override
	public String answer(String path, Map<String, String> params) {
		if (path.contains("/api_login/")) {
			return login(params);
		} else if (path.contains("/api_create_order/")) {
			return createOrder(params);
		} else if (path.contains("/api_reportrole/")) {
			return isEmpty(params.get("uid")) ? fail("uid为空") : ok(new JSONObject());
		}
		return null;
	}

	private String login(Map<String, String> params) {
		String userId = params.get("release_user_id");
		if (refuseLogin || isEmpty(userId) || isEmpty(params.get("release_token"))) {
			return fail("登录验证失败");
		}
		JSONObject data = new JSONObject();
		put(data, "plat_uid", "8u" + userId);
		put(data, "token", sha1(userId + ":" + params.get("release_token")));
		return ok(data);
	}

	private String createOrder(Map<String, String> params) {
		if (isEmpty(params.get("uid")) || isEmpty(params.get("money"))) {
			return fail("订单参数不完整");
		}
		String orderId = "8U" + System.currentTimeMillis() + nextOrder.getAndIncrement();
		orders.put(orderId, params);
		JSONObject data = new JSONObject();
		put(data, "orderid", orderId);
		return ok(data);
	}

	static String ok(JSONObject data) {
		JSONObject json = new JSONObject();
		put(json, "code", 0);
		put(json, "msg", "success");
		put(json, "data", data);
		return json.toString();
	}

	static String fail(String msg) {
		JSONObject json = new JSONObject();
		put(json, "code", 1);
		put(json, "msg", msg);
		return json.toString();
	}

	static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
