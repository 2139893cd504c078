package stubserver;

import static stubserver.Data.row;
import static stubserver.ReplacementServer.anyEmpty;
import static stubserver.ReplacementServer.empty;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of real-name verification, binding of vehicles and licences, change requests, uploads.
 * Seeded tables: boundVehicle (vehicles bound to an account, HPHM without 桂) and boundLicence (licences
 * bound to an account). Requests are recorded in verification, vehicleBinding, licenceBinding,
 * vehicleChange and licenceChange; uploads in upload, their bytes in files.
 */
public class Binding {
	static final String S = Account.SERVLETS;
	/** The uploaded photos by server path. */
	public static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	static void register(ReplacementServer s) {
		final Data d = s.data;
		// photo uploads: multipart " picName ", " picture_relation ", " picType  " and the file part "file";
		// the reply is {serverPath,picType}, or failed. Register's uploader sends no relation and reads the
		// reply unencrypted.
		for (final String servlet : new String[] { "registerUserFileServlet", "vehicleRegisterFileServlet",
				"driverRegisterFileServlet" }) {
			s.on(S + servlet + ".do", null, (p, r) -> {
				byte[] file = r.files.get("file");
				String picName = part(p, "picName");
				r.plain = part(p, "picture_relation") == null;
				if (file == null || file.length == 0 || empty(picName)) {
					return r.plain ? "false" : "failed";
				}
				String path = "/upload/" + servlet + "/" + picName;
				files.put(path, file);
				d.add("upload", row("path", path, "picName", picName, "relation", part(p, "picture_relation"),
						"picType", part(p, "picType"), "size", String.valueOf(file.length)));
				return "{" + path + "," + part(p, "picType") + "}";
			});
		}

		// real-name verification: failed3 empty value or no such user, failed1 verified or already asked,
		// failed2 ID number or password wrong
		s.on(S + "registerUserServlet.do", "confirmUserMessage", (p, r) -> {
			Map<String, String> user = d.first("user", "SJHM", p.get("SJHM"));
			if (anyEmpty(p, "SJHM", "SFZHM", "MM", "ZJZMLJ", "ZJFMLJ") || user == null) {
				return "failed3";
			}
			if ("2".equals(user.get("SQZT")) || d.first("verification", "SJHM", p.get("SJHM")) != null) {
				return "failed1";
			}
			if (!user.get("SFZMHM").equals(p.get("SFZHM")) || !user.get("MM").equals(p.get("MM"))) {
				return "failed2";
			}
			d.add("verification", new LinkedHashMap<String, String>(p));
			return "success";
		});

		// the vehicles bound to an account
		s.on(S + "vehicleRegisterServlet.do", "getBDVehicleInformationListByYHDH",
				(p, r) -> Json.wrap("SQ_HLWZCYHBDJDCXX", d.find("boundVehicle", "YHDH", p.get("YHDH"))));

		// binding a vehicle (HPHM "B…"; the quick form sends FDJH4W): failed3 empty value, failed1 bound or
		// already asked, failed2 no such vehicle with this engine number
		s.on(S + "vehicleRegisterServlet.do", "generalBDVehicleInformation", (p, r) -> {
			String engine = p.containsKey("FDJH") ? p.get("FDJH") : p.get("FDJH4W");
			if (anyEmpty(p, "HPHM", "HPZL", "SFZMHM") || empty(engine)) {
				return "failed3";
			}
			if (vehicleIn(d, "boundVehicle", p) || vehicleIn(d, "vehicleBinding", p)) {
				return "failed1";
			}
			boolean known = false;
			for (Map<String, String> v : d.find("vehicle", "HPZL", p.get("HPZL"))) {
				known |= Queries.plate(v, p) && v.get("FDJH").endsWith(engine);
			}
			if (!known) {
				return "failed2";
			}
			d.add("vehicleBinding", new LinkedHashMap<String, String>(p));
			return "success";
		});

		// binding a driving licence: failed1 bound or already asked
		s.on(S + "driverRegisterServlet.do", "generalBDDriverInformation", (p, r) -> {
			if (anyEmpty(p, "YHDH", "SFZMHM", "DABH", "JSZ1LJ", "JSZ2LJ")) {
				return "failed3";
			}
			if (d.first("boundLicence", "SFZMHM", p.get("SFZMHM")) != null
					|| d.first("licenceBinding", "SFZMHM", p.get("SFZMHM")) != null) {
				return "failed1";
			}
			d.add("licenceBinding", new LinkedHashMap<String, String>(p));
			return "success";
		});

		// the licence bound to an ID number (actionType sent empty); none is an empty list
		s.on(S + "updateInforServlet.do", "",
				(p, r) -> Json.wrap("LicenceMessageVO", d.find("boundLicence", "SFZMHM", p.get("SFZMHM"))));

		// new phone and e-mail of a licence holder
		s.on(S + "updateInforServlet.do", "JSZXXBG", (p, r) -> {
			if (anyEmpty(p, "TEL", "Email") || d.first("boundLicence", "SFZMHM", p.get("SFZHM")) == null) {
				return "failed";
			}
			d.add("licenceChange", new LinkedHashMap<String, String>(p));
			return "success";
		});

		// new phone and e-mail of a vehicle owner: failed2 no such vehicle or empty value, failed1 a request
		// of this vehicle is pending
		s.on(S + "sqbgVehicleInformationServlet.do", "sqbgVehicleInformation", (p, r) -> {
			if (anyEmpty(p, "BGSJHM", "BGDZYX") || d.first("vehicle", "XH", p.get("XH")) == null) {
				return "failed2";
			}
			if (d.first("vehicleChange", "XH", p.get("XH")) != null) {
				return "failed1";
			}
			d.add("vehicleChange", new LinkedHashMap<String, String>(p));
			return "success";
		});
	}

	/** A multipart field; the app's part names carry spaces (" picName "). */
	static String part(Map<String, String> p, String name) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (e.getKey().trim().equals(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	static boolean vehicleIn(Data d, String table, Map<String, String> p) {
		List<Map<String, String>> rows = d.find(table, "HPHM", p.get("HPHM"));
		for (Map<String, String> row : rows) {
			if (row.get("HPZL").equals(p.get("HPZL"))) {
				return true;
			}
		}
		return false;
	}
}
