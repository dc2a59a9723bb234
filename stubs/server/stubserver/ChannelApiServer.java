/*
 * Stand-in for the Tianyuyou channel's API server (Config.TYY_BASE_URL; it can't be had here): it
 * decrypts each request's data (AES, the protocol's encoding, as com.sdk.tysdk.utils.wxaes.AES
 * makes it) and answers from what it carries, as JSON with code 200 for success, 1001 for a
 * request without a login, other codes for errors. One account stands for every user: no coins,
 * no balance and a pay password, so coin pays, and coin recharges from the balance, answer unpaid
 * unless a test's own call sets them paid; alipay and WeChat orders answer what their plugins take,
 * and stay unpaid. Coin recharges (/tyb/...) offer three packages in the discount mode that a test
 * sets (1, a discount on the price, unless it does).
 * The user centre's icons point at IMAGE_HOST, whose stand-in in StubServers draws them.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ChannelApiServer implements StubServers.Host {

	public static final String HOST = "api.sdkvendor.example";
	public static final int OK = 200;
	public static final int LOGIN_OVERDUE = 1001;
	public static final int BAD_REQUEST = 400;
	private static final byte[] KEY = "tysdk-api-data-aes-key-v5.0.1-00".getBytes(StandardCharsets.UTF_8);
	private static final String PAY_PAGES = "http://pay.sdkvendor.example/h5/";
	public static final String IMAGE_HOST = "img.sdkvendor.example";
	private static final String ICONS = "http://" + IMAGE_HOST + "/icon/";

	/** A request as the stand-in decrypted it. */
	public static class Request {
		public final String path;
		public final JSONObject data;

		Request(String path, JSONObject data) {
			this.path = path;
			this.data = data;
		}
	}

	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final Map<String, Object[]> refusals = new ConcurrentHashMap<String, Object[]>();
	private final AtomicLong nextOrder = new AtomicLong(1);
	private volatile boolean paid;
	private volatile int payPasswordFree;
	private volatile String remain;
	private volatile List<String> payways;
	private volatile int giftRedDot;
	private volatile JSONObject user;
	private volatile List<String> rechargePayways;
	private volatile int discountType;

	public ChannelApiServer() {
		reset();
	}

	/** Back to the account and offer that every test starts with. */
	public void reset() {
		requests.clear();
		refusals.clear();
		paid = false;
		payPasswordFree = 0;
		remain = "0.00";
		payways = Arrays.asList("alipay", "weixin", "gamepay");
		rechargePayways = Arrays.asList("alipay", "weixin", "ptb");
		discountType = 1;
		giftRedDot = 0;
		setUser("", "******************", 0);
	}

	/** A test's own call: the red dot value of the gift icon (0 none, 1 always, above 1 new). */
	public void setGiftRedDot(int giftRedDot) {
		this.giftRedDot = giftRedDot;
	}

	/** A test's own call: the user's bound phone, masked identity number and unread messages. */
	public void setUser(String phone, String identity, int message) {
		user = map("phone", phone, "identity", identity, "message", message);
	}

	/** A test's own call: coin pays go through. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** A test's own call: 1, coin pays need no password. */
	public void setPayPasswordFree(int payPasswordFree) {
		this.payPasswordFree = payPasswordFree;
	}

	/** A test's own call: the account's coins. */
	public void setRemain(String remain) {
		this.remain = remain;
	}

	/** A test's own call: the pay ways offered, as the API names them. */
	public void setPayways(String... payways) {
		this.payways = Arrays.asList(payways);
	}

	/** A test's own call: the coin recharge's pay ways, as the API names them. */
	public void setRechargePayways(String... payways) {
		this.rechargePayways = Arrays.asList(payways);
	}

	/** A test's own call: the coin recharge's discount mode (0 none, 1 discount, 2 coins given, 3 points given). */
	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	/** A test's own call: the endpoint answers this code and message from now on. */
	public void refuse(String path, int code, String msg) {
		refusals.put(path, new Object[] {code, msg});
	}

	/** The decrypted requests so far to the given path. */
	public List<Request> requests(String path) {
		List<Request> found = new ArrayList<Request>();
		synchronized (requests) {
			for (Request request : requests) {
				if (request.path.equals(path)) {
					found.add(request);
				}
			}
		}
		return found;
	}

	@Override
	public String answer(String path, Map<String, String> params) {
		JSONObject data;
		try {
			data = new JSONObject(decrypt(params.get("data")));
		} catch (Exception e) {
			return error(BAD_REQUEST, "data无法解密");
		}
		requests.add(new Request(path, data));
		Object[] refusal = refusals.get(path);
		if (refusal != null) {
			return error((Integer) refusal[0], (String) refusal[1]);
		}
		if (!path.equals("/sdk/init") && data.optString("token").isEmpty()) {
			return error(LOGIN_OVERDUE, "登录已过期,请重新登录");
		}
		switch (path) {
			case "/sdk/init":
				return ok(map("jifenjieshao", "每充值1元可获得10积分,积分可在积分商城兑换礼品。",
						"vipjieshao", "VIP等级随累计充值提升,等级越高福利越多。",
						"noalipay_text", "请到天宇游APP中使用支付宝支付",
						"nowechat_text", "请到天宇游APP中使用微信支付",
						"indexconfig", new JSONArray(), "new_main_item", mainItems(),
						"tips_currency_use", PAY_PAGES + "tips/currency.html", "payurl", PAY_PAGES + "officialweixin"));
			case "/pay/rate":
				if (data.optDouble("money", 0) <= 0) {
					return error(BAD_REQUEST, "金额错误");
				}
				return ok(map("rate", 0.8, "bonus_points", 10, "platform_discount_type", 1,
						"payway", new JSONArray(payways), "coupon", coupons(), "noalipay", 0, "nowechat", 0));
			case "/coupon/mylist":
				return ok(coupons());
			case "/user/gamemoney":
				return ok(map("remain", remain));
			case "/user/payaccount":
				return ok(map("remain", remain, "pay_pwd_free", payPasswordFree));
			case "/user/paypasswordfree":
				if (data.optString("password").isEmpty()) {
					return error(BAD_REQUEST, "支付密码错误");
				}
				payPasswordFree = "1".equals(data.optString("status")) ? 1 : 0;
				return ok(map("pay_pwd_free", payPasswordFree));
			case "/pay/gamepay":
				if (payPasswordFree == 0 && data.optString("password").isEmpty()) {
					return error(BAD_REQUEST, "请输入支付密码");
				}
				return paid ? ok(map("order_no", orderNo())) : error(BAD_REQUEST, "宇币余额不足");
			case "/pay/alipay":
			case "/tyb/alipay":
				return alipay(data);
			case "/pay/officialweixin":
				return ok(map("officialweixinconfig", PAY_PAGES + "weixin?order_no=" + orderNo()));
			case "/pay/weixin":
			case "/tyb/weixin":
				return weixin(data);
			case "/float/quickicon":
				return ok(map("list", new JSONArray(Arrays.asList(
						map("icon", ICONS + "recharge.png", "title", "充值", "red_dot", 0, "type", 1),
						map("icon", ICONS + "gift.png", "title", "礼包", "red_dot", giftRedDot, "type", 2),
						map("icon", ICONS + "action.png", "title", "活动", "red_dot", 0, "type", 3),
						map("icon", ICONS + "coupon.png", "title", "优惠券", "red_dot", 0, "type", 4)))));
			case "/user/info":
				return ok(user);
			case "/gift/list":
				return ok(new JSONArray(Arrays.asList(map("title", "新手礼包", "content", "元宝x100,强化石x5"),
						map("title", "VIP礼包", "content", "元宝x500"))));
			case "/action/list":
				return ok(map("list", new JSONArray(Arrays.asList(map("label", "充值", "title", "首充双倍返利",
						"create_time", 1600000000L, "weburl", PAY_PAGES + "action?id=1")))));
			case "/tyb/discount":
				return ok(map("type", discountType, "balance", 0, "remain", remain,
						"payway", new JSONArray(rechargePayways),
						"coupon", rechargeCoupons(), "list", packages()));
			case "/tyb/ptbpay":
				if (payPasswordFree == 0 && data.optString("password").isEmpty()) {
					return error(BAD_REQUEST, "请输入支付密码");
				}
				return paid ? ok(map("order_no", orderNo())) : error(BAD_REQUEST, "余额不足");
			default:
				return null;
		}
	}

	private String alipay(JSONObject data) {
		String orderNo = orderNo();
		if ("alipay".equals(data.optString("payway"))) {
			return ok(map("paystr", "out_trade_no=" + orderNo + "&total_amount=" + price(data)
					+ "&subject=" + data.optString("productname")));
		}
		return ok(map("url", PAY_PAGES + "alipay?order_no=" + orderNo));
	}

	private String weixin(JSONObject data) {
		String orderNo = orderNo();
		String payway = data.optString("payway");
		if ("spay_small".equals(payway)) {
			return ok(map("spayconfig", map("token_id", "wft" + orderNo, "wx_app_id", "wx_stub_app",
					"wx_mini_id", "gh_stub_mini", "wx_mini_type", "0")));
		} else if ("officialweixin".equals(payway)) {
			return ok(map("officialweixinconfig", "appid=wx_stub_app&order_no=" + orderNo, "order_no", orderNo,
					"payamount", data.optDouble("money")));
		} else if ("z_pay_wei_xin".equals(payway)) {
			try {
				return ok(map("zpayconfig", map("url", URLEncoder.encode(PAY_PAGES + "zpay?order_no=" + orderNo, "UTF-8"))));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return ok(map("token_id", "wft" + orderNo, "order_no", orderNo, "payamount", price(data),
				"pay_info", "order_no=" + orderNo));
	}

	private static JSONArray mainItems() {
		JSONArray items = new JSONArray();
		for (String title : new String[] {"绑定手机", "实名认证", "我的消息", "修改密码", "我的礼包", "充值记录", "客服中心", "切换账号"}) {
			items.put(map("img", ICONS + "mine" + items.length() + ".png", "title", title));
		}
		return items;
	}

	private static JSONArray coupons() {
		return new JSONArray(Arrays.asList(
				map("id", 1, "type", 6, "title", "满5减1元", "value", 1, "condition", "5"),
				map("id", 2, "type", 6, "title", "满50减10元", "value", 10, "condition", "50"),
				map("id", 3, "type", 4, "title", "每元加赠1积分", "value", 1, "condition", "1"),
				map("id", 4, "type", 1, "title", "宇币抵扣券", "value", 2, "condition", "0")));
	}

	/** The money of an order: the game's price, or a coin recharge's money. */
	private static String price(JSONObject data) {
		return data.optString("price", data.optString("money"));
	}

	/** The coin recharge's coupons: taken ones of type 5, one not taken and one of another type. */
	private static JSONArray rechargeCoupons() {
		return new JSONArray(Arrays.asList(
				map("id", 11, "type", 5, "title", "满50减5元", "value", 5, "condition", "50", "not_get", 0,
						"end_time", "2030-06-30 23:59:59"),
				map("id", 12, "type", 5, "title", "满100减10元", "value", 10, "condition", "100", "not_get", 0,
						"end_time", "2030-06-30 23:59:59"),
				map("id", 13, "type", 5, "title", "满100减8元", "value", 8, "condition", "100", "not_get", 0,
						"end_time", "2030-12-31 23:59:59"),
				map("id", 14, "type", 5, "title", "满10减1元", "value", 1, "condition", "10", "not_get", 1,
						"end_time", "2030-12-31 23:59:59"),
				map("id", 15, "type", 6, "title", "满5减1元", "value", 1, "condition", "5", "not_get", 0,
						"end_time", "2030-12-31 23:59:59")));
	}

	/**
	 * The coin packages of 50, 100 and 500 in the discount mode, at 98, 96 and 95 percent: the price
	 * taken off (1), the coins that the money would buy at that discount given (2), or as points, a
	 * hundred a coin (3).
	 */
	private JSONArray packages() {
		int[] sizes = {50, 100, 500};
		int[] discounts = {98, 96, 95};
		List<JSONObject> packages = new ArrayList<JSONObject>();
		for (int i = 0; i < sizes.length; i++) {
			int size = sizes[i];
			int discount = discountType == 0 ? 100 : discounts[i];
			double gift = Math.round(size * 10000.0 / discount) / 100.0 - size;
			double amount = discountType == 1 ? size * discount / 100.0 : size;
			int present = discountType == 2 ? (int) gift : discountType == 3 ? (int) Math.round(gift * 100) : 0;
			packages.add(map("remain", discountType == 2 ? size + present : size, "amount", amount,
					"discount", discount, "present", present));
		}
		return new JSONArray(packages);
	}

	private String orderNo() {
		return "TY" + System.currentTimeMillis() + nextOrder.getAndIncrement();
	}

	private static JSONObject map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return new JSONObject(map);
	}

	private static String ok(Object data) {
		try {
			return new JSONObject().put("code", OK).put("msg", "success").put("data", data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String error(int code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(KEY, 16)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}
}
