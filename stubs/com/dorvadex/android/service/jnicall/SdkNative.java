// Stand-in for the native IoT SDK and the app's backend server: serves and changes backend.json in memory, answers through IotService.jniCallbackParse.
package com.dorvadex.android.service.jnicall;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorvadex.android.service.IotService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

public class SdkNative {
	private static final String TAG = "SdkNative";
	private static SdkNative current = null;

	private final IotService service;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private volatile boolean callbackSet = false;
	private JSONObject data = new JSONObject();
	/** The signed-in user, one of data's "users"; null before userAuth or after a failed one. */
	private JSONObject user = null;
	/** Per user id: collect, follow, thumb-up and join marks, as area + kind + id ("messagesCollect101"). */
	private final Map<Integer, Set<String>> marks = new HashMap<Integer, Set<String>>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Set<String> verifiedPhones = new HashSet<String>();
	/** Registered devices: device id to how it was added. */
	private final Map<String, String> devices = new HashMap<String, String>();
	/** Device-side requests in the order they were sent. */
	private final List<String> sent = new ArrayList<String>();
	private final JSONArray rules = new JSONArray();
	private int netStatus = 0;
	private String ssid = "";

	public SdkNative(IotService service) {
		this.service = service;
	}

	/** For tests: the SMS code last sent to this phone, as its owner would read it; null if none. */
	public static String getVerificationCode(String phone) {
		SdkNative sdk = current;
		if (sdk == null) {
			return null;
		}
		synchronized (sdk) {
			return sdk.smsCodes.get(phone);
		}
	}

	/* ---------------- life cycle ---------------- */

