/*
 * Stand-in for the app's own backend, because that backend can't be had here: the JSON API and
 * the web views' pages. One dispatcher on request_head.process_code and a small handler per
 * endpoint, all state in memory; operator content (articles, doctors, areas, ...) comes from
 * data.json beside this file. Nothing is given away: a new user has no beans and no coupons, and
 * no payment is ever completed, so what costs beans is refused (1201) unless a test credits them.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Api {

	/** A reply with a non-zero retcode. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final long DAY = 24L * 3600 * 1000;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final String base;
	private final String desKey;
	private final JsonObject data;
	private final JsonObject settings;
	private long seq = 1000;

	// in-memory state
	final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, JsonObject> tokens = new HashMap<>();
	private final Map<String, String[]> smsCodes = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private String imageCode;
	private String lastImageCode;
	private final List<JsonObject> articles = new ArrayList<>();
	private final List<JsonObject> children = new ArrayList<>();
	private final List<JsonObject> events = new ArrayList<>();
	private final List<JsonObject> replies = new ArrayList<>();
	private final List<JsonObject> likes = new ArrayList<>();
	private final List<JsonObject> follows = new ArrayList<>();
	private final List<JsonObject> collects = new ArrayList<>();
	private final List<JsonObject> orders = new ArrayList<>();
	final List<JsonObject> coupons = new ArrayList<>();
	private final List<JsonObject> beanLog = new ArrayList<>();
	private final List<JsonObject> recharges = new ArrayList<>();
	private final List<JsonObject> rewards = new ArrayList<>();
	private final List<JsonObject> vaccinations = new ArrayList<>();
	private final List<JsonObject> services = new ArrayList<>();
	private final List<JsonObject> feedback = new ArrayList<>();
	private final List<JsonObject> afterSales = new ArrayList<>();
	private final List<JsonObject> deviceData = new ArrayList<>();

	// the request being handled (handle() is synchronized)
	private JsonObject head;
	private JsonObject body;
	private final Map<String, JsonObject> lastByCode = new HashMap<>();

	Api(String base, String desKey, JsonObject data) {
		this.base = base;
		this.desKey = desKey;
		this.data = (JsonObject) resolve(data);
		this.settings = this.data.getAsJsonObject("settings");
		for (JsonObject a : list("articles")) {
			articles.add(a.deepCopy());
		}
		for (JsonObject e : list("circle_links")) { // the operator's shared links (eventtype 5) in the circle
			events.add(e.deepCopy());
		}
	}

	/** data.json: the class path resource backend/data.json, or stubs/server/backend/data.json. */
	static JsonObject loadData() {
		try {
			InputStream in = Api.class.getResourceAsStream("/backend/data.json");
			if (in == null) {
				in = Files.newInputStream(new File("stubs/server/backend/data.json").toPath());
			}
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return new JsonParser().parse(r).getAsJsonObject();
			}
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in: cannot read data.json", e);
		}
	}

	// ---- dispatcher ----

	synchronized String handle(String data) {
		JsonObject req;
		try {
			JsonReader reader = new JsonReader(new StringReader(data == null ? "" : data));
			reader.setLenient(true);
			req = new JsonParser().parse(reader).getAsJsonObject(); // first JSON value only
		} catch (RuntimeException e) {
			return reply("9001", "请求格式错误", new JsonObject());
		}
		head = req.has("request_head") && req.get("request_head").isJsonObject() ? req.getAsJsonObject("request_head") : new JsonObject();
		body = req.has("request_body") && req.get("request_body").isJsonObject() ? req.getAsJsonObject("request_body") : new JsonObject();
		String code = s(head, "process_code");
		lastByCode.put(code, req);
		BackendServer.log(code + " " + body);
		try {
			JsonObject viewer = viewer();
			if (viewer != null && coords(b("latitude"), b("longitude")) != null) {
				viewer.addProperty("latitude", b("latitude"));
				viewer.addProperty("longitude", b("longitude"));
			}
			return reply("0", "成功", dispatch(code));
		} catch (Fail f) {
			BackendServer.log(code + " -> " + f.code + " " + f.getMessage());
			return reply(f.code, f.getMessage(), new JsonObject());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return reply("9999", "系统繁忙，请稍后再试", new JsonObject());
		}
	}

	private JsonObject dispatch(String code) {
		switch (code) {
			case "smsvalidatecode": return smsValidateCode();
			case "imagevalidatecode": return imageValidateCode();
			case "userregister": return userRegister();
			case "userlogin": return userLogin();
			case "userlogout": return userLogout();
			case "changeuserpwd": return changeUserPwd();
			case "useraction": return userAction();
			case "manageuser": return manageUser();
			case "managechild": return manageChild();
			case "listevent": return listEvent();
			case "addevent": return addEvent();
			case "delevent": return delEvent();
			case "qryevent": return qryEvent();
			case "replyevent": return replyEvent();
			case "qryeventreply": return qryEventReply();
			case "likeevent": return likeEvent();
			case "qryeventliked": return page("liked", likesOf(b("eventid")));
			case "follow": return follow();
			case "qryfollowinfo": return qryFollowInfo();
			case "qryarticles": return qryArticles();
			case "qryarticlescatalog": return qryArticlesCatalog();
			case "delarticle": return delArticle();
			case "collect": return collect();
			case "qrytools": return page("tools", list("tools"));
			case "querydictionarydata": return o("dictitem", arr(matching("dictionary", "dictcode")));
			case "queryarea": return queryArea();
			case "tranarea": return tranArea();
			case "qrynearmum": return qryNearMum();
			case "qryneardoctor": return qryNearDoctor();
			case "qrynearhospital": return qryNearHospital();
			case "qrymerchant": return qryMerchant();
			case "qrydiscovery": return page("discovery", matching("discoveries", "merchantid"));
			case "checkorderovertime": return checkOrderOvertime();
			case "queryquestionlabels": return o("labels", arr(matching("question_labels", "type")));
			case "qryquestiontype": return data.getAsJsonObject("question_types").deepCopy();
			case "ask": return ask();
			case "getwechatprepayid": return getWeChatPrepayId();
			case "wechatprepay": return weChatPrepay();
			case "qrychargeitem": return o("items", arr(list("charge_items")), "actions", arr(list("charge_actions")));
			case "beanslist": return page("list", mine(beanLog));
			case "rechargelist": return page("list", mine(recharges));
			case "qrycoupon": return qryCoupon();
			case "qrydoctor": return qryDoctor();
			case "qrymyteachers": return qryMyTeachers();
			case "orderstatus": return orderStatus();
			case "orderrefund": return orderRefund();
			case "custserv": return custServ();
			case "closeorder": return closeOrder();
			case "listserv": return listServ();
			case "qryrewarditems": return o("list", arr(list("reward_items")));
			case "teacherrewards": return teacherRewards();
			case "sendreward": return sendReward();
			case "qrymyrewards": return qryMyRewards();
			case "qrymyvacc": return qryMyVacc();
			case "editvaccines": return editVaccines();
			case "appfeedback": return appFeedback();
			case "qrycalculation": return page("calcus", matching("calculations", "semester"));
			case "qrydictation": return page("dictation", matching("dictations", "semester"));
			case "qryordertype": return o("order", arr(mine(orders).stream().map(this::orderJson).collect(Collectors.toList())));
			case "senddeviceinfo":
			case "uploaddatas":
			case "uploaddatasbatch": return store(deviceData, me());
			default: throw new Fail("9404", "不支持的接口：" + code);
		}
	}

	private String reply(String code, String msg, JsonObject responseBody) {
		JsonObject retinfo = o("retcode", code, "retmsg", msg);
		return gson.toJson(o("response_head", o("retinfo", retinfo), "response_body", responseBody));
	}

	// ---- what tests read ----

	synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	synchronized String lastImageCode() {
		return lastImageCode;
	}

	synchronized JsonObject lastRequest(String code) {
		JsonObject r = lastByCode.get(code);
		return r == null ? null : r.deepCopy();
	}

	// ---- account ----

	private JsonObject smsValidateCode() {
		String phone = b("servnum");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("1100", "请输入正确的手机号码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
		lastSms.put(phone, code);
		BackendServer.log("SMS code for " + phone + ": " + code);
		return new JsonObject();
	}

	private void checkSms(String phone, String code) {
		String[] sent = smsCodes.get(phone);
		long ttl = num(setting("sms_ttl_seconds"), 300) * 1000L;
		if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > ttl) {
			throw new Fail("1102", "短信验证码错误或已过期");
		}
		smsCodes.remove(phone);
	}

	private JsonObject imageValidateCode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(chars.charAt(random.nextInt(chars.length())));
		}
		imageCode = lastImageCode = code.toString();
		BackendServer.log("image code: " + imageCode);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		try {
			g.setColor(java.awt.Color.DARK_GRAY);
			g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
			g.drawString(imageCode, 14, 30);
		} catch (Throwable noFonts) {
			// a headless JVM without fonts still gets a (blank) image
		}
		g.dispose();
		byte[] png;
		try {
			png = BackendServer.png(img);
		} catch (java.io.IOException e) {
			throw new Fail("9002", "验证码生成失败");
		}
		return o("image_byte", Base64.getEncoder().encodeToString(png), "image_type", "png",
				"width", "100", "height", "40", "validatecoderesp", "");
	}

	private void checkImageCode() {
		if (!b("picverifycode").isEmpty() && imageCode != null) {
			boolean ok = imageCode.equalsIgnoreCase(b("picverifycode"));
			imageCode = null;
			if (!ok) {
				throw new Fail("1103", "图片验证码错误");
			}
		}
	}

	private JsonObject userRegister() {
		String phone = b("servnum");
		if (userByPhone(phone) != null) {
			throw new Fail("1104", "该手机号已注册");
		}
		if (b("password").isEmpty()) {
			throw new Fail("1101", "请输入密码");
		}
		checkSms(phone, b("smsverifycode"));
		JsonObject u = newUser(phone);
		u.addProperty("password", pw(b("password")));
		return login(u);
	}

	private JsonObject userLogin() {
		String type = b("logintype");
		String phone = b("servnum");
		JsonObject u;
		// 10 = phone and password, 11 = phone and SMS code (BeanType)
		if ("10".equals(type)) {
			checkImageCode();
			u = userByPhone(phone);
			if (u == null || !pw(b("password")).equals(s(u, "password"))) {
				throw new Fail("1101", "手机号或密码错误");
			}
		} else if ("11".equals(type)) {
			checkSms(phone, b("smsverifycode"));
			u = userByPhone(phone);
			if (u == null) {
				u = newUser(phone);
			}
		} else if ("20".equals(type) || "21".equals(type)) {
			String outer = outerId();
			u = find(users.values(), "20".equals(type) ? "qq" : "wx", outer);
			if (u == null) {
				throw new Fail("1404", "该帐号还未绑定手机号");
			}
		} else if ("30".equals(type) || "31".equals(type)) {
			String outer = outerId();
			checkSms(phone, b("smsverifycode"));
			u = userByPhone(phone);
			if (u == null) {
				u = newUser(phone);
			}
			u.addProperty("30".equals(type) ? "qq" : "wx", outer);
		} else {
			throw new Fail("1105", "不支持的登录方式");
		}
		return login(u);
	}

	/** The third-party account id inside outerdata (the OAuth result map). */
	private String outerId() {
		try {
			JsonObject outer = new JsonParser().parse(b("outerdata")).getAsJsonObject();
			for (String key : new String[]{"unionid", "openid", "uid"}) {
				if (!s(outer, key).isEmpty()) {
					return s(outer, key);
				}
			}
		} catch (RuntimeException ignored) {
			// falls through
		}
		throw new Fail("1106", "第三方授权信息无效");
	}

	private JsonObject newUser(String phone) {
		String id = id();
		JsonObject u = o("userid", id, "servnum", phone, "phone", phone, "nickname", "用户" + phone.substring(7),
				"headid", "", "location", "", "address", "", "latitude", "", "longitude", "", "backpicid", "",
				"beans", "0", "score", "0", "signdays", "0", "lastsign", "", "isadmin", "0",
				"imaccount", "u" + id, "impwd", Long.toHexString(random.nextLong()));
		users.put(id, u); // no beans, no coupons: only a payment (which this stand-in never completes) would add them
		return u;
	}

	private JsonObject login(JsonObject u) {
		for (JsonObject t : tokens.values()) {
			if (s(t, "userid").equals(s(u, "userid"))) {
				t.addProperty("state", "elsewhere");
			}
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, o("userid", s(u, "userid"), "time", String.valueOf(System.currentTimeMillis()), "state", "ok"));
		JsonObject r = pick(u, "userid", "servnum", "nickname", "headid", "location", "address", "longitude", "latitude",
				"isadmin", "beans", "imaccount");
		JsonObject kid = firstChild(s(u, "userid"), true);
		r.add("token", new JsonPrimitive(token));
		r.addProperty("headurl", fileUrl(s(u, "headid")));
		r.addProperty("backurl", fileUrl(s(u, "backpicid")));
		r.addProperty("locatname", locatname(s(u, "location")));
		r.addProperty("level", level(u));
		r.addProperty("childinfo", childinfo(u));
		r.addProperty("marchantid", "");
		r.addProperty("grade", kid == null ? "" : s(kid, "grade"));
		r.addProperty("semester", kid == null ? "" : s(kid, "semester"));
		r.addProperty("imrandomcode", des(s(u, "impwd")));
		return r;
	}

	private JsonObject userLogout() {
		me();
		tokens.remove(s(head, "token"));
		return new JsonObject();
	}

	private JsonObject changeUserPwd() {
		JsonObject u;
		if ("1".equals(b("action"))) {
			u = userByPhone(b("servnum"));
			if (u == null) {
				throw new Fail("1105", "该手机号未注册");
			}
			checkSms(b("servnum"), b("smscode"));
		} else {
			u = me();
			checkImageCode();
			if (!pw(b("oldpassword")).equals(s(u, "password"))) {
				throw new Fail("1101", "原密码错误");
			}
		}
		if (b("newpassword").isEmpty()) {
			throw new Fail("1101", "请输入新密码");
		}
		u.addProperty("password", pw(b("newpassword")));
		return new JsonObject();
	}

	private JsonObject userAction() {
		JsonObject u = me();
		if (!"0".equals(b("action"))) {
			throw new Fail("1301", "不支持的操作");
		}
		String today = day(System.currentTimeMillis());
		if (today.equals(s(u, "lastsign"))) {
			throw new Fail("1302", "今天已经签到过了");
		}
		int days = day(System.currentTimeMillis() - DAY).equals(s(u, "lastsign")) ? num(s(u, "signdays"), 0) + 1 : 1;
		int score = num(setting("sign_score"), 5);
		u.addProperty("lastsign", today);
		u.addProperty("signdays", String.valueOf(days));
		u.addProperty("score", String.valueOf(num(s(u, "score"), 0) + score));
		return o("score", String.valueOf(score), "days", String.valueOf(days));
	}

	private JsonObject manageUser() {
		String action = b("action");
		JsonObject viewer = viewer();
		JsonObject u;
		if ("3".equals(action)) {
			u = users.get(b("qryconsulter"));
		} else {
			u = me();
			if ("2".equals(action)) {
				if (body.has("nickname") && b("nickname").trim().isEmpty()) {
					throw new Fail("1107", "昵称不能为空");
				}
				for (String k : new String[]{"headid", "nickname", "phone", "location", "address", "backpicid"}) {
					if (body.has(k)) {
						u.addProperty(k, b(k).trim());
					}
				}
			} else if (!"1".equals(action)) {
				throw new Fail("1301", "不支持的操作");
			}
		}
		if (u == null) {
			throw new Fail("1105", "用户不存在");
		}
		JsonObject r = pick(u, "nickname", "headid", "location", "address");
		boolean self = viewer != null && s(viewer, "userid").equals(s(u, "userid"));
		r.addProperty("phone", self ? s(u, "phone") : "");
		r.addProperty("beans", self ? s(u, "beans") : "");
		r.addProperty("score", self ? s(u, "score") : "");
		r.addProperty("consulterid", s(u, "userid"));
		r.addProperty("headurl", fileUrl(s(u, "headid")));
		r.addProperty("backurl", fileUrl(s(u, "backpicid")));
		r.addProperty("level", level(u));
		r.addProperty("childinfo", childinfo(u));
		r.addProperty("locatname", locatname(s(u, "location")));
		r.addProperty("followernum", String.valueOf(fansOf(s(u, "userid")).size()));
		r.addProperty("isfollow", viewer != null && following(s(viewer, "userid"), s(u, "userid")) ? "1" : "0");
		return r;
	}

	// ---- children ----

	private JsonObject manageChild() {
		JsonObject u = me();
		String action = b("action");
		String[] fields = {"breedingstatus", "headpic", "childname", "childsex", "childbirth", "expecteddate", "address", "location", "grade", "semester"};
		if ("3".equals(action) || "2".equals(action)) {
			JsonObject c;
			if ("3".equals(action)) {
				if (!b("breedingstatus").matches("[012]")) {
					throw new Fail("1501", "请选择身份");
				}
				c = o("id", id(), "consulterid", s(u, "userid"), "height", "", "weight", "", "milk", "");
				children.add(c);
			} else {
				c = find(childrenOf(s(u, "userid")), "id", b("id"));
				if (c == null) {
					throw new Fail("1502", "孩子信息不存在");
				}
			}
			for (String k : fields) {
				if (body.has(k) || "3".equals(action)) {
					c.addProperty(k, b(k));
				}
			}
		} else if (!"1".equals(action)) {
			throw new Fail("1301", "不支持的操作");
		}
		return o("child", arr(childrenOf(s(u, "userid")).stream().map(this::childJson).collect(Collectors.toList())));
	}

	private JsonObject childJson(JsonObject c) {
		JsonObject r = c.deepCopy();
		r.addProperty("headurl", fileUrl(s(c, "headpic")));
		r.addProperty("locatname", locatname(s(c, "location")));
		r.addProperty("childinfo", childinfo(c));
		return r;
	}

	private String childinfo(JsonObject userOrChild) {
		JsonObject c = userOrChild.has("breedingstatus") ? userOrChild : firstChild(s(userOrChild, "userid"), false);
		if (c == null) {
			return "";
		}
		switch (s(c, "breedingstatus")) {
			case "0":
				return "备孕中";
			case "1":
				Date due = date(s(c, "expecteddate"));
				if (due == null) {
					return "怀孕中";
				}
				long week = 40 - (due.getTime() - System.currentTimeMillis()) / (7 * DAY);
				return "孕" + Math.max(1, Math.min(40, week)) + "周";
			default:
				if (!s(c, "grade").isEmpty()) {
					return dictName("GRADE", s(c, "grade")) + dictName("SEMESTER", s(c, "semester"));
				}
				Date birth = date(s(c, "childbirth"));
				if (birth == null) {
					return "";
				}
				Calendar b = Calendar.getInstance();
				b.setTime(birth);
				Calendar now = Calendar.getInstance();
				int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH)
						- (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
				if (months < 1) {
					return Math.max(0, (System.currentTimeMillis() - birth.getTime()) / DAY) + "天";
				}
				return months < 12 ? months + "个月" : months / 12 + "岁" + (months % 12 == 0 ? "" : months % 12 + "个月");
		}
	}

	private JsonObject firstChild(String userid, boolean studentWithGrade) {
		for (JsonObject c : childrenOf(userid)) {
			if (!studentWithGrade || "2".equals(s(c, "breedingstatus")) && !s(c, "grade").isEmpty()) {
				return c;
			}
		}
		return null;
	}

	/** The user's children in creation order, the status-"0" self records last (the pickers treat the last row specially). */
	private List<JsonObject> childrenOf(String userid) {
		List<JsonObject> out = filter(children, c -> userid.equals(s(c, "consulterid")));
		out.sort(Comparator.comparing((JsonObject c) -> "0".equals(s(c, "breedingstatus"))));
		return out;
	}

	private JsonObject myChild(String childid) {
		JsonObject c = find(childrenOf(s(me(), "userid")), "id", childid);
		if (c == null) {
			throw new Fail("1502", "孩子信息不存在");
		}
		return c;
	}

	// ---- circle: events, replies, likes, follows ----

	private JsonObject addEvent() {
		JsonObject u = me();
		String type = b("eventtype");
		JsonObject e = body.deepCopy();
		e.addProperty("eventid", id());
		e.addProperty("consulterid", s(u, "userid"));
		e.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
		e.addProperty("attchurl", urls(b("attchid")));
		if (isCircle(e)) {
			if (b("recordcontent").trim().isEmpty() && b("attchid").isEmpty()) {
				throw new Fail("1601", "请输入内容或选择图片");
			}
			e.remove("id");
		} else if ("2".equals(type) || "3".equals(type)) {
			myChild(b("id"));
			e.addProperty("childid", b("id"));
			if ("3".equals(type) && b("medicalcontent").trim().isEmpty() && b("attchid").isEmpty()) {
				throw new Fail("1601", "请输入报告内容或选择图片");
			}
			if ("2".equals(type) && b("recordcontent").trim().isEmpty() && b("attchid").isEmpty()) {
				throw new Fail("1601", "请输入病历内容或选择图片");
			}
		} else {
			throw new Fail("1602", "不支持的记录类型");
		}
		events.add(e);
		return o("eventid", s(e, "eventid"));
	}

	/** Posts of the moms' circle (eventtype 2 with recordtype other than 2, and shared links 5). */
	private static boolean isCircle(JsonObject e) {
		return "5".equals(s(e, "eventtype")) || "2".equals(s(e, "eventtype")) && !"2".equals(s(e, "recordtype"));
	}

	private JsonObject delEvent() {
		JsonObject u = me();
		JsonObject e = find(events, "eventid", b("eventid"));
		if (e == null || !s(e, "consulterid").equals(s(u, "userid"))) {
			throw new Fail("1603", "记录不存在或无权删除");
		}
		events.remove(e);
		replies.removeIf(r -> s(r, "eventid").equals(b("eventid")));
		likes.removeIf(l -> s(l, "eventid").equals(b("eventid")));
		return new JsonObject();
	}

	private JsonObject listEvent() {
		JsonObject viewer = viewer();
		String me = viewer == null ? "" : s(viewer, "userid");
		Predicate<JsonObject> visible = e -> isCircle(e) && (!"0".equals(s(e, "ispublic")) || s(e, "consulterid").equals(me));
		List<JsonObject> all;
		if (!b("eventid").isEmpty()) {
			all = filter(events, e -> s(e, "eventid").equals(b("eventid")) && visible.test(e));
			if (all.isEmpty()) {
				throw new Fail("1604", "该动态已删除");
			}
		} else {
			all = filter(events, e -> visible.test(e) && (b("qryconsulterid").isEmpty() || s(e, "consulterid").equals(b("qryconsulterid"))));
		}
		all.sort(Comparator.comparingLong((JsonObject e) -> Long.parseLong(s(e, "eventid"))).reversed());
		long last = num(b("lastid"), 0);
		int size = num(b("pagesize"), 20);
		List<JsonObject> part = new ArrayList<>();
		for (JsonObject e : all) {
			if ((last <= 0 || Long.parseLong(s(e, "eventid")) < last) && (size <= 0 || part.size() < size)) {
				part.add(eventJson(e, me));
			}
		}
		String lastid = part.isEmpty() ? b("lastid") : s(part.get(part.size() - 1), "eventid");
		return o("total", String.valueOf(all.size()), "lastid", lastid, "event", arr(part));
	}

	private JsonObject eventJson(JsonObject e, String viewer) {
		JsonObject r = pick(e, "eventid", "eventtype", "consulterid", "createtime", "recordcontent", "recordtype", "attchid", "attchurl",
				"eventtitle", "eventcont", "eventlink", "eventstatus", "prescriptions");
		JsonObject owner = users.get(s(e, "consulterid"));
		r.addProperty("username", owner == null ? "" : s(owner, "nickname"));
		r.addProperty("headurl", owner == null ? "" : fileUrl(s(owner, "headid")));
		List<JsonObject> rs = ofEvent(replies, s(e, "eventid"));
		List<JsonObject> ls = likesOf(s(e, "eventid"));
		r.addProperty("replynum", String.valueOf(rs.size()));
		r.add("reply", arr(rs.subList(0, Math.min(3, rs.size()))));
		r.addProperty("likenum", String.valueOf(ls.size()));
		r.addProperty("isliked", filter(ls, l -> s(l, "reman").equals(viewer)).isEmpty() ? "0" : "1");
		r.add("liked", arr(ls));
		return r;
	}

	private JsonObject replyEvent() {
		JsonObject u = me();
		if (find(events, "eventid", b("eventid")) == null) {
			throw new Fail("1604", "该动态已删除");
		}
		if (b("redesc").trim().isEmpty()) {
			throw new Fail("1605", "请输入评论内容");
		}
		JsonObject replied = users.get(b("repliedman")); // the card and the comment list send no repliedname
		replies.add(o("replyid", id(), "eventid", b("eventid"), "reman", s(u, "userid"), "redesc", b("redesc"),
				"refloor", b("refloor").isEmpty() ? "0" : b("refloor"), "repliedman", b("repliedman"),
				"repliedname", b("repliedname").isEmpty() && replied != null ? s(replied, "nickname") : b("repliedname"),
				"floor", String.valueOf(filter(replies, r -> s(r, "eventid").equals(b("eventid"))).size() + 1),
				"retime", String.valueOf(System.currentTimeMillis())));
		return new JsonObject();
	}

	private JsonObject qryEventReply() {
		return page("reply", ofEvent(replies, b("eventid")));
	}

	private JsonObject likeEvent() {
		JsonObject u = me();
		String eventid = b("eventid");
		if (find(events, "eventid", eventid) == null) {
			throw new Fail("1604", "该动态已删除");
		}
		boolean liked = !filter(likes, l -> s(l, "eventid").equals(eventid) && s(l, "reman").equals(s(u, "userid"))).isEmpty();
		if ("1".equals(b("action")) && !liked) {
			likes.add(o("likedid", id(), "eventid", eventid, "reman", s(u, "userid"), "likedtime", String.valueOf(System.currentTimeMillis())));
		} else if ("0".equals(b("action"))) {
			likes.removeIf(l -> s(l, "eventid").equals(eventid) && s(l, "reman").equals(s(u, "userid")));
		}
		return page("liked", likesOf(eventid));
	}

	/** Likes of an event, newest first. */
	private List<JsonObject> likesOf(String eventid) {
		List<JsonObject> out = ofEvent(likes, eventid);
		Collections.reverse(out);
		return out;
	}

	/** Copies of the table's rows of this event, without the eventid, with the person (reman) who wrote them. */
	private List<JsonObject> ofEvent(List<JsonObject> table, String eventid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : filter(table, r -> s(r, "eventid").equals(eventid))) {
			JsonObject x = r.deepCopy();
			x.remove("eventid");
			addPerson(x, s(r, "reman"));
			out.add(x);
		}
		return out;
	}

	/** nickname, headpic, headpicurl, level and statusinfo of a user. */
	private void addPerson(JsonObject x, String userid) {
		JsonObject p = users.get(userid);
		x.addProperty("nickname", p == null ? "" : s(p, "nickname"));
		x.addProperty("headpic", p == null ? "" : s(p, "headid"));
		x.addProperty("headpicurl", p == null ? "" : fileUrl(s(p, "headid")));
		x.addProperty("level", p == null ? "" : level(p));
		x.addProperty("statusinfo", p == null ? "" : childinfo(p));
	}

	private JsonObject follow() {
		JsonObject u = me();
		String target = b("folluserid");
		String mantype = b("mantype").isEmpty() ? "0" : b("mantype");
		if ("0".equals(mantype) ? !users.containsKey(target) : doctor(target) == null) {
			throw new Fail("1105", "用户不存在");
		}
		if (target.equals(s(u, "userid"))) {
			throw new Fail("1701", "不能关注自己");
		}
		follows.removeIf(f -> s(f, "userid").equals(s(u, "userid")) && s(f, "folluserid").equals(target));
		if ("1".equals(b("action"))) {
			follows.add(o("userid", s(u, "userid"), "folluserid", target, "mantype", mantype));
		} else if (!"2".equals(b("action"))) {
			throw new Fail("1301", "不支持的操作");
		}
		return new JsonObject();
	}

	private JsonObject qryFollowInfo() {
		String me = s(me(), "userid");
		String who = b("userid").isEmpty() ? me : b("userid");
		List<JsonObject> out = new ArrayList<>();
		boolean mine = !"2".equals(b("querytype"));
		for (JsonObject f : mine ? filter(follows, f -> s(f, "userid").equals(who)) : fansOf(who)) {
			String id = mine ? s(f, "folluserid") : s(f, "userid");
			String mantype = mine ? s(f, "mantype") : "0";
			JsonObject d = "0".equals(mantype) ? null : doctor(id);
			JsonObject p = users.get(id);
			JsonObject x = o("userid", id, "mantype", mantype, "followstatus", following(me, id) ? "1" : "0",
					"fansnum", String.valueOf(fansOf(id).size()),
					"atrinum", String.valueOf(filter(events, e -> isCircle(e) && s(e, "consulterid").equals(id)).size()));
			if (d != null) {
				x.addProperty("username", s(d, "nickname"));
				x.addProperty("headurl", s(d, "headurl"));
				x.addProperty("location", s(d, "location"));
				x.addProperty("locatname", locatname(s(d, "location")));
				x.addProperty("childinfo", s(d, "title"));
			} else if (p != null) {
				x.addProperty("username", s(p, "nickname"));
				x.addProperty("headpic", s(p, "headid"));
				x.addProperty("headurl", fileUrl(s(p, "headid")));
				x.addProperty("level", level(p));
				x.addProperty("childinfo", childinfo(p));
				x.addProperty("location", s(p, "location"));
				x.addProperty("locatname", locatname(s(p, "location")));
				x.addProperty("address", s(p, "address"));
			}
			out.add(x);
		}
		return page("userlist", out);
	}

	private List<JsonObject> fansOf(String userid) {
		return filter(follows, f -> s(f, "folluserid").equals(userid));
	}

	private boolean following(String userid, String target) {
		return !filter(follows, f -> s(f, "userid").equals(userid) && s(f, "folluserid").equals(target)).isEmpty();
	}

	// ---- articles, catalogue, tools, dictionary, areas ----

	private JsonObject qryArticles() {
		String type = b("qrytype");
		List<JsonObject> out = new ArrayList<>();
		if ("3".equals(type)) {
			String who = !b("authorid").isEmpty() ? b("authorid") : s(me(), "userid");
			for (JsonObject c : filter(collects, c -> s(c, "userid").equals(who))) {
				JsonObject a = find(articles, "articleid", s(c, "articleid"));
				if (a != null) {
					JsonObject x = articleJson(a);
					x.addProperty("colltime", s(c, "colltime"));
					out.add(0, x);
				}
			}
			return page("article", out);
		}
		String who = "2".equals(type) && b("authorid").isEmpty() ? s(me(), "userid") : b("authorid");
		for (JsonObject a : articles) {
			boolean ok;
			if ("2".equals(type)) {
				ok = s(a, "authorid").equals(who);
			} else if ("4".equals(type)) {
				JsonObject cat = find(list("catalogs"), "catalogcode", s(a, "catalog"));
				ok = s(a, "catalog").equals(b("catalog")) || cat != null && s(cat, "pcatalogcode").equals(b("catalog"));
			} else {
				ok = b("artilable").isEmpty() || ("," + s(a, "labels") + ",").contains("," + b("artilable") + ",");
			}
			if (ok) {
				out.add(articleJson(a));
			}
		}
		out.sort(Comparator.comparing((JsonObject a) -> s(a, "creatime")).reversed());
		return page("article", out);
	}

	private JsonObject articleJson(JsonObject a) {
		JsonObject r = pick(a, "articleid", "title", "summary", "cover", "coverurl", "imgsurl", "readsum", "replysum", "source", "artibelong", "creatime");
		JsonObject cat = find(list("catalogs"), "catalogcode", s(a, "catalog"));
		r.addProperty("catalogname", cat == null ? "" : s(cat, "catalogname"));
		r.addProperty("url", base + "view/article.html?id=" + s(a, "articleid"));
		r.addProperty("colltime", "");
		return r;
	}

	private JsonObject qryArticlesCatalog() {
		String parent = b("pcatalog").isEmpty() ? "-1" : b("pcatalog");
		return o("catalogs", arr(filter(list("catalogs"), c -> s(c, "pcatalogcode").equals(parent))));
	}

	private JsonObject delArticle() {
		JsonObject u = me();
		JsonObject a = find(articles, "articleid", b("arcitleid"));
		if (a == null || !s(a, "authorid").equals(s(u, "userid"))) {
			throw new Fail("1802", "文章不存在或无权删除");
		}
		articles.remove(a);
		return new JsonObject();
	}

	private JsonObject collect() {
		JsonObject u = me();
		if (find(articles, "articleid", b("articleid")) == null) {
			throw new Fail("1802", "文章不存在");
		}
		collects.removeIf(c -> s(c, "userid").equals(s(u, "userid")) && s(c, "articleid").equals(b("articleid")));
		if ("0".equals(b("action"))) {
			collects.add(o("userid", s(u, "userid"), "articleid", b("articleid"), "colltype", b("colltype"), "colltime", time(System.currentTimeMillis())));
		} else if (!"1".equals(b("action"))) {
			throw new Fail("1301", "不支持的操作");
		}
		return new JsonObject();
	}

	private JsonObject queryArea() {
		List<JsonObject> areas = new ArrayList<>();
		List<JsonObject> hot = new ArrayList<>();
		String types = "," + b("type") + ",";
		for (JsonObject a : list("areas")) {
			JsonObject x = pick(a, "areacode", "areaname", "areatype", "parentcode", "officialcode", "phonetic");
			if ("1".equals(b("flag"))) {
				if (b("type").isEmpty() || types.contains("," + s(a, "areatype") + ",")) {
					areas.add(x);
				}
				if ("1".equals(s(a, "hot"))) {
					JsonObject h = x.deepCopy();
					h.addProperty("flag", "1");
					hot.add(h);
				}
			} else if (s(a, "parentcode").equals(b("parentcode"))) {
				areas.add(x);
			}
		}
		return o("arealist", arr(areas), "specailarealist", arr(hot));
	}

	private JsonObject tranArea() {
		double[] at = coords(b("latitude"), b("longitude"));
		JsonObject best = null;
		double bestDist = Double.MAX_VALUE;
		for (JsonObject a : list("areas")) {
			double[] p = coords(s(a, "latitude"), s(a, "longitude"));
			if (at != null && p != null && meters(at, p) < bestDist) {
				best = a;
				bestDist = meters(at, p);
			}
		}
		if (best == null) {
			throw new Fail("1901", "无法识别当前位置");
		}
		return pick(best, "areacode", "areaname", "areatype", "parentcode", "officialcode");
	}

	// ---- nearby ----

	private JsonObject qryNearMum() {
		JsonObject viewer = viewer();
		String me = viewer == null ? b("consulterid") : s(viewer, "userid");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : users.values()) {
			if (!s(u, "userid").equals(me) && s(u, "nickname").contains(b("name"))) {
				JsonObject x = pick(u, "nickname", "address", "latitude", "longitude");
				x.addProperty("consulterid", s(u, "userid"));
				x.addProperty("headurl", fileUrl(s(u, "headid")));
				x.addProperty("backurl", fileUrl(s(u, "backpicid")));
				x.addProperty("childinfo", childinfo(u));
				x.addProperty("locatname", locatname(s(u, "location")));
				x.addProperty("followernum", String.valueOf(fansOf(s(u, "userid")).size()));
				x.addProperty("isfollow", following(me, s(u, "userid")) ? "1" : "0");
				out.add(x);
			}
		}
		return page("mum", near(out));
	}

	private JsonObject qryNearDoctor() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : list("doctors")) {
			if ((b("type").isEmpty() || b("type").equals(s(d, "type")))
					&& (s(d, "nickname") + s(d, "company") + s(d, "department")).contains(b("name"))) {
				JsonObject x = pick(d, "doctorid", "nickname", "headurl", "title", "department", "company", "fee", "gooddesc", "label", "ceurl", "latitude", "longitude");
				x.addProperty("servicenum", serviceTimes(d));
				x.addProperty("locatname", locatname(s(d, "location")));
				out.add(x);
			}
		}
		return page("doctor", near(out));
	}

	private JsonObject qryNearHospital() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : list("hospitals")) {
			if ((s(h, "hosname") + s(h, "name")).contains(b("name"))) {
				JsonObject x = h.deepCopy();
				x.addProperty("locatname", locatname(s(h, "location")));
				out.add(x);
			}
		}
		return page("hospital", near(out));
	}

	private JsonObject qryMerchant() {
		List<String> chatted = null;
		if ("2".equals(b("qrytype"))) {
			String me = s(me(), "userid");
			chatted = filter(services, s -> s(s, "consulterid").equals(me)).stream().map(s -> s(s, "merchantid")).collect(Collectors.toList());
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : list("merchants")) {
			if ((chatted == null || chatted.contains(s(m, "merchantid"))) && s(m, "mername").contains(b("name"))) {
				out.add(m.deepCopy());
			}
		}
		return page("merchant", near(out));
	}

	private List<JsonObject> near(List<JsonObject> items) {
		return near(items, coords(b("latitude"), b("longitude")));
	}

	/** Adds "distance" from the position and sorts by it (unknown positions last). */
	private static List<JsonObject> near(List<JsonObject> items, double[] at) {
		Map<JsonObject, Double> dist = new IdentityHashMap<>(); // JsonObject hash changes when distance is added
		for (JsonObject x : items) {
			double[] p = coords(s(x, "latitude"), s(x, "longitude"));
			double m = at == null || p == null ? Double.MAX_VALUE : meters(at, p);
			dist.put(x, m);
			x.addProperty("distance", m == Double.MAX_VALUE ? "" : m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
		}
		items.sort(Comparator.comparing(dist::get));
		return items;
	}

	// ---- consultations and orders ----

	/** Closes the user's overdue consultations; refuses a new question while one is still open. */
	private JsonObject checkOrderOvertime() {
		long limit = num(setting("order_overtime_hours"), 24) * 3600L * 1000;
		for (JsonObject order : mine(orders)) {
			if ("0".equals(s(order, "serverstatus"))) {
				if (System.currentTimeMillis() - Long.parseLong(s(order, "createtime")) > limit) {
					order.addProperty("serverstatus", "2"); // closed for overtime
					order.addProperty("closetime", String.valueOf(System.currentTimeMillis()));
				} else {
					throw new Fail("1220", "您还有进行中的咨询，请在咨询记录中继续");
				}
			}
		}
		return new JsonObject();
	}

	private JsonObject ask() {
		JsonObject u = me();
		JsonObject order;
		JsonObject msg = o("msgtype", b("msgtype").isEmpty() ? "text" : b("msgtype"),
				"content", "picture".equals(b("msgtype")) ? b("picid") : "voice".equals(b("msgtype")) ? b("voiceid") : b("msg"),
				"createtime", String.valueOf(System.currentTimeMillis()));
		if (s(msg, "content").trim().isEmpty()) {
			throw new Fail("1205", "请输入咨询内容");
		}
		if (!b("merchantid").isEmpty()) { // a message in a merchant chat: orderid is the session of ListServ
			JsonObject service = find(mine(services), "bizservid", b("orderid"));
			if (service == null) {
				throw new Fail("1206", "会话不存在");
			}
			if (!service.has("messages")) {
				service.add("messages", new JsonArray());
			}
			service.getAsJsonArray("messages").add(msg);
			JsonObject m = find(list("merchants"), "merchantid", s(service, "merchantid"));
			return o("orderid", s(service, "bizservid"), "custid", s(service, "merchantid"), "imacct", m == null ? "" : s(m, "imacct"));
		}
		if (!b("orderid").isEmpty()) {
			order = myOrder();
			if (!"0".equals(s(order, "serverstatus"))) {
				throw new Fail("1202", "该咨询已结束");
			}
		} else {
			JsonObject d = b("customerid").isEmpty() ? find(list("doctors"), "type", "0") : doctor(b("customerid"));
			if (d == null) {
				throw new Fail("1203", "老师不存在");
			}
			if (!b("childid").isEmpty()) {
				myChild(b("childid"));
			}
			JsonObject coupon = coupon(u, b("resserial"));
			int cost = cost(b("customerid").isEmpty() ? null : d, coupon); // no teacher chosen: the question fee
			if (num(s(u, "beans"), 0) < cost) {
				throw new Fail("1201", "您的学豆不足，请先充值");
			}
			addBeans(u, -cost, "咨询" + s(d, "nickname"));
			if (coupon != null) {
				coupon.addProperty("status", "1");
			}
			order = o("orderid", id(), "userid", s(u, "userid"), "consulterid", s(u, "userid"), "customerid", s(d, "doctorid"), "childid", b("childid"),
					"labelid", b("labelid"), "consultetype", b("consultetype"), "merchantid", b("merchantid"), "bizcustid", b("bizcustid"),
					"question", "text".equals(s(msg, "msgtype")) ? s(msg, "content") : b("msg").isEmpty() ? "[图片]" : b("msg"), "fee", String.valueOf(cost),
					"resserial", coupon == null ? "" : b("resserial"), "consultstatus", "0", "serverstatus", "0", "refund", "", "custsrv", "",
					"createtime", String.valueOf(System.currentTimeMillis()));
			order.add("messages", new JsonArray());
			orders.add(order);
		}
		order.getAsJsonArray("messages").add(msg);
		JsonObject d = doctor(s(order, "customerid"));
		return o("orderid", s(order, "orderid"), "custid", s(order, "customerid"), "imacct", d == null ? "" : s(d, "imacct"));
	}

	/** Beans a consultation with this teacher costs after the coupon. */
	private int cost(JsonObject doctor, JsonObject coupon) {
		double fee = Double.parseDouble(doctor == null ? s(data.getAsJsonObject("question_types"), "fee") : s(doctor, "fee"));
		double off = coupon == null ? 0 : Double.parseDouble(s(coupon, "resvalue"));
		return (int) Math.ceil(Math.max(0, fee - off));
	}

	/** The user's usable coupon with this instcode, null when none was chosen. */
	private JsonObject coupon(JsonObject u, String instcode) {
		if (instcode.isEmpty()) {
			return null;
		}
		JsonObject c = find(mine(coupons), "instcode", instcode);
		if (c == null || !"0".equals(couponStatus(c))) {
			throw new Fail("1204", "优惠券不可用");
		}
		return c;
	}

	private static String couponStatus(JsonObject c) {
		return "0".equals(s(c, "status")) && !s(c, "failuretime").isEmpty() && s(c, "failuretime").compareTo(day(System.currentTimeMillis())) < 0
				? "2" : s(c, "status");
	}

	private JsonObject myOrder() {
		JsonObject order = find(mine(orders), "orderid", b("orderid"));
		if (order == null) {
			throw new Fail("1206", "订单不存在");
		}
		return order;
	}

	private JsonObject orderJson(JsonObject order) {
		JsonObject r = order.deepCopy();
		r.remove("messages");
		return r;
	}

	private JsonObject qryEvent() {
		String me = s(me(), "userid");
		String type = b("qrytype");
		List<JsonObject> out = new ArrayList<>();
		if ("3".equals(type) || "4".equals(type)) {
			for (JsonObject order : mine(orders)) {
				if ("0".equals(s(order, "serverstatus")) == "3".equals(type)) {
					out.add(0, consultJson(order));
				}
			}
			return page("event", out);
		}
		for (JsonObject e : events) {
			boolean ok = s(e, "childid").equals(b("id")) && s(e, "consulterid").equals(me)
					&& ("1".equals(type) ? "3".equals(s(e, "eventtype")) : "2".equals(type) ? "2".equals(s(e, "eventtype")) : !isCircle(e));
			if (ok) {
				JsonObject x = pick(e, "eventid", "eventtype", "attchid", "attchurl", "recordtype", "recordcontent", "prescriptions",
						"medicaltime", "medicalplace", "medicalcontent", "eventtitle", "eventcont", "eventlink");
				x.addProperty("createtime", time(Long.parseLong(s(e, "createtime"))));
				out.add(0, x);
			}
		}
		return page("event", out);
	}

	private JsonObject consultJson(JsonObject order) {
		JsonObject d = doctor(s(order, "customerid"));
		JsonArray msgs = order.getAsJsonArray("messages");
		JsonObject last = msgs.size() == 0 ? new JsonObject() : msgs.get(msgs.size() - 1).getAsJsonObject();
		JsonObject x = pick(order, "question", "consultstatus", "serverstatus", "customerid", "fee");
		x.addProperty("eventid", s(order, "orderid"));
		x.addProperty("eventtype", "1");
		x.addProperty("createtime", time(Long.parseLong(s(order, "createtime"))));
		x.addProperty("custusername", d == null ? "" : s(d, "imacct"));
		x.addProperty("nickname", d == null ? "" : s(d, "nickname"));
		x.addProperty("headurl", d == null ? "" : s(d, "headurl"));
		x.addProperty("jobtitle", d == null ? "" : s(d, "title"));
		x.addProperty("lastmsg", "text".equals(s(last, "msgtype")) ? s(last, "content") : "[图片]");
		x.addProperty("lastmsgtime", s(last, "createtime"));
		x.addProperty("evalresult", "");
		return x;
	}

	private JsonObject orderStatus() {
		JsonObject order = myOrder();
		return o("servstatus", s(order, "serverstatus"), "consultstatus", s(order, "consultstatus"), "refund", s(order, "refund"), "custsrv", s(order, "custsrv"));
	}

	private JsonObject orderRefund() {
		JsonObject u = me();
		JsonObject order = myOrder();
		if (!s(order, "refund").isEmpty() || !s(order, "custsrv").isEmpty()) {
			throw new Fail("1207", "该订单已申请过退款");
		}
		if (!"0".equals(s(order, "consultstatus"))) {
			throw new Fail("1208", "老师已回复，请申请售后");
		}
		addBeans(u, num(s(order, "fee"), 0), "咨询退款");
		order.addProperty("refund", "1");
		order.addProperty("serverstatus", "1");
		return new JsonObject();
	}

	private JsonObject custServ() {
		JsonObject u = me();
		JsonObject order = myOrder();
		if (b("reason").isEmpty()) {
			throw new Fail("1209", "请选择退款原因");
		}
		if (!s(order, "custsrv").isEmpty()) {
			throw new Fail("1207", "该订单已申请过售后");
		}
		store(afterSales, u);
		order.addProperty("custsrv", "1");
		return new JsonObject();
	}

	private JsonObject closeOrder() {
		JsonObject order = myOrder();
		if ("0".equals(s(order, "serverstatus"))) {
			order.addProperty("serverstatus", "1");
			order.addProperty("closetime", String.valueOf(System.currentTimeMillis()));
		}
		return new JsonObject();
	}

	/** Merchant chat sessions of the user; asking for a merchant (status 1) opens one if none exists. */
	private JsonObject listServ() {
		JsonObject u = me();
		JsonObject m = find(list("merchants"), "merchantid", b("merchantid"));
		if (m != null && "1".equals(b("status")) && filter(mine(services), s -> s(s, "merchantid").equals(b("merchantid"))).isEmpty()) {
			services.add(o("bizservid", id(), "userid", s(u, "userid"), "consulterid", s(u, "userid"), "merchantid", b("merchantid"),
					"bizcustid", b("merchantid"), "status", "1", "serverstatus", "0", "asktime", time(System.currentTimeMillis())));
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : mine(services)) {
			if ((b("merchantid").isEmpty() || s(s, "merchantid").equals(b("merchantid"))) && (b("status").isEmpty() || s(s, "status").equals(b("status")))) {
				JsonObject x = s.deepCopy();
				x.remove("messages");
				JsonObject mer = find(list("merchants"), "merchantid", s(s, "merchantid"));
				x.addProperty("custimac", mer == null ? "" : s(mer, "imacct"));
				x.addProperty("consulterim", s(u, "imaccount"));
				x.addProperty("consulteravar", fileUrl(s(u, "headid")));
				x.addProperty("consultername", s(u, "nickname"));
				out.add(x);
			}
		}
		return page("bizservice", out);
	}

	// ---- beans, payments, coupons ----

	private JsonObject getWeChatPrepayId() {
		JsonObject u = me();
		JsonObject d = b("customerid").isEmpty() ? null : teacher(b("customerid"));
		int cost = cost(d, coupon(u, b("resserial")));
		if (num(s(u, "beans"), 0) >= cost) {
			return o("needpay", "0", "prepayid", "");
		}
		JsonObject r = prepay(u, String.valueOf(cost));
		r.addProperty("needpay", "1");
		return r;
	}

	private JsonObject weChatPrepay() {
		JsonObject u = me();
		JsonObject item = find(list("charge_items"), "itemid", b("itemid"));
		if (item == null) {
			throw new Fail("1210", "充值项目不存在");
		}
		JsonObject r = prepay(u, s(item, "fee"));
		recharges.add(o("userid", s(u, "userid"), "orderno", s(r, "prepayid").substring(2), "amount", s(item, "fee"),
				"statusname", "待支付", "time", time(System.currentTimeMillis())));
		return r;
	}

	/** An unpaid WeChat prepay order (no payment is ever completed by this stand-in). */
	private JsonObject prepay(JsonObject u, String fee) {
		String prepayid = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
		String nonce = Long.toHexString(random.nextLong());
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		// Unlike WeChat Pay, which signs the sorted request parameters together with the
		// merchant's API key using MD5 or HMAC-SHA256, this sign is only the upper-case hex of the
		// Java string hash of the prepay id, nonce, timestamp and fee. The WeChat SDK would
		// therefore not accept it.
		String sign = Integer.toHexString((prepayid + nonce + ts + fee).hashCode()).toUpperCase();
		BackendServer.log("prepay " + prepayid + " for user " + s(u, "userid") + ", fee " + fee + " (unpaid)");
		return o("appid", setting("wechat_appid"), "partnerid", setting("wechat_partnerid"), "prepayid", prepayid,
				"noncestr", nonce, "timestamp", ts, "sign", sign);
	}

	void addBeans(JsonObject u, int beans, String desc) {
		u.addProperty("beans", String.valueOf(num(s(u, "beans"), 0) + beans));
		beanLog.add(0, o("userid", s(u, "userid"), "beans", (beans >= 0 ? "+" : "") + beans, "desc", desc, "time", time(System.currentTimeMillis())));
	}

	private JsonObject qryCoupon() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : mine(coupons)) {
			if (b("qrystatus").isEmpty() || b("qrystatus").equals(couponStatus(c))) {
				JsonObject x = pick(c, "instcode", "couponname", "resvalue", "failuretime");
				x.addProperty("status", couponStatus(c));
				out.add(x);
			}
		}
		return page("coupon", out);
	}

	// ---- teachers and rewards ----

	private JsonObject qryDoctor() {
		JsonObject d = teacher(b("customerid"));
		JsonObject r = pick(d, "doctorid", "nickname", "headurl", "title", "department", "company", "goodeval", "fee", "gooddesc", "memo");
		r.addProperty("servicetimes", serviceTimes(d));
		r.add("list", d.has("evals") ? d.get("evals").deepCopy() : new JsonArray());
		return r;
	}

	private JsonObject qryMyTeachers() {
		String me = s(me(), "userid");
		List<String> ids = new ArrayList<>();
		for (JsonObject order : mine(orders)) {
			ids.remove(s(order, "customerid"));
			ids.add(0, s(order, "customerid"));
		}
		for (JsonObject f : filter(follows, f -> s(f, "userid").equals(me) && !"0".equals(s(f, "mantype")))) {
			if (!ids.contains(s(f, "folluserid"))) {
				ids.add(s(f, "folluserid"));
			}
		}
		List<JsonObject> out = new ArrayList<>();
		for (String id : ids) {
			JsonObject d = doctor(id);
			if (d != null) {
				JsonObject x = pick(d, "nickname", "headurl", "title", "department", "company", "fee", "label", "location", "memo");
				x.addProperty("id", id);
				x.addProperty("good_desc", s(d, "gooddesc"));
				x.addProperty("service_num", serviceTimes(d));
				x.addProperty("servicetimes", serviceTimes(d));
				x.addProperty("follows", String.valueOf(fansOf(id).size()));
				x.addProperty("locatname", locatname(s(d, "location")));
				x.addProperty("pergoods", s(d, "goodeval"));
				out.add(x);
			}
		}
		return page("list", out);
	}

	private String serviceTimes(JsonObject d) {
		return String.valueOf(num(s(d, "servicenum"), 0) + filter(orders, o -> s(o, "customerid").equals(s(d, "doctorid"))).size());
	}

	private JsonObject sendReward() {
		JsonObject u = me();
		JsonObject d = teacher(b("teacherid"));
		JsonObject item = find(list("reward_items"), "type", b("type"));
		if (item == null) {
			throw new Fail("1211", "请选择心意");
		}
		int fee = num(s(item, "fee"), 0);
		if (num(s(u, "beans"), 0) < fee) {
			throw new Fail("1201", "您的学豆不足，请先充值");
		}
		addBeans(u, -fee, "送给" + s(d, "nickname") + "的" + s(item, "name"));
		rewards.add(o("userid", s(u, "userid"), "teacherid", b("teacherid"), "type", b("type"),
				"content", b("content").isEmpty() ? s(item, "name") : b("content"), "time", time(System.currentTimeMillis())));
		return new JsonObject();
	}

	private JsonObject teacherRewards() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : filter(rewards, r -> s(r, "teacherid").equals(b("teacherid")))) {
			JsonObject p = users.get(s(r, "userid"));
			out.add(0, o("headurl", p == null ? "" : fileUrl(s(p, "headid")), "nickname", p == null ? "" : s(p, "nickname"),
					"desc", s(r, "content"), "time", s(r, "time")));
		}
		return page("list", out);
	}

	private JsonObject qryMyRewards() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : mine(rewards)) {
			JsonObject d = doctor(s(r, "teacherid"));
			JsonObject item = find(list("reward_items"), "type", s(r, "type"));
			JsonObject x = d == null ? new JsonObject() : pick(d, "headurl", "nickname", "title", "label");
			x.addProperty("fee", item == null ? "" : s(item, "fee"));
			x.addProperty("type", item == null ? s(r, "type") : s(item, "name"));
			x.addProperty("typeurl", item == null ? "" : s(item, "typeurl"));
			x.addProperty("time", s(r, "time"));
			out.add(0, x);
		}
		return page("list", out);
	}

	// ---- vaccines, feedback, stored reports ----

	private JsonObject qryMyVacc() {
		JsonObject child = myChild(b("childid"));
		Date birth = date(s(child, "childbirth"));
		List<JsonObject> out = new ArrayList<>();
		int order = 1;
		for (JsonObject v : list("vaccines")) {
			JsonObject x = pick(v, "vaccineid", "vaccage", "vaccname", "vaccnum");
			JsonObject done = find(filter(vaccinations, r -> s(r, "childid").equals(s(child, "id"))), "vaccineid", s(v, "vaccineid"));
			String plan = "";
			if (birth != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(birth);
				c.add(Calendar.MONTH, num(s(v, "vaccage"), 0));
				plan = day(c.getTimeInMillis());
			}
			x.addProperty("vaccinstid", s(child, "id") + "_" + s(v, "vaccineid"));
			x.addProperty("plantime", plan);
			x.addProperty("delaytime", "");
			x.addProperty("acttime", done == null ? "" : s(done, "acttime"));
			x.addProperty("vaccsource", done == null ? "" : s(done, "vaccsource"));
			x.addProperty("location", done == null ? "" : s(done, "location"));
			x.addProperty("locatname", done == null ? "" : locatname(s(done, "location")));
			x.addProperty("orderby", String.valueOf(order++));
			out.add(x);
		}
		return page("vaccines", out);
	}

	private JsonObject editVaccines() {
		JsonObject child = myChild(b("childid"));
		if (find(list("vaccines"), "vaccineid", b("vaccineid")) == null) {
			throw new Fail("1212", "疫苗不存在");
		}
		vaccinations.removeIf(r -> s(r, "childid").equals(s(child, "id")) && s(r, "vaccineid").equals(b("vaccineid")));
		vaccinations.add(o("childid", s(child, "id"), "vaccineid", b("vaccineid"), "acttime", b("acttime"),
				"vaccsource", b("vaccsource"), "location", b("location")));
		return new JsonObject();
	}

	private JsonObject appFeedback() {
		if (b("content").trim().isEmpty()) {
			throw new Fail("1213", "请输入反馈内容");
		}
		return store(feedback, viewer());
	}

	/** Keeps the posted body (with the user and time) in a table. */
	private JsonObject store(List<JsonObject> table, JsonObject u) {
		JsonObject x = body.deepCopy();
		x.addProperty("userid", u == null ? "" : s(u, "userid"));
		x.addProperty("time", time(System.currentTimeMillis()));
		table.add(x);
		return new JsonObject();
	}

	// ---- pages and upgrade file ----

	/**
	 * {title, body} of a page under /view/, plain HTML built from its query and the data (an article page counts a
	 * read); an unknown page, token or id fails.
	 */
	synchronized String[] view(String path, Map<String, String> query) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String id = query.getOrDefault("id", "");
		JsonObject token = tokens.get(query.getOrDefault("token", ""));
		JsonObject u = token == null ? null : users.get(s(token, "userid"));
		switch (name) {
			case "article.html":
				JsonObject a = known(find(articles, "articleid", id), "文章");
				a.addProperty("readsum", String.valueOf(num(s(a, "readsum"), 0) + 1));
				return new String[]{s(a, "title"), items(Collections.singletonList(a), s(a, "content").isEmpty() ? "summary" : "content")};
			case "nearmerchant.html": // the merchants nearest the page's lat and lon, with their distance as QryMerchant gives it
				List<JsonObject> merchants = list("merchants").stream().map(JsonObject::deepCopy).collect(Collectors.toList());
				merchants = near(merchants, coords(query.getOrDefault("lat", ""), query.getOrDefault("lon", "")));
				return new String[]{"附近商家", items(merchants, "mername", "distance", "address")};
			case "around_hos.html":
				return new String[]{"附近医院", items(list("hospitals"), "hosname", "address", "tel")};
			case "searchonplatform.html":
				return new String[]{"搜索", items(list("merchants"), "mername", "address", "profile")};
			case "calcGuide.html":
			case "listenAndWrite.html": // the token's user's calculations or dictations, of the semester of the user's student
				JsonObject kid = firstChild(s(known(u, "用户"), "userid"), true);
				List<JsonObject> work = filter(list(name.startsWith("calc") ? "calculations" : "dictations"),
						x -> kid == null || s(kid, "semester").isEmpty() || s(kid, "semester").equals(s(x, "semester")));
				return new String[]{name.startsWith("calc") ? "快速口算" : "听写作业", items(work, "title", "content")};
			case "register.html":
				JsonObject from = known(users.get(query.getOrDefault("userId", "")), "邀请人");
				return new String[]{"注册有礼", items(Collections.singletonList(from), "nickname") + "<p>邀请您注册，注册有礼</p>"};
			case "evaluation.html":
			case "custevaluation.html": // EVALUATION_LINK: a consultation; CUST_EVALUATION_LINK: a merchant chat (ListServ)
				boolean merchant = name.startsWith("cust");
				JsonObject order = known(find(merchant ? services : orders, merchant ? "bizservid" : "orderid",
						query.getOrDefault("orderid", "")), "订单");
				JsonObject by = merchant ? find(list("merchants"), "merchantid", s(order, "merchantid")) : doctor(s(order, "customerid"));
				return new String[]{"评价", items(Collections.singletonList(by), merchant ? "mername" : "nickname")
						+ items(Collections.singletonList(order), merchant ? "asktime" : "question")};
			case "discovery.html":
				JsonObject d = known(find(list("discoveries"), "discoveryid", id), "活动");
				return new String[]{s(d, "title"), items(Collections.singletonList(d), "summary", "maintext", "activestarttime", "activeendtime")};
			default:
				throw new Fail("9404", "页面不存在");
		}
	}

	private static JsonObject known(JsonObject x, String what) {
		if (x == null) {
			throw new Fail("9404", what + "不存在");
		}
		return x;
	}

	/** A paragraph per row with these fields, HTML-escaped. */
	private static String items(List<JsonObject> rows, String... keys) {
		StringBuilder html = new StringBuilder();
		for (JsonObject x : rows) {
			html.append("<p>");
			for (String k : keys) {
				html.append(s(x, k).replace("&", "&amp;").replace("<", "&lt;")).append(' ');
			}
			html.append("</p>");
		}
		return html.toString();
	}

	synchronized String upgradeJson() {
		return gson.toJson(o("upgrade-info", settings.getAsJsonObject("upgrade")));
	}

	/** The upgrade-info object itself: changing it publishes another version. */
	synchronized JsonObject upgradeInfo() {
		return settings.getAsJsonObject("upgrade");
	}

	// ---- sessions ----

	/** The logged-in user of this request, or a token retcode. */
	private JsonObject me() {
		String token = s(head, "token");
		JsonObject t = tokens.get(token);
		if (token.isEmpty() || t == null) {
			throw new Fail("1002", "登录已失效，请重新登录");
		}
		if ("elsewhere".equals(s(t, "state"))) {
			throw new Fail("1004", "您的帐号已在其他设备登录");
		}
		if (System.currentTimeMillis() - Long.parseLong(s(t, "time")) > num(setting("token_ttl_hours"), 720) * 3600L * 1000) {
			throw new Fail("1003", "登录已超时，请重新登录");
		}
		JsonObject u = users.get(s(t, "userid"));
		if (u == null) {
			throw new Fail("1001", "用户不存在");
		}
		return u;
	}

	/** The logged-in user if the token is valid, else null (for calls that work without a login). */
	private JsonObject viewer() {
		try {
			return me();
		} catch (Fail f) {
			return null;
		}
	}

	private List<JsonObject> mine(List<JsonObject> table) {
		String me = s(me(), "userid");
		return filter(table, x -> s(x, "userid").equals(me));
	}

	private JsonObject userByPhone(String phone) {
		return phone.isEmpty() ? null : find(users.values(), "servnum", phone);
	}

	private JsonObject doctor(String id) {
		return find(list("doctors"), "doctorid", id);
	}

	/** The teacher with this id, or retcode 1203. */
	private JsonObject teacher(String id) {
		JsonObject d = doctor(id);
		if (d == null) {
			throw new Fail("1203", "老师不存在");
		}
		return d;
	}

	private String level(JsonObject u) {
		return String.valueOf(1 + num(s(u, "score"), 0) / Math.max(1, num(setting("level_score"), 100)));
	}

	// ---- passwords ----

	/** Stored form of a Triple-DES password: the plain text when des_key decrypts it, else the ciphertext. */
	private String pw(String cipher) {
		try {
			return "p:" + new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipher.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "c:" + cipher;
		}
	}

	/** DESede/ECB/PKCS5Padding with the UTF-8 bytes of des_key, standard Base64 (as the app's DESedeEncrypt). */
	private String des(String plain) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("des_key unusable", e);
		}
	}

	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(desKey.getBytes(StandardCharsets.UTF_8), "DESede"));
		return c;
	}

	// ---- small helpers ----

	private String b(String key) {
		return s(body, key);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private String setting(String key) {
		return s(settings, key);
	}

	private static int num(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private String id() {
		return String.valueOf(++seq);
	}

	/** Builds an object from key/value pairs; values are Strings or JsonElements. */
	private static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
		}
		return r;
	}

	/** Copy of these keys as strings ("" when absent). */
	private static JsonObject pick(JsonObject src, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.addProperty(k, s(src, k));
		}
		return r;
	}

	private static JsonArray arr(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject x : items) {
			a.add(x.deepCopy());
		}
		return a;
	}

	private List<JsonObject> list(String key) {
		List<JsonObject> out = new ArrayList<>();
		if (data.has(key)) {
			for (JsonElement e : data.getAsJsonArray(key)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The rows of a data file list whose field equals the posted one (all rows when it is not posted). */
	private List<JsonObject> matching(String key, String field) {
		return filter(list(key), x -> b(field).isEmpty() || b(field).equals(s(x, field)));
	}

	private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> p) {
		return items.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
	}

	private static JsonObject find(Iterable<JsonObject> items, String key, String value) {
		for (JsonObject x : items) {
			if (s(x, key).equals(value)) {
				return x;
			}
		}
		return null;
	}

	/** A {total, pagenum, key:[...]} page of the list after pagenum/pagesize (pagesize 0 or absent = all). */
	private JsonObject page(String key, List<JsonObject> all) {
		int size = num(b("pagesize"), 0);
		int pagenum = Math.max(1, num(b("pagenum"), 1));
		List<JsonObject> part = all;
		if (size > 0) {
			int from = Math.min(all.size(), (pagenum - 1) * size);
			part = all.subList(from, Math.min(all.size(), from + size));
		}
		return o("total", String.valueOf(all.size()), "pagenum", String.valueOf(pagenum), key, arr(part));
	}

	private String fileUrl(String id) {
		return id.isEmpty() || id.startsWith("http") ? id : base + "attach?fileId=" + id;
	}

	private String urls(String ids) {
		List<String> out = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(fileUrl(id.trim()));
			}
		}
		return String.join(",", out);
	}

	/** Names of the area and its parents, e.g. 广东省广州市天河区. */
	private String locatname(String code) {
		String name = "";
		for (JsonObject a = find(list("areas"), "areacode", code); a != null; a = find(list("areas"), "areacode", s(a, "parentcode"))) {
			name = s(a, "areaname") + name;
			if (s(a, "parentcode").isEmpty()) {
				break;
			}
		}
		return name;
	}

	private String dictName(String dictcode, String itemcode) {
		for (JsonObject d : list("dictionary")) {
			if (s(d, "dictcode").equals(dictcode) && s(d, "itemcode").equals(itemcode)) {
				return s(d, "itemname");
			}
		}
		return "";
	}

	private static double[] coords(String lat, String lon) {
		try {
			double a = Double.parseDouble(lat.trim());
			double o = Double.parseDouble(lon.trim());
			return a == 0 && o == 0 || Double.isNaN(a) || Double.isNaN(o) ? null : new double[]{a, o};
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static double meters(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLon = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	private static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	private static Date date(String v) {
		try {
			return v.length() < 10 ? null : new SimpleDateFormat("yyyy-MM-dd").parse(v.substring(0, 10));
		} catch (Exception e) {
			return null;
		}
	}

	/** Replaces "@/..." strings of the data file by URLs on this server. */
	private JsonElement resolve(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject r = new JsonObject();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				r.add(en.getKey(), resolve(en.getValue()));
			}
			return r;
		}
		if (e.isJsonArray()) {
			JsonArray r = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				r.add(resolve(x));
			}
			return r;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("@/")) {
			return new JsonPrimitive(e.getAsString().replace("@/", base));
		}
		return e;
	}
}
