package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Endpoints of work guides, road broadcasts, traffic-police news, activity platform, app images. */
class Information {
	static final String SERVLETS = "/JingMinTongServer/";
	static final int PAGE_SIZE = 20;

	static void register(final ReplacementServer s) {
		final Data d = s.data;
		s.on(SERVLETS + "workGuideServlet.do", "findWorkGuideList", (p, r) -> {
			List<Map<String, String>> rows = d.find("workGuide", "wgType", p.get("wgType"));
			int from = Math.min(rows.size(), (Integer.parseInt(p.get("currentPage")) - 1) * PAGE_SIZE);
			return Json.wrap("WORKGUIDE", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
		});
		s.on(SERVLETS + "workGuideServlet.do", "findWorkGuideByID",
				(p, r) -> Json.wrap("WORKGUIDE", d.find("workGuide", "wgID", p.get("workGuideID"))));
		s.on(SERVLETS + "fastNewsServlet.do", "getFastNewsALLList", (p, r) -> Json.wrap("FastNews", d.rows("fastNews")));
		s.on(SERVLETS + "fastNewsServlet.do", "findFastNewsByID",
				(p, r) -> Json.wrap("FastNews", d.find("fastNews", "fastNewsID", p.get("fastNewsID"))));
		s.on(SERVLETS + "trafficBroadcastServlet.do", "getTrafficBroadcastList",
				(p, r) -> Json.wrap("TrafficBroadcast", pages(s, d.rows("trafficBroadcast"), "trafficBroadcastURL")));
		s.on(SERVLETS + "trafficBroadcastServlet.do", "findTrafficBroadcastByID", (p, r) -> Json.wrap("TrafficBroadcast",
				pages(s, d.find("trafficBroadcast", "trafficBroadcastID", p.get("trafficBroadcastID")), "trafficBroadcastURL")));
		s.on(SERVLETS + "trafficManagementInformationServlet.do", "getTrafficManagementInformationList",
				(p, r) -> Json.wrap("TrafficManagementInformation", pages(s, d.rows("trafficMI"), "trafficMIURL")));
		s.on(SERVLETS + "trafficManagementInformationServlet.do", "findTrafficManagementInformationByID",
				(p, r) -> Json.wrap("TrafficManagementInformation",
						pages(s, d.find("trafficMI", "trafficMIID", p.get("trafficMIID")), "trafficMIURL")));
		s.on(SERVLETS + "phoneAppImageServlet.do", "getPhoneAppImageList",
				(p, r) -> Json.wrap("PhoneAppImage", d.find("phoneAppImage", "phoneAppImageType", p.get("phoneAppImageType"))));

		// the pages the WebViews open and the images ImageLoader fetches (GET, ip + path)
		for (String[] t : new String[][] { { "trafficBroadcast", "trafficBroadcastURL", "trafficBroadcastTitle" },
				{ "trafficMI", "trafficMIURL", "trafficMITitle" } }) {
			for (final Map<String, String> row : d.rows(t[0])) {
				final String title = row.get(t[2]);
				s.on(row.get(t[1]), null, (p, r) -> {
					r.contentType = "text/html; charset=UTF-8";
					r.bytes = ("<html><body><h3>" + title + "</h3></body></html>").getBytes("UTF-8");
					return null;
				});
			}
		}
		List<String> images = new ArrayList<String>();
		for (Map<String, String> row : d.rows("phoneAppImage")) {
			images.add(row.get("phoneAppImagePath").replace("\\", "/"));
		}
		for (Map<String, String> row : d.rows("fastNews")) {
			Matcher m = Pattern.compile("\\$\\{(.*?)\\}\\$").matcher(row.get("content"));
			while (m.find()) {
				images.add(m.group(1).replace("\\", "/"));
			}
		}
		for (final String path : images) {
			s.on(path, null, (p, r) -> {
				r.contentType = "image/png";
				r.bytes = ReplacementServer.file(path.substring(path.lastIndexOf('/') + 1));
				return null;
			});
		}
	}

	/** The rows with their page path made a full address on this server. */
	static List<Map<String, String>> pages(ReplacementServer s, List<Map<String, String>> rows, String key) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			Map<String, String> copy = new LinkedHashMap<String, String>(row);
			copy.put(key, s.base() + row.get(key));
			out.add(copy);
		}
		return out;
	}
}
