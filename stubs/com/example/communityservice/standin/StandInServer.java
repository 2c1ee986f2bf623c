// Stand-in for the app's servers: the newcom data service (Task.GetDataUrl), the cored getdata.asmx service (Requestor.ServiceUrl) and the SMS-verification service (reg.do, requestverify.do, checkcode.do).
package com.example.communityservice.standin;

import com.core.cored.Requestor;
import com.core.newcom.Task;
import com.ralrinia.ui.MobileRegisteredActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valravo.api.VerificationCode;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every call the app makes from data.json beside it (read from the project root), on 127.0.0.1.
 * What the app saves (residents, their district and community, help posts) is kept in memory for the run.
 */
public class StandInServer implements HttpHandler {
	static final String DIR = "stubs/com/example/communityservice/standin/";
	/** GetDatazuo lists the districts within this many km of the point. */
	static final double RADIUS_KM = 5;
	private static String base;
	private static final Map<String, String> signs = new ConcurrentHashMap<String, String>(), codes = new ConcurrentHashMap<String, String>();
	private final JSONObject data, districts;
	private final Random random = new Random();

	private StandInServer(JSONObject data) throws JSONException {
		this.data = data;
		districts = data.getJSONObject("districts");
	}

	/** Starts the stand-in once (port 0 = any free port) and points the app's five server addresses at it; returns its base URL. */
	public static synchronized String start(int port) throws Exception {
		if (base == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new StandInServer(new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8))));
			// Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps the JVM alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			// Under a path: the app appends "/img/..", "/Data/.." and "/getdata.asmx" to these addresses, and the JDK server refuses a path starting "//".
			base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
		}
		Task.GetDataUrl = base;
		Requestor.ServiceUrl = base;
		MobileRegisteredActivity.RegUrl = base + "reg.do";
		VerificationCode.RequestVerifyUrl = base + "requestverify.do";
		VerificationCode.CheckCodeUrl = base + "checkcode.do";
		return base;
	}

	/** The last code requestverify.do sent to this phone (the stand-in's SMS), or null. */
	public static String lastCode(String phone) {
		return codes.get(phone);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] body;
		try {
			List<String> path = new ArrayList<String>();
			for (String s : ex.getRequestURI().getPath().split("/"))
				if (!s.isEmpty() && !s.equals(".") && !s.equals("..")) path.add(s);
			String last = path.isEmpty() ? "" : path.get(path.size() - 1), prev = path.size() < 2 ? "" : path.get(path.size() - 2);
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			File image = new File(DIR + "img", last);
			JSONObject entry = prev.equals("Wonderfulhtml") ? find(data.getJSONArray("GetWonderfulList"), "ID", last) : null;
			if (last.endsWith(".do")) {
				body = verify(last, String.valueOf(p.get("phone")), p).toString().getBytes(UTF_8);
			} else if (last.equals("getdata.asmx")) {
				body = cored(new JSONObject(p.get("request"))).toString().getBytes(UTF_8);
			} else if (entry != null) {
				type = "text/html; charset=utf-8";
				String title = entry.optString("Title");
				body = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
						+ entry.optString("Contents") + "</p></body></html>").getBytes(UTF_8);
			} else if (image.isFile()) {
				type = "image/png";
				body = Files.readAllBytes(image.toPath());
			} else if (!prev.isEmpty()) {
				body = newcom(prev, last, p).toString().getBytes(UTF_8);
			} else {
				status = 404;
				body = ("no such call: " + ex.getRequestURI()).getBytes(UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString().getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** reg.do gives the phone a sign; requestverify.do, given that sign, "sends" a new code; checkcode.do: 0 for that code, 2 otherwise. */
	private JSONObject verify(String call, String phone, Map<String, String> p) throws JSONException {
		String sign = signs.get(phone);
		if (call.equals("reg.do")) {
			sign = Long.toHexString(random.nextLong());
			signs.put(phone, sign);
			return new JSONObject().put("result", 0).put("sign", sign);
		} else if (call.equals("requestverify.do")) {
			if (sign == null || !sign.equals(p.get("sign"))) return new JSONObject().put("result", 5);
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("[stand-in SMS] to " + phone + ": your code is " + code);
			return new JSONObject().put("result", 0).put("verfiytype", 1).put("sign", sign);
		} else if (call.equals("checkcode.do")) {
			return new JSONObject().put("result", p.get("verifycode") != null && p.get("verifycode").equals(codes.get(phone)) ? 0 : 2).put("sign", sign);
		}
		throw new IllegalArgumentException("no such call: " + call);
	}

	/** getdata.asmx: GetDatazuo (districts near jingdu = latitude, weidu = longitude) and GetCommunityByid (the community of district disid). */
	private JSONObject cored(JSONObject request) throws JSONException {
		String method = request.optString("MethodName").replaceAll("\\(.*", "");
		JSONObject a = request.optJSONObject("Parameters") != null ? request.optJSONObject("Parameters") : new JSONObject();
		if (!method.equals("GetDatazuo") && !method.equals("GetCommunityByid"))
			return new JSONObject().put("Status", 2).put("Message", "no such method: " + method);
		JSONArray out = new JSONArray();
		for (Iterator<String> it = districts.keys(); it.hasNext();) {
			String community = it.next();
			JSONArray list = districts.getJSONArray(community);
			for (int i = 0; i < list.length(); i++) {
				JSONObject d = list.getJSONObject(i);
				if (method.equals("GetDatazuo") && km(a.optDouble("jingdu"), a.optDouble("weidu"), d.optDouble("JingDu"), d.optDouble("WeiDu")) <= RADIUS_KM)
					out.put(d);
				if (method.equals("GetCommunityByid") && d.optString("ID").equals(a.optString("disid")))
					out.put(find(data.getJSONArray("communities"), "ID", community));
			}
		}
		return new JSONObject().put("Status", 0).put("Message", "").put("Data", out);
	}

	/** Control/Method calls: the resident calls, saving a help post, and the lists filtered by the form field filter. */
	private JSONObject newcom(String control, String method, Map<String, String> p) throws JSONException {
		JSONArray residents = data.getJSONArray("residents");
		JSONObject resident = find(residents, "Phone", p.containsKey("Phone") ? p.get("Phone") : p.get("phone"));
		String call = control + "/" + method;
		if (call.equals("SystemSet/Testing")) {
			return reply(false, resident != null ? "存在" : "不存在", null);
		} else if (call.equals("SystemSet/ResidentLogin")) {
			boolean ok = resident != null && resident.optString("Password").equals(p.get("password"));
			return ok ? reply(false, "成功", resident) : reply(false, "手机号或密码错误", null);
		} else if (call.equals("SystemSet/SaveResident")) {
			if (resident != null) return reply(true, "该手机号已注册", null);
			residents.put(resident = entity(p).put("ID", residents.length() + 1));
			return reply(false, "成功", resident);
		} else if (call.equals("SystemSet/UpdateResident")) {
			if (resident == null) return reply(true, "不存在", null);
			JSONObject changes = entity(p);
			for (Iterator<String> it = changes.keys(); it.hasNext();) {
				String k = it.next(), v = changes.optString(k);
				if (!k.equals("ID") && !v.isEmpty() && !v.equals("-1")) resident.put(k, changes.get(k));
			}
			return reply(false, "成功", resident);
		} else if (call.equals("Data/SaveNeighboursHelp")) {
			// No moderator here: a saved post is passed at once and listed under its type.
			JSONObject post = entity(p).put("IsThrough", "true");
			post.put("SenderTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			JSONObject sender = find(residents, "ID", post.optString("Sender"));
			if (sender != null && post.optString("SenderName").isEmpty()) post.put("SenderName", sender.optString("Name"));
			data.getJSONArray("GetNeighboursHelpList").put(post);
			return reply(false, "成功", post);
		}
		JSONObject lists = control.equals("Then") ? data.getJSONObject("Then") : control.equals("Data") ? data : new JSONObject();
		JSONArray rows = method.startsWith("Get") ? lists.optJSONArray(method) : null;
		if (rows == null) return reply(true, "no such call: " + call, null);
		JSONObject f = new JSONObject(p.containsKey("filter") ? p.get("filter") : "{}");
		rows = where(rows, "CommunityID", community(f.optString("CommunityID")));
		rows = where(rows, "TypeID", f.optString("TypeID"));
		rows = where(rows, "Type", f.optString("Type"));
		return reply(false, "", where(rows, "IsThrough", f.optString("IsThrough")));
	}

	private static JSONObject reply(boolean error, String message, Object rows) throws JSONException {
		JSONObject o = new JSONObject().put("IsError", error).put("Message", message);
		o.put("Total", rows instanceof JSONArray ? ((JSONArray) rows).length() : rows == null ? 0 : 1);
		return rows == null ? o : o.put("Rows", rows);
	}

	/** A district's ID stands for the community it belongs to; any other ID is taken as a community's own. */
	private String community(String id) throws JSONException {
		for (Iterator<String> it = districts.keys(); it.hasNext();) {
			String c = it.next();
			if (find(districts.getJSONArray(c), "ID", id) != null) return c;
		}
		return id;
	}

	/** The rows whose key equals want; an unset want ("", "null", -1) keeps them all. */
	private static JSONArray where(JSONArray rows, String key, String want) throws JSONException {
		if (want.isEmpty() || want.equals("null") || want.equals("-1")) return rows;
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).optString(key).equals(want)) out.put(rows.getJSONObject(i));
		return out;
	}

	private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).optString(key).equals(value)) return rows.getJSONObject(i);
		return null;
	}

	/** An entity sent as one form field per member: "null" members are left out, IDs and Sender become numbers. */
	private static JSONObject entity(Map<String, String> p) throws JSONException {
		JSONObject o = new JSONObject();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (!v.equals("null")) o.put(k, (k.endsWith("ID") || k.equals("Sender")) && v.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(v) : v);
		}
		return o;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		return m;
	}

	/** Great-circle distance in km (haversine). */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}
}
