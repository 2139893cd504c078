/*
 * Drives the exam-booking screens end to end under Robolectric: the business tab's notice leads to
 * the user's exam bookings, and from there an eligibility check leads on to a plan query, a plan
 * list, a plan's detail and a registration form. The static helpers myBookings, check and plans
 * chain in that order, each returning the next screen, so every test starts from myBookings.
 * Assertions read both the screens and the backing rows got through data() and row(). A booking or
 * a cancel is therefore checked by its effect on a plan's free seats and on the booking's stored
 * state. The network is switched with offline, online and slowly to cover replies that are late or
 * never come.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Spinner;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AnnouncementActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AppointmentManager;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AppointmentPlanActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AppointmentPlanQueryActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.ExamRegisterActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.PreregisteredExaminationActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Driving exams: notice, my bookings, eligibility, plans, booking, cancelling. */
public class ExamAppointmentTest extends AppointmentTestBase {

	/** The notice from the business tab; agreeing opens my exam bookings. */
	static Activity myBookings() throws InterruptedException {
		// Button imageButton16 opens the notice; the title and the opening words of its text pin
		// that the exam notice, and not another, is shown.
		Activity notice = menu(R.id.imageButton16);
		assertTrue(notice instanceof AnnouncementActivity);
		assertEquals("考试预约", text(notice, R.id.menu));
		assertTrue(text(notice, R.id.announcement_text).startsWith("考试预约须知"));
		// Agreeing is the way on: the bookings screen is the next started activity, and the test
		// waits on it until its examList has loaded.
		click(notice, R.id.btn_agree);
		return loaded(next(notice), R.id.examList);
	}

	/** The eligibility check for a subject and a name: the toast; the plan query it opens is next. */
	static String check(Activity bookings, String subject, String name) throws InterruptedException {
		// Each call starts a fresh check screen from the bookings screen, so one bookings activity
		// can be reused for several checks in a row.
		click(bookings, R.id.go_appointment);
		Activity check = next(bookings);
		// The ID card field comes filled in for the logged-in user and masked in the middle; the
		// pattern pins only its first four and last four characters.
		assertTrue(text(check, R.id.idCard).matches("4502.*\\*1232"));
		choose(check, R.id.examType, subject);
		type(check, R.id.edit_name, name);
		click(check, R.id.btn_submit);
		String toast = answer();
		// The refusal toast and the appointment_text view go together: that view shows exactly
		// when the toast is the not-on-list refusal, and is hidden on a match.
		assertEquals("预约名单不存在该用户".equals(toast), shown(check, R.id.appointment_text));
		return toast;
	}

	/** The plan query for licence type and days from today: the plan list. */
	static Activity plans(Activity bookings, String subject, String licence, int from, int to) throws InterruptedException {
		// A plan query is reached only after a successful check, so plans always checks with 张三
		// first; the query form is then taken as the next activity after bookings.
		assertEquals("匹配成功", check(bookings, subject, "张三"));
		Activity form = next(bookings);
		assertTrue(form instanceof AppointmentPlanQueryActivity);
		assertEquals(subject, text(form, R.id.examType));
		choose(form, R.id.vehicleType, licence);
		// query returns null when the range is accepted; from and to are days counted from today,
		// e.g. 1 and 7 ask for tomorrow through a week ahead.
		assertNull(query(form, from, to));
		Activity list = next(form);
		assertTrue(list instanceof AppointmentPlanActivity);
		return list;
	}

	@Test
	public void noticeLeadsToMyBookings() throws Exception {
		Activity bookings = myBookings();
		assertTrue(bookings instanceof PreregisteredExaminationActivity);
		// A row is subject, licence type and state joined by |; the seeded finished 科目一 booking
		// must be among them.
		assertTrue(rows(bookings, R.id.examList, R.id.app_subject, R.id.licenceType, R.id.appointmentState)
				.contains("科目一|所有驾照类型|已完成"));
	}

