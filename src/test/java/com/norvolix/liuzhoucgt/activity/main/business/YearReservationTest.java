/*
 * Tests the vehicle inspection flow. myInspections opens the user's inspection bookings. plans
 * goes from their book row through a plan query for small passenger cars to the plan list, from
 * which tests open a plan, register a car and cancel from the manager screen. Results are checked
 * on screen and in the yearPlan and yearBooking rows, whose peopleSurplusNum and appointmentState
 * change with each booking or cancel. Network loss is set with offline to check how booking and
 * cancelling fail.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentManager;
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentPlanActivity;
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentPlanQueryActivity;
import com.norvolix.liuzhoucgt.activity.main.business.yearReservation.YearAppointmentRegisterActivity;
import com.norvolix.liuzhoucgt.vo.VehicleInforVO;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Vehicle inspections: my bookings, plans, booking for my car or another, cancelling. */
public class YearReservationTest extends AppointmentTestBase {
	/**
	 * The exact vehicle type label, used both to choose in the query form and to match list rows.
	 */
	static final String SMALL_CARS = "载客汽车(非运营小型、微型)";

	/**
	 * There is no notice here: imageButton13 opens the list directly, and the helper waits until
	 * yearList has loaded.
	 */
	static Activity myInspections() throws InterruptedException {
		Activity a = menu(R.id.imageButton13);
		assertTrue(a instanceof YearReservationActivity);
		assertEquals("年审预约", text(a, R.id.menu));
		return loaded(a, R.id.yearList);
	}

	/** The plan query for small cars from my bookings' "book" row: the plan list. */
	static Activity plans(int from, int to) throws InterruptedException {
		Activity bookings = myInspections();
		click(bookings, R.id.my_reservation);
		Activity form = next(bookings);
		assertTrue(form instanceof YearAppointmentPlanQueryActivity);
		choose(form, R.id.vehicleType, SMALL_CARS);
		// With the bounds swapped the form refuses with 结束时间在开始时间之前 and stays open; the same form
		// then accepts them in order, e.g. from 1 to 7.
		assertEquals("结束时间在开始时间之前", query(form, to, from));
		assertFalse(form.isFinishing());
		assertNull(query(form, from, to));
		Activity list = next(form);
		assertTrue(list instanceof YearAppointmentPlanActivity);
		return list;
	}

	@Test
	public void myBookingsShowTheVehicleTypeOfTheirPlans() throws Exception {
		// Each row joins vehicle type, plate and state; the seeded booking for B12345 must show
		// the vehicle type of its plan.
		assertTrue(rows(myInspections(), R.id.yearList, R.id.VehicleType, R.id.HPHM, R.id.appointmentState)
				.contains(SMALL_CARS + "|B12345|预约成功"));
	}