	public synchronized void nativeInitilize() {
		try {
			InputStream in = SdkNative.class.getResourceAsStream("backend.json");
			data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "backend.json not loaded", e);
		}
		current = this;
	}

	public void startIotService(String serviceId) {
		// The id only names this SDK instance; the data is already loaded.
		Log.v(TAG, "startIotService " + serviceId);
	}

	public void nativeSetCallback() {
		callbackSet = true;
	}

	public void stopIotService() {
		callbackSet = false;
	}

	public String getSdkVersion() {
		return "1.0.3";
	}

	/* ---------------- helpers ---------------- */

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			Log.e(TAG, "put " + key, e);
		}
	}

	private static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'.0'", Locale.CHINA).format(new Date());
	}

	/** Sends the answer after the call has returned, queued on the main thread like a native callback. */
	private void answer(String cmd, boolean ok, String why) {
		answer(cmd, "", ok, why);
	}

	private void answer(String cmd, String deviceId, boolean ok, String why) {
		final String json = obj("CMD", cmd, "deviceId", deviceId, "Result", ok ? "SUCCEED" : "ERROR", "Data", why).toString();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callbackSet) {
					service.jniCallbackParse(json);
				}
			}
		});
	}

	/** Answers ERROR and returns true when no user is signed in or the item asked for is unknown. */
	private boolean refuse(String cmd, Object item) {
		String why = user == null ? "no user signed in" : item == null ? "unknown id" : null;
		if (why != null) {
			answer(cmd, false, why);
		}
		return why != null;
	}

	private JSONArray list(String area) {
		JSONArray a = data.optJSONArray(area);
		if (a == null) {
			a = new JSONArray();
			put(data, area, a);
		}
		return a;
	}

	private static JSONObject find(JSONArray a, int id) {
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optInt("id") == id) {
				return o;
			}
		}
		return null;
	}

	private synchronized JSONObject item(String area, int id) {
		return find(list(area), id);
	}

	/** The items of an area whose key equals value, or all of them when key is null, in file order. */
	private synchronized List<JSONObject> where(String area, String key, int value) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray a = list(area);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && (key == null || o.optInt(key) == value)) {
				result.add(o);
			}
		}
		return result;
	}

	private int nextId(String area) {
		int max = 0;
		for (JSONObject o : where(area, null, 0)) {
			max = Math.max(max, o.optInt("id"));
		}
		return max + 1;
	}

	private String str(String area, int id, String key) {
		JSONObject o = item(area, id);
		return o == null ? "" : o.optString(key, "");
	}

	private int num(String area, int id, String key) {
		JSONObject o = item(area, id);
		return o == null ? -1 : o.optInt(key, 0);
	}

	private int count(String area, String key, int value) {
		return where(area, key, value).size();
	}

	private int idAt(String area, String key, int value, int position) {
		List<JSONObject> l = where(area, key, value);
		return position >= 0 && position < l.size() ? l.get(position).optInt("id") : -1;
	}

	private Set<String> userMarks() {
		Integer id = user.optInt("id");
		if (!marks.containsKey(id)) {
			marks.put(id, new HashSet<String>());
		}
		return marks.get(id);
	}

	/** 1 when the signed-in user has this mark on the item, else 0. */
	private synchronized int mark(String area, String kind, int id) {
		return user != null && userMarks().contains(area + kind + id) ? 1 : 0;
	}

	/** Sets (on true), clears (on false) or toggles (on null) a mark; thumb-ups and joins also move their count. */
	private synchronized void act(String cmd, String area, String kind, int id, Boolean on) {
		JSONObject o = item(area, id);
		if (refuse(cmd, o)) {
			return;
		}
		String key = area + kind + id;
		Set<String> set = userMarks();
		boolean add = on != null ? on : !set.contains(key);
		if (add ? set.add(key) : set.remove(key)) {
			String counter = kind.equals("Thumbup") ? "thumbups" : kind.equals("Join") ? "member" : null;
			if (counter != null) {
				put(o, counter, o.optInt(counter) + (add ? 1 : -1));
			}
		}
		answer(cmd, true, "");
	}

	private synchronized void fetch(String cmd, String area) {
		answer(cmd, true, String.valueOf(list(area).length()));
	}

	private synchronized void reply(String cmd, String area, String comments, int id, String text) {
		if (refuse(cmd, item(area, id))) {
			return;
		}
		int commentId = nextId(comments);
		list(comments).put(obj("id", commentId, "parent", id, "userId", user.optInt("id"), "userName", user.optString("name"),
				"nickName", user.optString("nickName", user.optString("name")), "userUrl", user.optString("url"),
				"description", text, "time", now(), "best", 0));
		answer(cmd, true, String.valueOf(commentId));
	}

	private synchronized JSONObject findUser(String nameOrPhone) {
		for (JSONObject u : where("users", null, 0)) {
			if (nameOrPhone.equals(u.optString("name")) || nameOrPhone.equals(u.optString("phone"))) {
				return u;
			}
		}
		return null;
	}

	private synchronized String userStr(String key) {
		return user == null ? "" : user.optString(key, "");
	}

	private synchronized int userNum(String key) {
		return user == null ? -1 : user.optInt(key, 0);
	}

	private synchronized JSONArray records() {
		JSONArray a = user == null ? null : user.optJSONArray("records");
		return a == null ? new JSONArray() : a;
	}

	private synchronized String recordStr(int id, String key) {
		JSONObject r = find(records(), id);
		return r == null ? "" : r.optString(key, "");
	}

	private synchronized int recordNum(int id, String key) {
		JSONObject r = find(records(), id);
		return r == null ? -1 : r.optInt(key, 0);
	}

	/** Advisories asked by the signed-in user. */
	private synchronized List<JSONObject> mine() {
		return user == null ? new ArrayList<JSONObject>() : where("advisories", "userId", user.optInt("id"));
	}

	/* ---------------- sign-in, SMS and the user ---------------- */

	public void restfulStartService(boolean isSmartbox) {
		answer("startService", true, isSmartbox ? "smartbox" : "app");
	}

	public synchronized void restfulStopService() {
		user = null;
	}

	/** An empty user name signs in as a new guest, whose password is its name. */
	public synchronized int restfulStartUserAuth(String username, String password, String clientId, String clientSecret, String url) {
		if (username == null || username.isEmpty()) {
			int id = nextId("users");
			user = obj("id", id, "name", "游客" + id, "password", "游客" + id, "phone", "", "sex", "", "address", "", "sign", "",
					"type", 0, "reward", 0, "station", 0, "url", "", "records", new JSONArray());
			list("users").put(user);
			answer("userAuth", true, user.optString("name"));
		} else {
			JSONObject u = findUser(username);
			user = u != null && u.optString("password").equals(password) ? u : null;
			answer("userAuth", user != null, user != null ? "" : u == null ? "unknown user" : "wrong password");
		}
		return 0;
	}

	/** Empty fields are left as they are. */
	public synchronized int restfulStartUserUpdate(String username, String telphone, String sex, String birthday, String realName,
			String nikeName, String email, String address, String sigin) {
		if (refuse("updateUser", user)) {
			return 0;
		}
		String[] keys = {"name", "phone", "sex", "birthday", "realName", "nickName", "email", "address", "sign"};
		String[] values = {username, telphone, sex, birthday, realName, nikeName, email, formDecode(address), formDecode(sigin)};
		for (int i = 0; i < keys.length; i++) {
			if (values[i] != null && !values[i].isEmpty()) {
				put(user, keys[i], values[i]);
			}
		}
		answer("updateUser", true, "");
		return 0;
	}

	/** The profile screen sends address and signature URL-encoded, as a form; the backend stores them decoded. */
	private static String formDecode(String value) {
		try {
			return value == null ? null : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}

	public synchronized int restfulStartUserGetVerificationCode(String phoneNumber) {
		boolean ok = phoneNumber != null && !phoneNumber.isEmpty();
		if (ok) {
			smsCodes.put(phoneNumber, String.format(Locale.US, "%06d", random.nextInt(1000000)));
		}
		answer("startUserGetVerificationCode", ok, ok ? "" : "no phone number");
		return 0;
	}

	public synchronized int restfulStartUserCheckVerificationCode(String phoneNumber, String verificationCode) {
		boolean ok = verificationCode != null && verificationCode.equals(smsCodes.get(phoneNumber));
		if (ok) {
			verifiedPhones.add(phoneNumber);
		}
		answer("startUserCheckVerificationCode", ok, ok ? "" : "wrong verification code");
		return 0;
	}

	/** The user name is the phone whose code was checked; it becomes the new user's name and phone. */
	public synchronized int restfulStartUserRegister(String username, String password, String clientId, String clientSecret, String url) {
		String why = !verifiedPhones.contains(username) ? "wrong verification code" : findUser(username) != null ? "user exists" : null;
		if (why == null) {
			int id = nextId("users");
			list("users").put(obj("id", id, "name", username, "password", password, "phone", username, "sex", "", "address", "", "sign", "",
					"type", 1, "reward", 0, "station", 0, "url", "", "records", new JSONArray()));
			verifiedPhones.remove(username);
			smsCodes.remove(username);
		}
		answer("startUserRegister", why == null, why == null ? "" : why);
		return 0;
	}

	public synchronized int restfulStartUserResetPassword(String phoneNumber, String newPassword, String verificationCode) {
		JSONObject u = phoneNumber == null ? null : findUser(phoneNumber);
		String why = u == null ? "unknown user" : verificationCode == null || !verificationCode.equals(smsCodes.get(phoneNumber))
				? "wrong verification code" : null;
		if (why == null) {
			put(u, "password", newPassword);
			smsCodes.remove(phoneNumber);
		}
		answer("startUserResetPassword", why == null, why == null ? "" : why);
		return 0;
	}

	public String restfulGetUserName() { return userStr("name"); }
	public String restfulGetUserSex() { return userStr("sex"); }
	public String restfulGetUserPhoneNum() { return userStr("phone"); }
	public String restfulGetUserAddress() { return userStr("address"); }
	public String restfulGetUserSigin() { return userStr("sign"); }
	/** 0 for a guest, 1 for a registered user. */
	public int restfulGetUserType() { return userNum("type"); }
	public int restfulGetUserPossId() { return userNum("id"); }
	public int restfulGetUserReward() { return userNum("reward"); }

	public synchronized void restfulStartGetUserInfo() {
		if (!refuse("startGetUserInfo", user)) {
			answer("startGetUserInfo", true, user.optString("name"));
		}
	}

	public synchronized void restfulStartGetUserRewardRecordList() {
		if (!refuse("startGetUserRewardRecordList", user)) {
			answer("startGetUserRewardRecordList", true, String.valueOf(records().length()));
		}
	}

	public int restfulGetUserRewardRecordNum() { return records().length(); }
	public synchronized int restfulGetUserRewardRecordIdByPosition(int position) {
		JSONObject r = records().optJSONObject(position);
		return r == null ? -1 : r.optInt("id");
	}
	public String restfulGetUserRewardRecordTitle(int id) { return recordStr(id, "title"); }
	public String restfulGetUserRewardRecordDescription(int id) { return recordStr(id, "description"); }
	public String restfulGetUserRewardRecordTime(int id) { return recordStr(id, "time"); }
	/** 1 for money received, 2 for money paid. */
	public int restfulGetUserRewardRecordType(int id) { return recordNum(id, "type"); }
	public int restfulGetUserRewardMoney(int id) { return recordNum(id, "money"); }

	/* ---------------- stations ---------------- */

	public int restfulGetUserStationId() { return userNum("station"); }
	public int restfulGetStationId() { return userNum("station"); }
	public synchronized String restfulGetUserStation() { return user == null ? "" : str("stations", user.optInt("station"), "name"); }
	public void restfulStartGetUserStationList() { fetch("startGetUserStationList", "stations"); }
	public int restfulGetStationNum() { return count("stations", null, 0); }
	public int restfulGetStationIdByPosition(int position) { return idAt("stations", null, 0, position); }
	public String restfulGetStation(int id) { return str("stations", id, "name"); }

	/** A station id, or 0 and a province to take that province's station. */
	public synchronized void restfulStartGetUserUpdateStation(int id, String province) {
		JSONObject station = item("stations", id);
		for (JSONObject s : where("stations", null, 0)) {
			if (id == 0 && s.optString("province").equals(province)) {
				station = s;
			}
		}
		if (!refuse("startGetUserUpdateStation", station)) {
			put(user, "station", station.optInt("id"));
			answer("startGetUserUpdateStation", true, station.optString("name"));
		}
	}

	/* ---------------- messages ---------------- */

	public void restfulStartGetMessageList() { fetch("startGetMessageList", "messages"); }
	public void restfulStartGetMessageCommentList() { fetch("startGetMessageCommentList", "messageComments"); }
	public void restfulStartReplyMessageComment(int id, String description) { reply("startReplyMessageComment", "messages", "messageComments", id, description); }
	public void restfulStartMessageCollect(int id) { act("startMessageCollect", "messages", "Collect", id, null); }
	public void restfulStartMessageThumbup(int id) { act("startMessageThumbup", "messages", "Thumbup", id, null); }
	public void restfulStartMessageFollow(int id) { act("startMessageFollow", "messages", "Follow", id, true); }
	public void restfulStartMessageCancelFollow(int id) { act("startMessageCancelFollow", "messages", "Follow", id, false); }
	public int restfulGetMessageColumnNum() { return count("messageColumns", null, 0); }
	public int restfulGetMessageColumnIdByPosition(int position) { return idAt("messageColumns", null, 0, position); }
	public String restfulGetMessageColumnTitle(int id) { return str("messageColumns", id, "title"); }
	public int restfulGetMessageNum(int columnId) { return count("messages", "column", columnId); }
	public int restfulGetMessageIdByPosition(int columnId, int position) { return idAt("messages", "column", columnId, position); }
	public int restfulGetMessageNum() { return count("messages", null, 0); }
	public int restfulGetMessageIdByPosition(int position) { return idAt("messages", null, 0, position); }
	public String restfulGetMessageTitle(int id) { return str("messages", id, "title"); }
	public int restfulGetMessageWatchers(int id) { return num("messages", id, "watchers"); }
	public int restfulGetMessageThumbupCount(int id) { return num("messages", id, "thumbups"); }
	public String restfulGetMessageTime(int id) { return str("messages", id, "time"); }
	public String restfulGetMessageContentUrl(int id) { return str("messages", id, "url"); }
	public int restfulGetMessageFollowStatus(int id) { return mark("messages", "Follow", id); }
	public int restfulGetMessageCollectStatus(int id) { return mark("messages", "Collect", id); }
	public int restfulGetMessageThumbupStatus(int id) { return mark("messages", "Thumbup", id); }
	public int restfulGetMessageAnswers(int msgId) { return count("messageComments", "parent", msgId); }
	public String restfulGetMessageUserName(int id) { return str("messages", id, "userName"); }
	public int restfulGetMessageUserId(int messageId) { return num("messages", messageId, "userId"); }
	public String restfulGetMessageUserUrl(int id) { return str("messages", id, "userUrl"); }
	public int restfulGetMessageCommentNum(int id) { return count("messageComments", "parent", id); }
	public int restfulGetMessageCommentIdByPosition(int messageId, int position) { return idAt("messageComments", "parent", messageId, position); }
	public String restfulGetMessageCommentName(int commentId) { return str("messageComments", commentId, "userName"); }
	public String restfulGetMessageCommentUserUrl(int commentId) { return str("messageComments", commentId, "userUrl"); }
	public String restfulGetMessageCommentDescription(int commentId) { return str("messageComments", commentId, "description"); }
	public String restfulGetMessageCommentTime(int commentId) { return str("messageComments", commentId, "time"); }

	/* ---------------- advisories ---------------- */

	public void restfulStartGetAdvisoryList() { fetch("startGetAdvisoryList", "advisories"); }
	public void restfulStartGetAdvisoryAnswerList() { fetch("startGetAdvisoryAnswerList", "advisoryAnswers"); }
	public void restfulStartReplyAdvisoryComment(int id, String description) { reply("startReplyAdvisoryComment", "advisories", "advisoryAnswers", id, description); }
	public void restfulStartAdvisoryCollect(int id) { act("startAdvisoryCollect", "advisories", "Collect", id, null); }
	public void restfulStartAdvisoryThumbup(int id) { act("startAdvisoryThumbup", "advisories", "Thumbup", id, null); }
	public void restfulStartAdvisoryFollow(int id) { act("startAdvisoryFollow", "advisories", "Follow", id, true); }
	public void restfulStartAdvisoryCancelFollow(int id) { act("startAdvisoryCancelFollow", "advisories", "Follow", id, false); }

	/** Adds the advisory to the list and to the user's own, and pays its tips out of the user's reward. */
	public synchronized void restfulStartPublishAdvisory(int tips, String title, String description) {
		if (refuse("startPublishAdvisory", user)) {
			return;
		}
		int id = nextId("advisories");
		list("advisories").put(obj("id", id, "title", title, "description", description, "tips", tips, "time", now(), "thumbups", 0,
				"userId", user.optInt("id"), "userName", user.optString("name"), "userUrl", user.optString("url")));
		put(user, "reward", user.optInt("reward") - tips);
		int recordId = 0;
		for (JSONObject u : where("users", null, 0)) {
			JSONArray r = u.optJSONArray("records");
			for (int i = 0; r != null && i < r.length(); i++) {
				recordId = Math.max(recordId, r.optJSONObject(i).optInt("id"));
			}
		}
		records().put(obj("id", recordId + 1, "title", "发布咨询", "description", "咨询“" + title + "”悬赏", "type", 2, "money", tips, "time", now()));
		answer("startPublishAdvisory", true, String.valueOf(id));
	}

	/** Marks the answer as its advisory's best one, and no other. */
	public synchronized void restfulStartSetAdvisoryBestAnswer(int id) {
		JSONObject best = item("advisoryAnswers", id);
		if (refuse("startSetAdvisoryBestAnswer", best)) {
			return;
		}
		for (JSONObject a : where("advisoryAnswers", "parent", best.optInt("parent"))) {
			put(a, "best", a == best ? 1 : 0);
		}
		answer("startSetAdvisoryBestAnswer", true, "");
	}

	public int restfulGetAdvisoryNum() { return count("advisories", null, 0); }
	public int restfulGetAdvisoryIdByPosition(int position) { return idAt("advisories", null, 0, position); }
	public int restfulGetAdvisoryTips(int id) { return num("advisories", id, "tips"); }
	public int restfulGetAdvisoryAnswers(int id) { return count("advisoryAnswers", "parent", id); }
	public String restfulGetAdvisoryTitle(int id) { return str("advisories", id, "title"); }
	public String restfulGetAdvisoryDescription(int id) { return str("advisories", id, "description"); }
	public int restfulGetAdvisoryThumbupCount(int id) { return num("advisories", id, "thumbups"); }
	public String restfulGetAdvisoryTime(int id) { return str("advisories", id, "time"); }
	public int restfulGetAdvisoryFollowStatus(int id) { return mark("advisories", "Follow", id); }
	public int restfulGetAdvisoryCollectStatus(int id) { return mark("advisories", "Collect", id); }
	public int restfulGetAdvisoryThumbupStatus(int id) { return mark("advisories", "Thumbup", id); }
	public int restfulGetAdvisoryUserId(int id) { return num("advisories", id, "userId"); }
	public String restfulGetAdvisoryUserName(int advisoryId) { return str("advisories", advisoryId, "userName"); }
	public String restfulGetAdvisoryUserUrl(int advisoryId) { return str("advisories", advisoryId, "userUrl"); }
	public int restfulGetAdvisoryAnswerNum(int id) { return count("advisoryAnswers", "parent", id); }
	public int restfulGetAdvisoryAnswerIdByPosition(int advisoryId, int position) { return idAt("advisoryAnswers", "parent", advisoryId, position); }
	public String restfulGetAdvisoryAnswerName(int advisoryAnswerId) { return str("advisoryAnswers", advisoryAnswerId, "userName"); }
	/** Takes an answer id, as the app passes it. */
	public String restfulGetAdvisoryAnswerNickName(int advisoryId) { return str("advisoryAnswers", advisoryId, "nickName"); }
	public String restfulGetAdvisoryAnswerDescription(int advisoryAnswerId) { return str("advisoryAnswers", advisoryAnswerId, "description"); }
	public String restfulGetAdvisoryAnswerTime(int advisoryAnswerId) { return str("advisoryAnswers", advisoryAnswerId, "time"); }

	public synchronized void restfulStartGetMyAdvisoryList() {
		if (!refuse("startGetMyAdvisoryList", user)) {
			answer("startGetMyAdvisoryList", true, String.valueOf(mine().size()));
		}
	}

	public int restfulGetMyAdvisoryNum() { return mine().size(); }
	public synchronized int restfulGetMyAdvisoryIdByPosition(int position) {
		List<JSONObject> l = mine();
		return position >= 0 && position < l.size() ? l.get(position).optInt("id") : -1;
	}
	public int restfulGetMyAdvisoryTips(int id) { return restfulGetAdvisoryTips(id); }
	public int restfulGetMyAdvisoryAnswers(int id) { return restfulGetAdvisoryAnswers(id); }
	public String restfulGetMyAdvisoryTitle(int id) { return restfulGetAdvisoryTitle(id); }
	public String restfulGetMyAdvisoryDescription(int id) { return restfulGetAdvisoryDescription(id); }
	public int restfulGetMyAdvisoryThumbupCount(int id) { return restfulGetAdvisoryThumbupCount(id); }
	public String restfulGetMyAdvisoryTime(int id) { return restfulGetAdvisoryTime(id); }
	public int restfulGetMyAdvisoryFollowStatus(int id) { return restfulGetAdvisoryFollowStatus(id); }
	public int restfulGetMyAdvisoryCollectStatus(int id) { return restfulGetAdvisoryCollectStatus(id); }
	public int restfulGetMyAdvisoryThumbupStatus(int id) { return restfulGetAdvisoryThumbupStatus(id); }
	public int restfulGetMyAdvisoryAnswerBestStatus(int advisoryAnswerId) { return num("advisoryAnswers", advisoryAnswerId, "best"); }

	/* ---------------- projects ---------------- */

	public void restfulStartGetProjectList() { fetch("startGetProjectList", "projects"); }
	public void restfulStartGetProjectCommentList() { fetch("startGetProjectCommentList", "projectComments"); }
	public void restfulStartReplyProjectComment(int id, String description) { reply("startReplyProjectComment", "projects", "projectComments", id, description); }
	public void restfulStartProjectCollect(int id) { act("startProjectCollect", "projects", "Collect", id, null); }
	public void restfulStartProjectThumbup(int id) { act("startProjectThumbup", "projects", "Thumbup", id, null); }
	public void restfulStartProjectFollow(int id) { act("startProjectFollow", "projects", "Follow", id, true); }
	public void restfulStartProjectCancelFollow(int id) { act("startProjectCancelFollow", "projects", "Follow", id, false); }
	public int restfulGetProjectNum() { return count("projects", null, 0); }
	public int restfulGetProjectIdByPosition(int position) { return idAt("projects", null, 0, position); }
	public String restfulGetProjectTitle(int id) { return str("projects", id, "title"); }
	public int restfulGetProjectWatchers(int id) { return num("projects", id, "watchers"); }
	public int restfulGetProjectCommentCount(int id) { return count("projectComments", "parent", id); }
	public String restfulGetProjectContent(int id) { return str("projects", id, "content"); }
	public String restfulGetProjectContentUrl(int id) { return str("projects", id, "url"); }
	public int restfulGetProjectThumbupCount(int projectId) { return num("projects", projectId, "thumbups"); }
	public String restfulGetProjectUpdateTime(int projectId) { return str("projects", projectId, "time"); }
	public int restfulGetProjectFollowStatus(int projectId) { return mark("projects", "Follow", projectId); }
	public int restfulGetProjectCollectStatus(int projectId) { return mark("projects", "Collect", projectId); }
	public int restfulGetProjectThumbupStatus(int projectId) { return mark("projects", "Thumbup", projectId); }
	public String restfulGetProjectUserName(int projectId) { return str("projects", projectId, "userName"); }
	public int restfulGetProjectUserId(int projectId) { return num("projects", projectId, "userId"); }
	public String restfulGetProjectUserUrl(int projectId) { return str("projects", projectId, "userUrl"); }
	public int restfulGetProjectCommentNum(int iotProjectId) { return count("projectComments", "parent", iotProjectId); }
	public int restfulGetProjectCommentIdByPosition(int iotProjectId, int index) { return idAt("projectComments", "parent", iotProjectId, index); }
	public String restfulGetProjectCommentName(int iotCommentId) { return str("projectComments", iotCommentId, "userName"); }
	public String restfulGetProjectCommentUserUrl(int iotCommentId) { return str("projectComments", iotCommentId, "userUrl"); }
	public String restfulGetProjectCommentDescription(int iotCommentId) { return str("projectComments", iotCommentId, "description"); }
	public String restfulGetProjectCommentTime(int iotCommentId) { return str("projectComments", iotCommentId, "time"); }

	/* ---------------- products ---------------- */

	public void restfulStartGetProductList() { fetch("startGetProductList", "products"); }
	public void restfulStartProductCollect(int productId) { act("startProductCollect", "products", "Collect", productId, null); }
	public void restfulStartProductThumbup(int productId) { act("startProductThumbup", "products", "Thumbup", productId, null); }
	public int restfulGetProductColumnNum() { return count("productColumns", null, 0); }
	public int restfulGetProductColumnIdByPosition(int index) { return idAt("productColumns", null, 0, index); }
	public String restfulGetProductColumnTitle(int columnId) { return str("productColumns", columnId, "title"); }
	public int restfulGetProductNum(int columnId) { return count("products", "column", columnId); }
	public int restfulGetProductIdByPosition(int columnId, int index) { return idAt("products", "column", columnId, index); }
	public int restfulGetProductNum() { return count("products", null, 0); }
	public int restfulGetProductIdByPosition(int index) { return idAt("products", null, 0, index); }
	public String restfulGetProductTitle(int productId) { return str("products", productId, "title"); }
	public int restfulGetProductWatchers(int productId) { return num("products", productId, "watchers"); }
	public int restfulGetProductThumbupCount(int productId) { return num("products", productId, "thumbups"); }
	public String restfulGetProductTime(int productId) { return str("products", productId, "time"); }
	public String restfulGetProductContentUrl(int productId) { return str("products", productId, "url"); }
	public int restfulGetProductFollowStatus(int productId) { return mark("products", "Follow", productId); }
	public int restfulGetProductCollectStatus(int productId) { return mark("products", "Collect", productId); }
	public int restfulGetProductThumbupStatus(int productId) { return mark("products", "Thumbup", productId); }
	public String restfulGetProductUserName(int productId) { return str("products", productId, "userName"); }
	public int restfulGetProductUserId(int productId) { return num("products", productId, "userId"); }
	public String restfulGetProductUserUrl(int productId) { return str("products", productId, "userUrl"); }

	/* ---------------- schemes ---------------- */

	public void restfulStartGetSchemeList() { fetch("startGetSchemeList", "schemes"); }
	public void restfulStartSchemeCollect(int schemeId) { act("startSchemeCollect", "schemes", "Collect", schemeId, null); }
	public void restfulStartSchemeThumbup(int schemeId) { act("startSchemeThumbup", "schemes", "Thumbup", schemeId, null); }
	public int restfulGetSchemeColumnNum() { return count("schemeColumns", null, 0); }
	public int restfulGetSchemeColumnIdByPosition(int index) { return idAt("schemeColumns", null, 0, index); }
	public String restfulGetSchemeColumnTitle(int columnId) { return str("schemeColumns", columnId, "title"); }
	public int restfulGetSchemeNum(int columnId) { return count("schemes", "column", columnId); }
	public int restfulGetSchemeIdByPosition(int columnId, int index) { return idAt("schemes", "column", columnId, index); }
	public int restfulGetSchemeNum() { return count("schemes", null, 0); }
	public int restfulGetSchemeIdByPosition(int index) { return idAt("schemes", null, 0, index); }
	public String restfulGetSchemeTitle(int schemeId) { return str("schemes", schemeId, "title"); }
	public int restfulGetSchemeWatchers(int schemeId) { return num("schemes", schemeId, "watchers"); }
	public int restfulGetSchemeThumbupCount(int schemeId) { return num("schemes", schemeId, "thumbups"); }
	public String restfulGetSchemeTime(int schemeId) { return str("schemes", schemeId, "time"); }
	public String restfulGetSchemeContentUrl(int schemeId) { return str("schemes", schemeId, "url"); }
	public int restfulGetSchemeFollowStatus(int schemeId) { return mark("schemes", "Follow", schemeId); }
	public int restfulGetSchemeCollectStatus(int schemeId) { return mark("schemes", "Collect", schemeId); }
	public int restfulGetSchemeThumbupStatus(int schemeId) { return mark("schemes", "Thumbup", schemeId); }
	public String restfulGetSchemeUserName(int schemeId) { return str("schemes", schemeId, "userName"); }
	public int restfulGetSchemeUserId(int schemeId) { return num("schemes", schemeId, "userId"); }
	public String restfulGetSchemeUserUrl(int schemeId) { return str("schemes", schemeId, "userUrl"); }

	/* ---------------- servers ---------------- */

	public void restfulStartGetServerList() { fetch("startGetServerList", "servers"); }
	public void restfulStartServerCollect(int serverId) { act("startServerCollect", "servers", "Collect", serverId, null); }
	public void restfulStartServerThumbup(int serverId) { act("startServerThumbup", "servers", "Thumbup", serverId, null); }
	public int restfulGetServerColumnNum() { return count("serverColumns", null, 0); }
	public int restfulGetServerColumnIdByPosition(int index) { return idAt("serverColumns", null, 0, index); }
	public String restfulGetServerColumnTitle(int columnId) { return str("serverColumns", columnId, "title"); }
	public int restfulGetServerNum(int columnId) { return count("servers", "column", columnId); }
	public int restfulGetServerIdByPosition(int columnId, int index) { return idAt("servers", "column", columnId, index); }
	public int restfulGetServerNum() { return count("servers", null, 0); }
	public int restfulGetServerIdByPosition(int index) { return idAt("servers", null, 0, index); }
	public String restfulGetServerTitle(int serverId) { return str("servers", serverId, "title"); }
	public int restfulGetServerWatchers(int serverId) { return num("servers", serverId, "watchers"); }
	public int restfulGetServerThumbupCount(int serverId) { return num("servers", serverId, "thumbups"); }
	public String restfulGetServerTime(int serverId) { return str("servers", serverId, "time"); }
	public String restfulGetServerContentUrl(int serverId) { return str("servers", serverId, "url"); }
	public int restfulGetServerFollowStatus(int serverId) { return mark("servers", "Follow", serverId); }
	public int restfulGetServerCollectStatus(int serverId) { return mark("servers", "Collect", serverId); }
	public int restfulGetServerThumbupStatus(int serverId) { return mark("servers", "Thumbup", serverId); }
	public String restfulGetServerUserName(int serverId) { return str("servers", serverId, "userName"); }
	public int restfulGetServerUserId(int serverId) { return num("servers", serverId, "userId"); }
	public String restfulGetServerUserUrl(int serverId) { return str("servers", serverId, "userUrl"); }

	/* ---------------- data items ---------------- */

	public void restfulStartGetDataList() { fetch("startGetDataList", "data"); }
	public void restfulStartDataCollect(int dataId) { act("startDataCollect", "data", "Collect", dataId, null); }
	public void restfulStartDataThumbup(int dataId) { act("startDataThumbup", "data", "Thumbup", dataId, null); }
	public int restfulGetDataColumnNum() { return count("dataColumns", null, 0); }
	public int restfulGetDataColumnIdByPosition(int index) { return idAt("dataColumns", null, 0, index); }
	public String restfulGetDataColumnTitle(int columnId) { return str("dataColumns", columnId, "title"); }
	public int restfulGetDataNum(int columnId) { return count("data", "column", columnId); }
	public int restfulGetDataIdByPosition(int columnId, int index) { return idAt("data", "column", columnId, index); }
	public int restfulGetDataNum() { return count("data", null, 0); }
	public int restfulGetDataIdByPosition(int index) { return idAt("data", null, 0, index); }
	public String restfulGetDataTitle(int dataId) { return str("data", dataId, "title"); }
	public int restfulGetDataWatchers(int dataId) { return num("data", dataId, "watchers"); }
	public int restfulGetDataThumbupCount(int dataId) { return num("data", dataId, "thumbups"); }
	public String restfulGetDataTime(int dataId) { return str("data", dataId, "time"); }
	public String restfulGetDataContentUrl(int dataId) { return str("data", dataId, "url"); }
	public int restfulGetDataFollowStatus(int dataId) { return mark("data", "Follow", dataId); }
	public int restfulGetDataCollectStatus(int dataId) { return mark("data", "Collect", dataId); }
	public int restfulGetDataThumbupStatus(int dataId) { return mark("data", "Thumbup", dataId); }
	public String restfulGetDataUserName(int dataId) { return str("data", dataId, "userName"); }
	public int restfulGetDataUserId(int dataId) { return num("data", dataId, "userId"); }
	public String restfulGetDataUserUrl(int dataId) { return str("data", dataId, "userUrl"); }

	/* ---------------- teachers and courses ---------------- */

	public void restfulStartGetTeacherList() { fetch("startGetTeacherList", "teachers"); }
	public int restfulGetTeacherNum() { return count("teachers", null, 0); }
	public int restfulGetTeacherIdByPosition(int index) { return idAt("teachers", null, 0, index); }
	public String restfulGetTeacherName(int teacherId) { return str("teachers", teacherId, "name"); }
	public String restfulGetTeacherDescription(int teacherId) { return str("teachers", teacherId, "description"); }
	public String restfulGetTeacherHeadUrl(int teacherId) { return str("teachers", teacherId, "headUrl"); }

	/** The titles of the teacher's courses. */
	public String restfulGetTeacherCourseInfo(int teacherId) {
		StringBuilder info = new StringBuilder();
		for (JSONObject c : where("courses", "teacher", teacherId)) {
			info.append(info.length() > 0 ? "、" : "").append(c.optString("title"));
		}
		return info.toString();
	}

	public void restfulStartGetCourseList() { fetch("startGetCourseList", "courses"); }
	public void restfulStartJoinCourse(int courseId) { act("startJoinCourse", "courses", "Join", courseId, true); }
	public void restfulStartCourseCollect(int courseId) { act("startCourseCollect", "courses", "Collect", courseId, null); }
	public void restfulStartCourseThumbup(int courseId) { act("startCourseThumbup", "courses", "Thumbup", courseId, null); }
	public void restfulStartCourseFollow(int courseId) { act("startCourseFollow", "courses", "Follow", courseId, true); }
	public void restfulStartCourseCancelFollow(int courseId) { act("startCourseCancelFollow", "courses", "Follow", courseId, false); }
	public int restfulGetCourseNum() { return count("courses", null, 0); }
	public int restfulGetCourseIdByPosition(int index) { return idAt("courses", null, 0, index); }
	public String restfulGetCourseTitle(int courseId) { return str("courses", courseId, "title"); }
	public String restfulGetCourseDescription(int courseId) { return str("courses", courseId, "description"); }
	public String restfulGetCourseTeacherDescription(int courseId) { return str("teachers", num("courses", courseId, "teacher"), "description"); }
	public String restfulGetCourseHeadUrl(int courseId) { return str("teachers", num("courses", courseId, "teacher"), "headUrl"); }
	/** When the course starts, "yyyy-MM-dd HH:mm:ss.0". */
	public String restfulGetCourseTime(int courseId) { return str("courses", courseId, "time"); }
	public String restfulGetCourseAddress(int courseId) { return str("courses", courseId, "address"); }
	public int restfulGetCourseThumbupCount(int courseId) { return num("courses", courseId, "thumbups"); }
	public int restfulGetCourseFollowStatus(int courseId) { return mark("courses", "Follow", courseId); }
	public int restfulGetCourseCollectStatus(int courseId) { return mark("courses", "Collect", courseId); }
	public int restfulGetCourseThumbupStatus(int courseId) { return mark("courses", "Thumbup", courseId); }
	public int restfulGetCourseMember(int courseId) { return num("courses", courseId, "member"); }
	public int restfulGetCourseJoinStatus(int courseId) { return mark("courses", "Join", courseId); }

	/* ---------------- homes, rooms, appliances and scenes ---------------- */

	public int restfulGetHomeCount() { return count("homes", null, 0); }
	public int restfulGetHomeIdByPosition(int position) { return idAt("homes", null, 0, position); }
	public String restfulGetHomeNameById(int HomeId) { return str("homes", HomeId, "name"); }
	public String restfulGetHomeStatus(int HomeId) { return str("homes", HomeId, "status"); }
	public String restfulGetRoomName(int roomId) { return str("rooms", roomId, "name"); }
	public int restfulGetRoomAirScore(int roomId) { return num("rooms", roomId, "airScore"); }
	public String restfulGetBoxShareCode(int roomId) { return str("rooms", roomId, "shareCode"); }
	public int restfulGetApplianceCount() { return count("appliances", null, 0); }
	public int restfulGetApplianceIdByPosition(int position) { return idAt("appliances", null, 0, position); }
	public String restfulGetApplianceName(int applianceId) { return str("appliances", applianceId, "name"); }
	public String restfulGetApplianceTypeById(int applianceId) { return str("appliances", applianceId, "type"); }
	public int restfulGetApplianceControlState(int applianceId) { return num("appliances", applianceId, "controlState"); }
	public int restfulGetTemperature() { return data.optInt("temperature", -1); }

	private synchronized JSONArray roomAppliances(int roomId) {
		JSONObject room = item("rooms", roomId);
		JSONArray a = room == null ? null : room.optJSONArray("appliances");
		if (room != null && a == null) {
			a = new JSONArray();
			put(room, "appliances", a);
		}
		return a;
	}

	private static int indexOf(JSONArray a, int value) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optInt(i) == value) {
				return i;
			}
		}
		return -1;
	}

	public synchronized int restfulGetRoomApplianceSize(int roomId) {
		JSONArray a = roomAppliances(roomId);
		return a == null ? -1 : a.length();
	}

	public synchronized int restfulGetRoomApplianceByPosition(int roomId, int position) {
		JSONArray a = roomAppliances(roomId);
		return a == null ? -1 : a.optInt(position, -1);
	}

	/** The appliance whose device id is moduleId, or -1. */
	public synchronized int restfulGetApplianceIdByModuleId(String moduleId) {
		for (JSONObject a : where("appliances", null, 0)) {
			if (a.optString("deviceId").equals(moduleId)) {
				return a.optInt("id");
			}
		}
		return -1;
	}

	public synchronized int restfulGetRoomIdByModuleId(String moduleId) {
		int applianceId = restfulGetApplianceIdByModuleId(moduleId);
		for (JSONObject room : where("rooms", null, 0)) {
			if (applianceId != -1 && indexOf(roomAppliances(room.optInt("id")), applianceId) >= 0) {
				return room.optInt("id");
			}
		}
		return -1;
	}

	public synchronized void restfulAddAppliance(String DeviceType, String DeviceId) {
		list("appliances").put(obj("id", nextId("appliances"), "type", DeviceType, "deviceId", DeviceId, "name", DeviceType, "controlState", 0));
	}

	public synchronized void restfulAddApplianceToRoom(int roomId, int applianceId) {
		JSONArray a = roomAppliances(roomId);
		if (a != null && item("appliances", applianceId) != null && indexOf(a, applianceId) < 0) {
			a.put(applianceId);
		}
	}

	public synchronized void restfulDelectApplianceFromRoom(int roomId, int applianceId) {
		JSONArray a = roomAppliances(roomId);
		if (a != null && indexOf(a, applianceId) >= 0) {
			a.remove(indexOf(a, applianceId));
		}
	}

	public synchronized void restfulAddRoomToHouse(String houseId, String roomName) {
		try {
			int home = Integer.parseInt(houseId);
			if (item("homes", home) != null) {
				String code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase(Locale.US);
				list("rooms").put(obj("id", nextId("rooms"), "home", home, "name", roomName, "airScore", 0, "shareCode", code, "appliances", new JSONArray()));
			}
		} catch (NumberFormatException e) {
			Log.w(TAG, "no home " + houseId);
		}
	}

	private synchronized JSONObject section(String key) {
		JSONObject o = data.optJSONObject(key);
		if (o == null) {
			o = new JSONObject();
			put(data, key, o);
		}
		return o;
	}

	public String restfulGetSceneJson() { return section("scenes").toString(); }
	public int restfulUpdateSceneJson(int sceneId, String json) { return ruleUpdateSceneJson(sceneId, json); }
	public synchronized int restfulGetSceneTypeCount() { return list("sceneTypes").length(); }
	public synchronized String restfulGetSceneType(int index) { return list("sceneTypes").optString(index, ""); }
	public String restfulGetSersorsCondition() { return section("sensorsCondition").toString(); }
	public synchronized String restfulGetDeviceExcuteValue(String deviceType, String excute) {
		JSONObject o = section("deviceExcute").optJSONObject(deviceType);
		return o == null ? "" : o.optString(excute, "");
	}

	/** The names of what the rule engine can make a device of this type do, as a JSON array. */
	public synchronized String restfulGetDeviceExcute(String deviceType) {
		JSONObject o = section("deviceExcute").optJSONObject(deviceType);
		JSONArray names = new JSONArray();
		for (Iterator<String> it = o == null ? new ArrayList<String>().iterator() : o.keys(); it.hasNext(); ) {
			names.put(it.next());
		}
		return names.toString();
	}

	/* ---------------- devices and the rule engine ---------------- */

	private synchronized int record(String request, String deviceId) {
		sent.add(request);
		return deviceId == null || devices.containsKey(deviceId) ? 0 : -1;
	}

	public synchronized int addDevice(String deviceId, String deviceType, String protocolType, String host, String username, String password) {
		return addDevice(deviceId, deviceType, protocolType, host, username, password, "");
	}

	public synchronized int addDevice(String deviceId, String deviceType, String protocolType, String host, String username, String password, String param) {
		if (deviceId == null || deviceId.isEmpty()) {
			return -1;
		}
		devices.put(deviceId, deviceType + " " + protocolType + " " + host + " " + param);
		return 0;
	}

	public synchronized int removeDevice(String deviceId) {
		return devices.remove(deviceId) != null ? 0 : -1;
	}

	/** 1 for a registered device, else 0. */
	public synchronized int getDeviceOnline(String deviceId) {
		return devices.containsKey(deviceId) ? 1 : 0;
	}

	public int setToDevice(String deviceId, String message) {
		return record("setToDevice " + deviceId + " " + message, deviceId == null ? "" : deviceId);
	}

	/**
	 * Keeps the request's values in the registered device's status, each key but ver, func, deviceId
	 * and sound with its first letter capitalised (mode as Mode), and answers later with the request's
	 * func: 0, or -1 and ERROR for a device that isn't registered; "wlgRegisterDevice" registers it.
	 */
	public synchronized int blinkSet(String json) {
		try {
			JSONObject request = new JSONObject(json);
			String func = request.optString("func");
			String deviceId = request.optString("deviceId");
			if ("wlgRegisterDevice".equals(func) && !deviceId.isEmpty()) {
				devices.put(deviceId, request.optString("regType") + " " + request.optString("regModel"));
			}
			int result = record(json, deviceId);
			if (result == 0) {
				JSONObject status = section("devices").optJSONObject(deviceId);
				if (status == null) {
					status = new JSONObject();
					put(section("devices"), deviceId, status);
				}
				for (Iterator<String> it = request.keys(); it.hasNext(); ) {
					String key = it.next();
					if (!key.matches("|ver|func|deviceId|sound")) {
						put(status, key.substring(0, 1).toUpperCase(Locale.US) + key.substring(1), request.opt(key));
					}
				}
			}
			answer(func, deviceId, result == 0, result == 0 ? "" : "unknown device");
			return result;
		} catch (JSONException e) {
			return -1;
		}
	}

	/** The registered device's status: the data's, with what blinkSet kept; {} when there is none. */
	public synchronized String blinkGet(String json) {
		try {
			String deviceId = new JSONObject(json).optString("deviceId");
			JSONObject status = section("devices").optJSONObject(deviceId);
			return devices.containsKey(deviceId) && status != null ? status.toString() : "{}";
		} catch (JSONException e) {
			return "{}";
		}
	}

	public synchronized void blinkUpdateNetStatus(int networkStatus, String ssid) {
		this.netStatus = networkStatus;
		this.ssid = ssid;
		Log.v(TAG, "network " + netStatus + " " + this.ssid);
	}

	public int startDeviceConfig(String deviceId, String wifiName, String wifiPwd, String host, String gateway, String configType, int timeout) {
		return record("startDeviceConfig " + deviceId + " " + wifiName + " " + host + " " + gateway + " " + configType + " " + timeout, null);
	}

	public void stopDeviceConfig() { record("stopDeviceConfig", null); }

	public void startDeviceConfigOnLan(String deviceId, String deviceIp, int devicePort, String wifiName, String wifiPwd, String host, String gateway, int timeout) {
		record("startDeviceConfigOnLan " + deviceId + " " + deviceIp + ":" + devicePort + " " + wifiName + " " + host + " " + gateway + " " + timeout, null);
	}

	public int startSendBestlinkPackage(String ssid, String pwd) { return record("startSendBestlinkPackage " + ssid, null); }
	public void stopSendBestlinkPackage() { record("stopSendBestlinkPackage", null); }
	public int startSendUdpPackage(String deviceId, String protocolType, int port, int interval) {
		return record("startSendUdpPackage " + deviceId + " " + protocolType + " " + port + " " + interval, null);
	}
	public void stopSendUdpPackage() { record("stopSendUdpPackage", null); }
	public int startReceiveUdpPackage(String protocolType, int port) { return record("startReceiveUdpPackage " + protocolType + " " + port, null); }
	public void stopReceiveUdpPackage() { record("stopReceiveUdpPackage", null); }

	/** The url is only recorded; nothing here connects to it. */
	public void ruleStartService(String url) { record("ruleStartService " + url, null); }
	public void ruleStopService() { record("ruleStopService", null); }
	public int ruleAddDevice(String deviceId, String deviceType) { return record("ruleAddDevice " + deviceId + " " + deviceType, null); }

	public synchronized int ruleAddDevice(String json) {
		try {
			new JSONObject(json);
			return record("ruleAddDevice " + json, null);
		} catch (JSONException e) {
			return -1;
		}
	}

	public synchronized int ruleSet(String json) {
		try {
			rules.put(new JSONObject(json));
			return record("ruleSet " + json, null);
		} catch (JSONException e) {
			return -1;
		}
	}

	/** Every rule set so far, as a JSON array. */
	public synchronized String ruleGet(String json) {
		return rules.toString();
	}

	/** Keeps the scene's JSON (an object or an array) under its id; -1 when it isn't JSON. */
	public synchronized int ruleUpdateSceneJson(int sceneId, String json) {
		try {
			Object scene = new JSONTokener(json).nextValue();
			if (!(scene instanceof JSONObject || scene instanceof JSONArray)) {
				return -1;
			}
			put(section("scenes"), String.valueOf(sceneId), scene);
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}
}
