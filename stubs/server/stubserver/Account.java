package stubserver;

import static stubserver.Data.row;
import static stubserver.ReplacementServer.empty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Endpoints of the start and the account: update check, login, device id, registration, forgotten and
 * changed password. The SMS carrying a captcha is an outside service: the code issued is kept in table
 * captcha (SJHM, captchaNum, type register|password, used) and printed to the log as "stub: SMS ...".
 */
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

		// registration: a code for a phone number not yet registered
		s.on(SERVLETS + "captchaServlet.do", "getRegisterCaptcha", (p, r) -> {
			if (empty(p.get("SJHM"))) {
				return "failed";
			}
			if (d.first("user", "SJHM", p.get("SJHM")) != null) {
				return "exists";
			}
			sendCaptcha(d, p.get("SJHM"), "register");
			return "success";
		});
		s.on(SERVLETS + "captchaServlet.do", "checkRegisterCaptcha", (p, r) -> {
			Map<String, String> c = captcha(d, p.get("SJHM"), "register");
			if (c == null || !c.get("captchaNum").equals(p.get("captchaNum"))) {
				return "error";
			}
			return Json.wrap("CAPTCHA", row("SJHM", c.get("SJHM"), "captchaNum", c.get("captchaNum")));
		});
		s.on(SERVLETS + "registerUserServlet.do", "registerUser", (p, r) -> {
			Map<String, String> c = captcha(d, p.get("SJHM"), "register");
			if (c == null || !c.get("captchaNum").equals(p.get("captchaNum")) || empty(p.get("SFZHM"))
					|| empty(p.get("MM")) || user(d, p.get("SJHM")) != null || user(d, p.get("SFZHM")) != null) {
				return "failed";
			}
			c.put("used", "1");
			Map<String, String> user = new LinkedHashMap<String, String>();
			for (String key : d.rows("user").get(0).keySet()) {
				user.put(key, "");
			}
			user.put("YHDH", "U" + (1000 + d.rows("user").size() + 1));
			user.put("MM", p.get("MM"));
			user.put("YHLX", "1");
			user.put("SFZMMC", "居民身份证");
			user.put("SFZMHM", p.get("SFZHM"));
			user.put("SJHM", p.get("SJHM"));
			user.put("ZJZMLJ", p.get("ZJZMLJ"));
			user.put("ZJFMLJ", p.get("ZJFMLJ"));
			user.put("ZT", "1");
			user.put("SQZT", "");
			d.add("user", user);
			return "success";
		});

		// forgotten password: exists means a code was already sent and not yet used
		s.on(SERVLETS + "captchaServlet.do", "getFindPasswordCaptcha", (p, r) -> {
			if (d.first("user", "SJHM", p.get("SJHM")) == null) {
				return "failed";
			}
			if (captcha(d, p.get("SJHM"), "password") != null) {
				return "exists";
			}
			sendCaptcha(d, p.get("SJHM"), "password");
			return "success";
		});
		s.on(SERVLETS + "userServlet.do", "findForgetPasswordToChange", (p, r) -> {
			if (empty(p.get("newMM")) || empty(p.get("SJHM")) || empty(p.get("captchaNum")) || empty(p.get("SFZHM"))) {
				return "userMessageNull";
			}
			Map<String, String> c = captcha(d, p.get("SJHM"), "password");
			if (c == null || !c.get("captchaNum").equals(p.get("captchaNum"))) {
				return "captchaNumError";
			}
			Map<String, String> user = d.first("user", "SJHM", p.get("SJHM"));
			if (user == null || !user.get("SFZMHM").equals(p.get("SFZHM"))) {
				return "userMessageError";
			}
			c.put("used", "1");
			user.put("MM", p.get("newMM"));
			return "success";
		});

		// changed password (ResetPassword): user name, ID number, old and new password
		s.on(SERVLETS + "userServlet.do", "changeUserPassword", (p, r) -> {
			if (empty(p.get("YHDH")) || empty(p.get("SFZHM")) || empty(p.get("MM")) || empty(p.get("newMM"))) {
				return "userMessageNull";
			}
			Map<String, String> user = user(d, p.get("YHDH"));
			if (user == null || !user.get("SFZMHM").equals(p.get("SFZHM")) || !user.get("MM").equals(p.get("MM"))) {
				return "userMessageError";
			}
			user.put("MM", p.get("newMM"));
			return "success";
		});
	}

	/** Issues a new code for tel: what the SMS service would send. */
	static void sendCaptcha(Data d, String tel, String type) {
		String code = String.valueOf(100000 + new Random().nextInt(900000));
		d.add("captcha", row("SJHM", tel, "captchaNum", code, "type", type, "used", "0"));
		System.out.println("stub: SMS to " + tel + ": " + code);
	}

	/** The latest unused code of this type issued for tel. */
	static Map<String, String> captcha(Data d, String tel, String type) {
		Map<String, String> last = null;
		for (Map<String, String> c : d.find("captcha", "SJHM", tel)) {
			if (type.equals(c.get("type")) && "0".equals(c.get("used"))) {
				last = c;
			}
		}
		return last;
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