	@Test
	public void unverifiedUserIsAskedToVerifyFirst() {
		// Account 13800000002 is one the dialog treats as unverified; confirming must start
		// PersonalInforVerify from the tab screen.
		login("13800000002");
		Activity a = menu(R.id.imageButton13);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您登录的帐号未经过实名认证,现在去实名验证吗？", shadowOf(dialog).getMessage().toString());
		confirm();
		assertEquals(PersonalInforVerify.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void plansAreFilteredByTypeAndDatesAndAFullOneCannotBeBooked() throws Exception {
		Activity list = plans(1, 7);
		// VP003 (motorcycles) and VP004 (+25) stay out
		assertEquals(Arrays.asList("柳州市机动车安全技术检测站|" + day(2), "柳南机动车检测站|" + day(6), "柳州市机动车安全技术检测站|" + day(1)),
				rows(list, R.id.appointment_plan, R.id.placeName, R.id.planDate));
		// The 柳南 plan has 0 seats, so its detail hides btn_1.
		Activity full = open(list, R.id.appointment_plan, "柳南", R.id.placeName);
		assertEquals("0", text(full, R.id.peopleSurplusNum));
		assertFalse(shown(full, R.id.btn_1));
	}

	@Test
	public void bookAnotherCarFoundByPlateAndEngineThenCancel() throws Exception {
		// Two plans share the 柳州 station name, so the row is picked by place and date together.
		Activity show = open(plans(1, 7), R.id.appointment_plan, "柳州市机动车安全技术检测站|" + day(2), R.id.placeName, R.id.planDate);
		assertEquals(SMALL_CARS, text(show, R.id.vehicleType));
		click(show, R.id.btn_1);
		Activity register = next(show);
		assertTrue(register instanceof YearAppointmentRegisterActivity);
		type(register, R.id.edit_name, "张三");
		// my bound car already has an open booking
		Spinner myCars = (Spinner) register.findViewById(R.id.myCar);
		assertEquals("B12345", ((VehicleInforVO) myCars.getSelectedItem()).getHPHM());
		click(register, R.id.btn_submit);
		assertEquals("用户已存在未完成预约", answer());

		((RadioButton) register.findViewById(R.id.fou)).setChecked(true);
		assertFalse(shown(register, R.id.btn_submit));
		type(register, R.id.edit_carNumber, "桂B66666");
		type(register, R.id.edit_lastNumber, "9999");
		// Plate 桂B66666 with an engine number ending in 9999 finds no car and submit stays hidden;
		// with 0666 the lookup passes with no message and submit appears.
		assertEquals("您可能输入有误，查询的车辆不存在。", click(register, R.id.btn_infor));
		assertFalse(shown(register, R.id.btn_submit));
		type(register, R.id.edit_carNumber, "桂B66666");
		type(register, R.id.edit_lastNumber, "0666");
		assertNull(click(register, R.id.btn_infor));
		assertTrue(shown(register, R.id.btn_submit));
		// The VP001 record is read before and after submitting to see one seat taken, e.g. n free
		// becomes n - 1.
		Map<String, String> plan = row("yearPlan", "planID", "VP001");
		int free = Integer.parseInt(plan.get("peopleSurplusNum"));
		assertEquals("提交成功", slowly(() -> click(register, R.id.btn_submit)));
		assertEquals(free - 1, Integer.parseInt(plan.get("peopleSurplusNum")));

		// The new booking is found by type, plate 桂B66666 and state, and its manager shows the
		// plan's date.
		Activity manager = open(myInspections(), R.id.yearList, SMALL_CARS + "|桂B66666|预约成功", R.id.VehicleType, R.id.HPHM,
				R.id.appointmentState);
		assertTrue(manager instanceof YearAppointmentManager);
		assertEquals("桂B66666", text(manager, R.id.HPHM));
		assertEquals(day(2), text(manager, R.id.examDate));
		assertEquals("预约成功", text(manager, R.id.state));
		click(manager, R.id.btn_1);
		// Cancelling under a slow network returns the seat, and the list then shows the booking as
		// 已取消.
		assertEquals("提交成功", slowly(() -> confirm()));
		assertEquals(free, Integer.parseInt(plan.get("peopleSurplusNum")));
		assertTrue(rows(myInspections(), R.id.yearList, R.id.HPHM, R.id.appointmentState).contains("桂B66666|已取消"));
	}

	@Test
	public void aBookingWithoutNetworkEndsItsDialog() throws Exception {
		Activity show = open(plans(1, 7), R.id.appointment_plan, "柳州市机动车安全技术检测站|" + day(2), R.id.placeName, R.id.planDate);
		click(show, R.id.btn_1);
		Activity register = next(show);
		type(register, R.id.edit_name, "张三");
		offline();
		click(register, R.id.btn_submit);
		// With the network off, submitting times out and the form finishes.
		assertEquals("系统请求处理超时", answer());
		assertTrue(register.isFinishing());
	}

	@Test
	public void aCancelWithoutNetworkEndsItsDialog() throws Exception {
		Activity manager = open(myInspections(), R.id.yearList, SMALL_CARS + "|B12345|预约成功", R.id.VehicleType, R.id.HPHM,
				R.id.appointmentState);
		offline();
		click(manager, R.id.btn_1);
		confirm();
		// The offline cancel fails with 传入参数为空，操作失败, the manager stays open, and the stored
		// booking for B12345 keeps state "2".
		assertEquals("传入参数为空，操作失败", answer());
		assertFalse(manager.isFinishing());
		assertEquals("2", row("yearBooking", "HPHM", "B12345").get("appointmentState"));
	}
}