	@Test
	public void eligibilityNeedsTheNameOnTheSubjectsOpenList() throws Exception {
		Activity bookings = myBookings();
		// 科目一 has the open entry EN001 and then a used one: the open one decides
		assertEquals("匹配成功", check(bookings, "科目一", "张三"));
		// A match leaves the plan query form as the next activity, and the form carries the
		// subject that was checked.
		Activity form = next(bookings);
		assertEquals("科目一", text(form, R.id.examType));
		// Same subject, a name not on the list: the check is refused and, by check's own
		// assertion, appointment_text is shown.
		assertEquals("预约名单不存在该用户", check(bookings, "科目一", "李四"));
		// the subject chosen before sending counts; 科目三 has no list at all
		assertEquals("匹配成功", check(bookings, "科目二", "张三"));
		assertEquals("科目二", text(next(bookings), R.id.examType));
		assertEquals("预约名单不存在该用户", check(bookings, "科目三", "张三"));
		// on a slow network the form stays usable while it asks
		click(bookings, R.id.go_appointment);
		Activity check = next(bookings);
		type(check, R.id.edit_name, "张三");
		// slowly returns the toast; the match must still arrive while the network is slow.
		assertEquals("匹配成功", slowly(() -> click(check, R.id.btn_submit)));
	}

	@Test
	public void plansAreFilteredAndAFullPlanCannotBeBooked() throws Exception {
		Activity bookings = myBookings();
		Activity list = plans(bookings, "科目一", "C1", 1, 7);
		// EP003 (+20, C2) and EP004 (科目二) stay out; EP001 is for all licence types
		assertEquals(Arrays.asList("柳州市车管所科目一考场|所有驾照类型|" + day(3) + "|12",
				"柳东新区科目一考场|C1|" + day(5) + "|0"),
				rows(list, R.id.appointment_plan, R.id.placeName, R.id.licenceType, R.id.planDate, R.id.peopleSurplusNum));
		// The 柳东 plan has 0 seats left, so its detail hides the booking button btn_1.
		Activity full = open(list, R.id.appointment_plan, "柳东", R.id.placeName);
		assertFalse(shown(full, R.id.btn_1));
		// The 柳州 plan, with 12 seats, keeps btn_1 and shows exam number KS0001.
		Activity free = open(list, R.id.appointment_plan, "柳州", R.id.placeName);
		assertEquals("KS0001", text(free, R.id.examNumber));
		assertTrue(shown(free, R.id.btn_1));
		// For C2 within the week only EP001, the plan for all licence types, remains, giving one
		// row.
		Activity none = plans(bookings, "科目一", "C2", 1, 7);
		assertEquals(1, rows(none, R.id.appointment_plan, R.id.placeName).size());
		// Days 21 to 30 pass over EP003 at day 20, so nothing matches and appointment_plan_text
		// shows in place of rows.
		none = plans(bookings, "科目一", "C2", 21, 30);
		assertTrue(shown(none, R.id.appointment_plan_text));
	}

	@Test
	public void bookWithASchoolThenCancelFromMyBookings() throws Exception {
		Activity bookings = myBookings();
		Activity list = plans(bookings, "科目一", "C1", 1, 7);
		Activity show = open(list, R.id.appointment_plan, "柳州", R.id.placeName);
		click(show, R.id.btn_1);
		Activity register = next(show);
		assertTrue(register instanceof ExamRegisterActivity);
		// The registration form carries the plan's exam number and the name checked earlier.
		assertEquals("KS0001", text(register, R.id.testIndex));
		assertEquals("张三", text(register, R.id.edit_userName));
		Spinner schools = (Spinner) register.findViewById(R.id.schoolName);
		// The school spinner holds two entries; position 1 is the school that the stored booking
		// is later expected to name.
		assertEquals(2, schools.getCount());
		schools.setSelection(1);
		choose(register, R.id.trainType, "驾校培训");
		// row returns the examPlan record for EP001, and the same map is read again after
		// submitting, so the seat count seen afterwards is the changed one.
		Map<String, String> plan = row("examPlan", "planID", "EP001");
		int free = Integer.parseInt(plan.get("peopleSurplusNum"));
		// A successful booking closes the form and takes one seat, e.g. 12 free becomes 11.
		assertEquals("提交成功", slowly(() -> click(register, R.id.btn_submit)));
		assertTrue(register.isFinishing());
		assertEquals(free - 1, Integer.parseInt(plan.get("peopleSurplusNum")));

		// myBookings is entered again from the tab so that the list is loaded afresh with the new
		// booking.
		bookings = myBookings();
		assertTrue(rows(bookings, R.id.examList, R.id.app_subject, R.id.appointmentState).contains("科目一|预约成功"));
		Map<String, String> booking = null;
		// The loop keeps the last EP001 booking found; the assertions below expect it to be the
		// new one, with the chosen school and the open list entry EN001.
		for (Map<String, String> b : data().find("examBooking", "planID", "EP001")) {
			booking = b;
		}
		assertEquals("柳州市通达驾校", booking.get("drivingSchoolName"));
		assertEquals("EN001", booking.get("examNameListID"));
		Activity manager = open(bookings, R.id.examList, "科目一|预约成功", R.id.app_subject, R.id.appointmentState);
		assertTrue(manager instanceof AppointmentManager);
		assertEquals("预约成功", text(manager, R.id.state));
		assertEquals("KS0001", text(manager, R.id.examNumber));
		// Cancelling is allowed for this booking; btn_1 starts the cancel, which asks for
		// confirmation first.
		assertEquals("允许", text(manager, R.id.if_cancel));
		click(manager, R.id.btn_1);
		// Confirming under a slow network still ends with 提交成功 and closes the manager.
		assertEquals("提交成功", slowly(() -> confirm()));
		assertTrue(manager.isFinishing());
		// The cancel sets appointmentState to "4" and gives the seat back, so the plan is at its
		// starting count again.
		assertEquals("4", booking.get("appointmentState"));
		assertEquals(free, Integer.parseInt(plan.get("peopleSurplusNum")));
	}

