package stubserver;

import static stubserver.ReplacementServer.anyEmpty;
import static stubserver.ReplacementServer.empty;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of driving exams, vehicle inspections and vehicle-office bookings. Plans (examPlan, yearPlan,
 * cgsPlan) hold their free places in peopleSurplusNum; a booking (examBooking, yearBooking, cgsBooking) takes
 * one and a cancel gives it back. A planDate written "+N" (or "-N") in the data file is N days from today.
 */
class Appointments {
	static final String S = "/JingMinTongServer/";
	static final List<String> USER_FIELDS = Arrays.asList("appointmentID", "userID", "planID", "commitDate",
			"acceptanceTime", "appointmentState", "ifCancel", "ifArrive");

	static void register(ReplacementServer s) {
		final Data d = s.data;
		for (String table : new String[] { "examPlan", "yearPlan", "cgsPlan" }) {
			for (Map<String, String> plan : d.rows(table)) {
				String date = plan.get("planDate");
				if (date.startsWith("+") || date.startsWith("-")) {
					plan.put("planDate", LocalDate.now().plusDays(Integer.parseInt(date.replace("+", ""))).toString());
				}
			}
		}

		// driving exams: the name list of a subject (examType is its label), plans, bookings
		s.on(S + "examAppointmentPlanServlet.do", "getExamUserByUserMsg", (p, r) -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : d.find("examName", "userID", p.get("userID"))) {
				if (row.get("examType").equals(p.get("examType"))) {
					out.add(row);
				}
			}
			return Json.wrap("ExamNameList", out);
		});
		s.on(S + "examAppointmentPlanServlet.do", "getExamAppointmentPlanListByPlanDate", (p, r) -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> plan : inRange(d.find("examPlan", "examType", p.get("examType")), p)) {
				if (empty(p.get("licenseType")) || plan.get("licenseType").equals("0")
						|| plan.get("licenseType").equals(p.get("licenseType"))) {
					out.add(plan);
				}
			}
			return Json.wrap("ExamAppointmentPlan", out);
		});
		s.on(S + "examAppointmentPlanServlet.do", "findExamAppointmentPlanByPlanID",
				(p, r) -> Json.wrap("ExamAppointmentPlan", d.find("examPlan", "planID", p.get("planID"))));
		s.on(S + "examAppointmentUserServlet.do", "findExamAppointmentUserByYHDH",
				(p, r) -> Json.wrap("ExamAppointmentUser", d.find("examBooking", "userID", p.get("YHDH"))));
		s.on(S + "examAppointmentUserServlet.do", "findExamAppointmentUserByAppointmentID",
				(p, r) -> withPlan(d, "examBooking", "examPlan", "ExamAppointment", p));
		// failed4 a value missing, failed1 no such plan or the name-list entry is not the user's open one,
		// failed3 no free place, failed5 an unfinished booking of the same subject
		s.on(S + "examAppointmentUserServlet.do", "addExamAppointmentUser", (p, r) -> {
			if (anyEmpty(p, "planID", "YHDH", "userName", "trainType", "drivingSchoolName", "drivingSchoolCode",
					"examNameListID")) {
				return "failed4";
			}
			Map<String, String> plan = d.first("examPlan", "planID", p.get("planID"));
			Map<String, String> name = d.first("examName", "examNameListID", p.get("examNameListID"));
			if (plan == null || name == null || !name.get("userID").equals(p.get("YHDH"))
					|| !name.get("status").equals("0")) {
				return "failed1";
			}
			if (Integer.parseInt(plan.get("peopleSurplusNum")) <= 0) {
				return "failed3";
			}
			for (Map<String, String> b : unfinished(d.find("examBooking", "userID", p.get("YHDH")))) {
				Map<String, String> other = d.first("examPlan", "planID", b.get("planID"));
				if (other != null && other.get("examType").equals(plan.get("examType"))) {
					return "failed5";
				}
			}
			Map<String, String> b = book(d, "examBooking", plan, p);
			b.put("examNameListID", p.get("examNameListID"));
			b.put("userName", p.get("userName"));
			b.put("trainType", p.get("trainType"));
			b.put("drivingSchoolName", p.get("drivingSchoolName"));
			b.put("drivingSchoolCode", p.get("drivingSchoolCode"));
			return "success";
		});
		s.on(S + "examAppointmentUserServlet.do", "cancelExamAppointmentUser",
				(p, r) -> cancel(d, "examBooking", "examPlan", p));
		s.on(S + "drivingSchoolServlet.do", "getAllDrivingSchoolList",
				(p, r) -> Json.wrap("DrivingSchool", d.rows("drivingSchool")));

		// vehicle inspections (vehicleType is the check-type code)
		s.on(S + "vehicleCheckAppointmentPlanServlet.do", "getVehicleCheckAppointmentPlanListByPlanDate",
				(p, r) -> Json.wrap("VehicleCheckAppointmentPlan", inRange(d.find("yearPlan", "vehicleType", p.get("vehicleType")), p)));
		s.on(S + "vehicleCheckAppointmentPlanServlet.do", "findVehicleCheckAppointmentPlanByPlanID",
				(p, r) -> Json.wrap("VehicleCheckAppointmentPlan", d.find("yearPlan", "planID", p.get("planID"))));
		s.on(S + "vehicleCheckAppointmentUserServlet.do", "findVehicleCheckAppointmentUserByYHDH",
				(p, r) -> Json.wrap("VehicleCheckAppointmentUser", d.find("yearBooking", "userID", p.get("YHDH"))));
		s.on(S + "vehicleCheckAppointmentUserServlet.do", "findVehicleCheckAppointmentUserByAppointmentID",
				(p, r) -> withPlan(d, "yearBooking", "yearPlan", "VehicleCheckAppointment", p));
		// failed4 a value missing, failed1 no such plan, failed3 no free place, failed5 the car has an unfinished booking
		s.on(S + "vehicleCheckAppointmentUserServlet.do", "addVehicleCheckAppointmentUser", (p, r) -> {
			if (anyEmpty(p, "planID", "YHDH", "HPHM", "userName")) {
				return "failed4";
			}
			Map<String, String> plan = d.first("yearPlan", "planID", p.get("planID"));
			if (plan == null) {
				return "failed1";
			}
			if (Integer.parseInt(plan.get("peopleSurplusNum")) <= 0) {
				return "failed3";
			}
			if (!unfinished(d.find("yearBooking", "HPHM", p.get("HPHM"))).isEmpty()) {
				return "failed5";
			}
			book(d, "yearBooking", plan, p).put("HPHM", p.get("HPHM"));
			return "success";
		});
		s.on(S + "vehicleCheckAppointmentUserServlet.do", "cancelVehicleCheckAppointmentUser",
				(p, r) -> cancel(d, "yearBooking", "yearPlan", p));

		// vehicle-office business
		s.on(S + "cgsywAppointmentPlanServlet.do", "getCGSYWAppointmentPlanListByPlanDate",
				(p, r) -> Json.wrap("CGSYWAppointmentPlan", inRange(d.rows("cgsPlan"), p)));
		s.on(S + "cgsywAppointmentUserServlet.do", "findCGSYWAppointmentUserByYHDH",
				(p, r) -> Json.wrap("CGSYWAppointmentUser", d.find("cgsBooking", "userID", p.get("YHDH"))));
		s.on(S + "cgsywAppointmentUserServlet.do", "findCGSYWAppointmentUserByAppointmentID",
				(p, r) -> withPlan(d, "cgsBooking", "cgsPlan", "CGSYWAppointment", p));
		// failed4 a value missing, failed1 no such plan, failed3 no free place, failed5 the user holds an
		// unfinished booking of this plan
		s.on(S + "cgsywAppointmentUserServlet.do", "addCGSYWAppointmentUser", (p, r) -> {
			if (anyEmpty(p, "planID", "YHDH", "userName")) {
				return "failed4";
			}
			Map<String, String> plan = d.first("cgsPlan", "planID", p.get("planID"));
			if (plan == null) {
				return "failed1";
			}
			if (Integer.parseInt(plan.get("peopleSurplusNum")) <= 0) {
				return "failed3";
			}
			for (Map<String, String> b : unfinished(d.find("cgsBooking", "userID", p.get("YHDH")))) {
				if (b.get("planID").equals(plan.get("planID"))) {
					return "failed5";
				}
			}
			book(d, "cgsBooking", plan, p).put("userName", p.get("userName"));
			return "success";
		});
		s.on(S + "cgsywAppointmentUserServlet.do", "cancelCGSYWAppointmentUser",
				(p, r) -> cancel(d, "cgsBooking", "cgsPlan", p));

		// the mock exam's page (MyConstant.examUrl, opened in a WebView)
		s.on("/ExamSystem/loginServlet.do", null, (p, r) -> {
			r.contentType = "text/html; charset=UTF-8";
			r.bytes = "<html><body><h3>机动车驾驶人模拟考试</h3></body></html>".getBytes("UTF-8");
			return null;
		});
	}

	/** The plans dated from startPlanDate to endPlanDate (yyyy-MM-dd; an empty bound is open). */
	static List<Map<String, String>> inRange(List<Map<String, String>> plans, Map<String, String> p) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> plan : plans) {
			String date = plan.get("planDate");
			if ((empty(p.get("startPlanDate")) || date.compareTo(p.get("startPlanDate")) >= 0)
					&& (empty(p.get("endPlanDate")) || date.compareTo(p.get("endPlanDate")) <= 0)) {
				out.add(plan);
			}
		}
		return out;
	}

	/** A booking's fields and its plan: [{KEY:[booking, plan]}]; an unknown booking gives an empty array. */
	static String withPlan(Data d, String bookings, String plans, String key, Map<String, String> p) {
		Map<String, String> b = d.first(bookings, "appointmentID", p.get("appointmentID"));
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		if (b != null) {
			Map<String, String> user = new LinkedHashMap<String, String>();
			for (String field : USER_FIELDS) {
				user.put(field, b.get(field));
			}
			for (String extra : new String[] { "examNameListID", "HPHM" }) {
				if (b.containsKey(extra)) {
					user.put(extra, b.get(extra));
				}
			}
			out.add(user);
			out.add(d.first(plans, "planID", b.get("planID")));
		}
		return Json.wrap(key, out);
	}

	/** Bookings still to be kept: submitted, or booked and not yet attended. */
	static List<Map<String, String>> unfinished(List<Map<String, String>> bookings) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> b : bookings) {
			if (b.get("appointmentState").equals("1")
					|| (b.get("appointmentState").equals("2") && b.get("ifArrive").equals("0"))) {
				out.add(b);
			}
		}
		return out;
	}

	/** Takes a free place of the plan and records the booking, accepted at once. */
	static Map<String, String> book(Data d, String bookings, Map<String, String> plan, Map<String, String> p) {
		synchronized (d) {
			plan.put("peopleSurplusNum", String.valueOf(Integer.parseInt(plan.get("peopleSurplusNum")) - 1));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			Map<String, String> b = new LinkedHashMap<String, String>();
			b.put("appointmentID", String.valueOf(d.nextId(bookings, "appointmentID")));
			b.put("userID", p.get("YHDH"));
			b.put("planID", plan.get("planID"));
			b.put("commitDate", now.substring(0, 10));
			b.put("acceptanceTime", now);
			b.put("appointmentState", "2");
			b.put("ifCancel", "0");
			b.put("ifArrive", "0");
			d.add(bookings, b);
			return b;
		}
	}

	/**
	 * failed2 a value missing; failed1 no such booking of this user and plan, or one that may not be
	 * cancelled (ifCancel not 0); else the booking is cancelled (state 4, ifCancel 2) and its place freed.
	 */
	static String cancel(Data d, String bookings, String plans, Map<String, String> p) {
		if (anyEmpty(p, "planID", "YHDH", "appointmentID")) {
			return "failed2";
		}
		synchronized (d) {
			Map<String, String> b = d.first(bookings, "appointmentID", p.get("appointmentID"));
			if (b == null || !b.get("userID").equals(p.get("YHDH")) || !b.get("planID").equals(p.get("planID"))
					|| !b.get("ifCancel").equals("0")) {
				return "failed1";
			}
			b.put("appointmentState", "4");
			b.put("ifCancel", "2");
			Map<String, String> plan = d.first(plans, "planID", b.get("planID"));
			plan.put("peopleSurplusNum", String.valueOf(Integer.parseInt(plan.get("peopleSurplusNum")) + 1));
			return "success";
		}
	}
}
