/*
 * Tests vehicle-office booking with the appointment helpers. myBookings() opens the bookings list
 * and waits for it to load, plans() queries a day range and returns the plan list, and register()
 * opens a plan's detail and then its register screen. Rows are read and opened as their fields
 * joined by '|'. The booking test reads a plan's free places from its stub row before and after,
 * so booking and cancelling must each move that count by one.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.CGSAppointmentManager;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.CGSAppointmentPlanActivity;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.CGSAppointmentRegisterActivity;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.MyCGSBusinessAppointment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Vehicle-office business: my bookings, plans, booking, the booking's screen and cancelling. */
public class CGSAppointmentTest extends AppointmentTestBase {

	static Activity myBookings() throws InterruptedException {
		Activity a = menu(R.id.imageButtoncgs);
		assertTrue(a instanceof MyCGSBusinessAppointment);
		return loaded(a, R.id.appointmentList);
	}

	/** The plan query from my bookings for days from today: the plan list. */
	static Activity plans(int from, int to) throws InterruptedException {
		Activity bookings = myBookings();
		click(bookings, R.id.go_appointment);
		Activity form = next(bookings);
		// The reversed range is tried first and must be refused with a toast. The same form then
		// accepts from..to, and query() returns null because a new screen starts instead of a
		// toast.
		assertEquals("结束时间在开始时间之前", query(form, to, from));
		assertNull(query(form, from, to));
		Activity list = next(form);
		assertTrue(list instanceof CGSAppointmentPlanActivity);
		return list;
	}

	/** A plan's detail and its register screen. */
	static Activity register(Activity list, String place) {
		// place is the row's place and service joined by '|', or the place alone, as the booking
		// test passes it.
		Activity show = open(list, R.id.appointment_plan, place, R.id.placeName, R.id.service);
		click(show, R.id.btn_1);
		Activity register = next(show);
		assertTrue(register instanceof CGSAppointmentRegisterActivity);
		assertEquals("车管所业务预约", text(register, R.id.menu));
		return register;
	}

	@Test
	public void aBookingOpensItsScreen() throws Exception {
		// The first booking's screen must show its place, a date two days from today, its time
		// slot and the cancel permission, with the cancel button visible.
		Activity manager = open(myBookings(), R.id.appointmentList, "预约1|", R.id.index, R.id.appointmentState);
		assertTrue(manager instanceof CGSAppointmentManager);
		assertEquals("1", text(manager, R.id.index));
		assertEquals("柳州市车管所业务大厅|" + day(2) + "|09:00-11:30|允许", text(manager, R.id.examPlace) + "|"
				+ text(manager, R.id.examDate) + "|" + text(manager, R.id.exam_time) + "|" + text(manager, R.id.if_cancel));
		assertTrue(shown(manager, R.id.btn_1));
	}

	@Test
	public void plansAreFilteredByDateAndRefusalsShow() throws Exception {
		Activity list = plans(1, 7);
		// Only the two plans within days 1 to 7 are listed. The day-4 plan's detail then hides
		// btn_1.
		assertEquals(Arrays.asList("柳州市车管所业务大厅|机动车转移登记|" + day(2), "柳州市车管所业务大厅|驾驶证换证|" + day(4)),
				rows(list, R.id.appointment_plan, R.id.placeName, R.id.service, R.id.planDate));
		Activity full = open(list, R.id.appointment_plan, "柳州市车管所业务大厅|驾驶证换证", R.id.placeName, R.id.service);
		assertFalse(shown(full, R.id.btn_1));
		Activity register = register(list, "柳州市车管所业务大厅|机动车转移登记");
		assertEquals("3号窗口|机动车转移登记", text(register, R.id.window) + "|" + text(register, R.id.service));
		// With no name the submit fails with a server-side toast. With a name, the stub refuses
		// because this user already has an open booking, and the screen stays open.
		assertEquals("传入参数为空，操作失败", slowly(() -> click(register, R.id.btn_submit)));
		type(register, R.id.edit_name, "张三");
		click(register, R.id.btn_submit);
		assertEquals("用户已存在未完成预约", answer());
		assertFalse(register.isFinishing());
	}

	@Test
	public void bookThenCancelFromMyBookings() throws Exception {
		Activity register = register(plans(20, 30), "柳江车管分所");
		type(register, R.id.edit_name, "张三");
		// The same plan map is read after booking and again after cancelling, so free places must
		// drop by one and then come back.
		Map<String, String> plan = row("cgsPlan", "planID", "CP003");
		int free = Integer.parseInt(plan.get("peopleSurplusNum"));
		click(register, R.id.btn_submit);
		assertEquals("提交成功", answer());
		assertTrue(register.isFinishing());
		assertEquals(free - 1, Integer.parseInt(plan.get("peopleSurplusNum")));

		List<String> rows = rows(myBookings(), R.id.appointmentList, R.id.index, R.id.appointmentState);
		// The new booking is the last row, so its index equals the row count; with three rows, for
		// example, it is opened as '预约3|'.
		String last = "预约" + rows.size() + "|";
		assertEquals(last + "预约成功", rows.get(rows.size() - 1));
		Activity manager = open(myBookings(), R.id.appointmentList, last, R.id.index, R.id.appointmentState);
		assertEquals("柳江车管分所", text(manager, R.id.examPlace));
		// btn_1 cancels and confirm() answers its dialog; reopened, the booking shows a cancelled
		// state with no button.
		click(manager, R.id.btn_1);
		assertEquals("提交成功", slowly(() -> confirm()));
		assertTrue(manager.isFinishing());
		assertEquals(free, Integer.parseInt(plan.get("peopleSurplusNum")));
		manager = open(myBookings(), R.id.appointmentList, last, R.id.index, R.id.appointmentState);
		assertEquals("取消预约|已取消", text(manager, R.id.state) + "|" + text(manager, R.id.if_cancel));
		assertFalse(shown(manager, R.id.btn_1));
	}

	@Test
	public void aBookingWithoutNetworkEndsItsDialog() throws Exception {
		Activity register = register(plans(1, 7), "柳州市车管所业务大厅|机动车转移登记");
		type(register, R.id.edit_name, "张三");
		// Going offline after the form is filled gives the timeout toast, and the register screen
		// still finishes.
		offline();
		click(register, R.id.btn_submit);
		assertEquals("系统请求处理超时", answer());
		assertTrue(register.isFinishing());
	}
}
