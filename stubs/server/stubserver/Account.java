package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Endpoints of the start and the account: update check, login, device id. */
class Account {
	static final String SERVLETS = "/JingMinTongServer/";

	static void register(final ReplacementServer s) {
		final Data d = s.data;
		s.on("/UpdateServer/appUpdateServlet.do", null, (p, r) -> {
			Map<String, String> apk = new LinkedHashMap<String, String>(d.rows("apk").get(0));
			apk.put("apkDownloadUrl", s.base() + "/UpdateServer/" + apk.get("apkName"));
			return Json.object(apk).replace("\"apkVerCode\":\"" + apk.get("apkVerCode") + "\"",
					"\"apkVerCode\":" + apk.get("apkVerCode"));
		});
		s.on("/UpdateServer/" + d.rows("apk").get(0).get("apkName"), null, (p, r) -> {
			r.contentType = "application/vnd.android.package-archive";
			r.bytes = ReplacementServer.file(d.rows("apk").get(0).get("apkName"));
			return null;
		});
		s.on(SERVLETS + "loginServlet.do", "DengLu", (p, r) -> {
			Map<String, String> user = user(d, p.get("YHDH"));
			if (user == null || !user.get("MM").equals(p.get("MM"))) {
				return "userMessageError";
			}
			return Json.wrap("HLWFWPTZCYHXX", user);
		});
		s.on(SERVLETS + "deviceRecordServlet.do", "getDeviceID", (p, r) -> {
			Map<String, String> device = new LinkedHashMap<String, String>();
			device.put("deviceID", "DEVICE" + d.nextId("device", "id"));
			device.put("id", String.valueOf(d.nextId("device", "id")));
			d.add("device", device);
			return device.get("deviceID");
		});
	}

	/** The user whose user code, phone number or ID number is name. */
	static Map<String, String> user(Data d, String name) {
		for (String key : new String[] { "YHDH", "SJHM", "SFZMHM" }) {
			Map<String, String> user = d.first("user", key, name);
			if (user != null) {
				return user;
			}
		}
		return null;
	}
}
