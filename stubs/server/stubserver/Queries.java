package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Endpoints of the query screens (violations, vehicle and licence data, scrap dates, licence reviews, detained vehicles, units). */
class Queries {
	static final String S = Account.SERVLETS;

	static void register(ReplacementServer s) {
		final Data d = s.data;
		// violations of one plate (the app sends "B…", the data holds "桂B…") and plate type; the user's
		// query also gives the engine number's last four characters
		ReplacementServer.Handler violations = (p, r) -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			if (engineMatches(d, p)) {
				for (Map<String, String> row : d.find("violation", "HPZL", p.get("HPZL"))) {
					if (plate(row, p)) {
						out.add(row);
					}
				}
			}
			return Json.wrap("FXCJTWFJXXX", out);
		};
		s.on(S + "illegalInformationServlet.do", "getIllegalInformationServletByKey", violations);
		s.on(S + "illegalInformationServlet.do", "getIllegalInformationServletByAdmin", violations);

		// drivers by ID number, and the file number's last four characters where the user gives them
		ReplacementServer.Handler drivers = (p, r) -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : d.find("driver", "SFZMHM", p.get("SFZMHM"))) {
				if (p.get("DABH4W") == null || row.get("DABH").endsWith(p.get("DABH4W"))) {
					out.add(row);
				}
			}
			return Json.wrap("JSRJXXX", out);
		};
		s.on(S + "driverMessageServlet.do", "getDriverMessageByKey", drivers);
		s.on(S + "driverMessageServlet.do", "getDriverMessageByAdmin", drivers);

		// vehicles by plate and type (vehicle data and scrap date; the admin's query has no engine number);
		// type "00" (TypeUtil's unknown type, which the inspection booking sends) matches any type
		s.on(S + "vehicleInformationServlet.do", "findVehicleInformationListByHPZlandHPHM", (p, r) -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : "00".equals(p.get("HPZL")) ? d.rows("vehicle") : d.find("vehicle", "HPZL", p.get("HPZL"))) {
				if (plate(row, p) && (p.get("FDJH4W") == null || row.get("FDJH").endsWith(p.get("FDJH4W")))) {
					out.add(row);
				}
			}
			return Json.wrap("JDCJXXX", out);
		});

		// one detained vehicle by its certificate number, a bare object; none is an empty reply
		s.on(S + "detainVehicleInfoServlet.do", "getDetainVehicleRecordByQZCSPZ", (p, r) -> {
			Map<String, String> row = d.first("detain", "QZCSPZ", p.get("QZCSPZ"));
			return row == null ? "" : Json.object(row);
		});

		s.on(S + "unitServlet.do", "findUnitByUnitID", (p, r) -> Json.wrap("UNIT", d.find("unit", "unitID", p.get("unitID"))));
	}

	static boolean plate(Map<String, String> row, Map<String, String> p) {
		String hphm = p.get("HPHM");
		return row.get("HPHM").equals(hphm) || row.get("HPHM").equals("桂" + hphm);
	}

	/** No engine number given, or the plate's vehicle has one ending in it. */
	static boolean engineMatches(Data d, Map<String, String> p) {
		String fdjh4w = p.get("FDJH4W");
		if (fdjh4w == null) {
			return true;
		}
		for (Map<String, String> row : d.find("vehicle", "HPZL", p.get("HPZL"))) {
			if (plate(row, p)) {
				return row.get("FDJH").endsWith(fdjh4w);
			}
		}
		return true;
	}
}