	@Test
	public void bookingRefusals() throws Exception {
		Activity bookings = myBookings();
		// The 科目二 plans for C1 within the week include the 柳江 one, which is EP004.
		Activity list = plans(bookings, "科目二", "C1", 1, 7);
		Activity show = open(list, R.id.appointment_plan, "柳江", R.id.placeName);
		click(show, R.id.btn_1);
		Activity register = next(show);
		choose(register, R.id.trainType, "自培");
		click(register, R.id.btn_submit);
		assertEquals("提交成功", answer());
		Map<String, String> booking = null;
		for (Map<String, String> b : data().find("examBooking", "planID", "EP004")) {
			booking = b;
		}
		// Self-training needs no school: the stored booking has trainType 1, school name 自培 and
		// school code 0.
		assertEquals("1|自培|0", booking.get("trainType") + "|" + booking.get("drivingSchoolName") + "|"
				+ booking.get("drivingSchoolCode"));
		// a second booking of the same subject while the first is open
		register = Robolectric.buildActivity(ExamRegisterActivity.class, register.getIntent()).setup().get();
		click(register, R.id.btn_submit);
		assertEquals("用户已存在未完成预约", answer());
		assertFalse(register.isFinishing());
	}

	@Test
	public void aBookingWithoutNetworkEndsItsDialog() throws Exception {
		Activity show = open(plans(myBookings(), "科目一", "C1", 1, 7), R.id.appointment_plan, "柳州", R.id.placeName);
		click(show, R.id.btn_1);
		Activity register = next(show);
		offline();
		click(register, R.id.btn_submit);
		// With the network off, submitting times out with 系统请求处理超时 and the form still finishes
		// rather than staying up.
		assertEquals("系统请求处理超时", answer());
		assertTrue(register.isFinishing());
	}

	@Test
	public void aCancelWithoutNetworkEndsItsDialog() throws Exception {
		Activity show = open(plans(myBookings(), "科目一", "C1", 1, 7), R.id.appointment_plan, "柳州", R.id.placeName);
		click(show, R.id.btn_1);
		Activity register = next(show);
		choose(register, R.id.trainType, "自培");
		click(register, R.id.btn_submit);
		assertEquals("提交成功", answer());
		Activity manager = open(myBookings(), R.id.examList, "科目一|预约成功", R.id.app_subject, R.id.appointmentState);
		// offline returns the network info that was in force, which is kept so that online(net)
		// can restore it.
		NetworkInfo net = offline();
		click(manager, R.id.btn_1);
		confirm();
		assertEquals("传入参数为空，操作失败", answer());
		// Unlike a failed booking, a failed cancel leaves the manager open, so the same screen can
		// cancel successfully once the network is back.
		assertFalse(manager.isFinishing());
		online(net);
		click(manager, R.id.btn_1);
		confirm();
		assertEquals("提交成功", answer());
	}

	@Test
	public void aBookingWhosePlanDoesNotComeStillShows() throws Exception {
		Activity notice = menu(R.id.imageButton16);
		// the network drops once the bookings have come: the plans the list then asks for get no reply
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				offline();
			}
			task.run();
		});
		click(notice, R.id.btn_agree);
		// Loading the bookings must still finish even though the later requests get no reply.
		Activity bookings = loaded(next(notice), R.id.examList);
		// the finished booking shows with its state alone: no subject and no licence type
		assertTrue(rows(bookings, R.id.examList, R.id.app_subject, R.id.licenceType, R.id.appointmentState)
				.contains("已完成"));
	}
}
