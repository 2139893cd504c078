/*
 * Covers four query-tab screens in two shapes. The plate queries (vehicle data and scrap date) are
 * filled by vehicle with a fixed engine number, and the ID-number queries (licence data and
 * licence review) by driver with a file number. Both helpers type the on-screen captcha and go
 * through submit, so a null result means a toast ended the query. The admin tests skip the helpers
 * because their screens need only the key field.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special.VehicleInforActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicle data (03), licence data (06), scrap date (08) and licence review (09) of the query tab. */
public class VehicleDriverQueryTest extends QueryTestBase {

	/**
	 * The engine number is always 3456; it is used with both the matching plate 12345 and the
	 * non-matching 99999.
	 */
	static Activity vehicle(int button, String plate) throws InterruptedException {
		Activity query = menu(button);
		type(query, R.id.cphm, plate);
		type(query, R.id.lastNumber, "3456");
		captcha(query);
		return submit(query, R.id.search_carinfo);
	}

	/**
	 * Submits with search_carillegal_info, the ID-query screens' button, unlike the plate helper's
	 * search_carinfo.
	 */
	static Activity driver(int button, String id, String file) throws InterruptedException {
		Activity query = menu(button);
		type(query, R.id.JSZHM, id);
		type(query, R.id.lastNumber, file);
		captcha(query);
		return submit(query, R.id.search_carillegal_info);
	}

	@Test
	public void vehicleDataShowsTheCarAndNoMatchTheFailureMessage() throws Exception {
		login("SJHM", "13800000001");
		Activity car = vehicle(R.id.imageButton03, "12345");
		assertEquals("小型汽车", text(car, R.id.HPZL));
		assertEquals("桂B12345", text(car, R.id.HPHM));
		assertEquals("2029-05-01", text(car, R.id.QZBFQZ));
		assertEquals("张三", text(car, R.id.SYR));
		// A plate with no match gives a toast and no new screen, so submit returns null.
		assertNull(vehicle(R.id.imageButton03, "99999"));
		assertEquals("查询失败，没有符合数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adminVehicleDataNeedsNoEngineNumber() throws Exception {
		login("YHDH", "admin");
		Activity query = menu(R.id.imageButton03);
		// For the admin the menu opens VehicleInforActivity, and the plate alone is enough to get
		// the owner shown in SYR.
		assertTrue(query instanceof VehicleInforActivity);
		type(query, R.id.cphm, "88888");
		assertEquals("李四", text(submit(query, R.id.search_carinfo), R.id.SYR));
	}

	@Test
	public void licenceDataShowsTheDriverOrNoResult() throws Exception {
		login("SJHM", "13800000001");
		Activity show = driver(R.id.imageButton06, "450202198001011232", "1234");
		assertEquals("张三", text(show, R.id.Driver_XM));
		assertEquals("C1", text(show, R.id.Driver_ZJCX));
		assertEquals("9", text(show, R.id.Driver_LJJF));
		assertEquals("2020-06-30", text(show, R.id.Driver_YXQZ));
		// A wrong file number still opens the result screen, which shows its no-result block
		// instead of the driver.
		show = driver(R.id.imageButton06, "450202198001011232", "9999");
		assertEquals(View.VISIBLE, show.findViewById(R.id.noresult_ll1).getVisibility());
	}

	@Test
	public void adminLicenceDataByIdNumberAlone() throws Exception {
		login("YHDH", "admin");
		Activity query = menu(R.id.imageButton06);
		// Only the ID number is typed: the admin needs neither a file number nor a captcha.
		type(query, R.id.JSZHM, "450203197506060015");
		assertEquals("赵六", text(submit(query, R.id.search_carillegal_info), R.id.Driver_XM));
	}

	@Test
	public void scrapDateShowsTheDateAndNoMatchClosesTheDialog() throws Exception {
		login("SJHM", "13800000001");
		Activity show = vehicle(R.id.imageButton08, "12345");
		assertEquals("小型车", text(show, R.id.HPZL));
		assertEquals("2029-05-01", text(show, R.id.BFRQ));
		assertNull(vehicle(R.id.imageButton08, "99999"));
		assertEquals("查询失败，没有符合数据", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the latest dialog the query opened must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void licenceReviewShowsTheDriverAndRefusesAnEmptyId() throws Exception {
		login("SJHM", "13800000001");
		Activity show = driver(R.id.imageButton09, "450202198001011232", "1234");
		assertEquals("D0001", text(show, R.id.Driver_XH));
		assertEquals("450200001234", text(show, R.id.Driver_DABH));
		assertEquals("2016-06-30", text(show, R.id.Driver_SYYXQZ));
		show = driver(R.id.imageButton09, "450202198001011232", "9999");
		assertEquals(View.VISIBLE, show.findViewById(R.id.noresult_ll2).getVisibility());
		// With both fields empty, the request is refused by a toast before any screen opens.
		assertNull(driver(R.id.imageButton09, "", ""));
		assertEquals("没有填写驾驶证号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void licenceReviewOfflineShowsNoResultNotTheDriverOfAnEarlierQuery() throws Exception {
		login("SJHM", "13800000001");
		assertEquals("张三", text(driver(R.id.imageButton06, "450202198001011232", "1234"), R.id.Driver_XM));
		// After offline(), the review must not reuse the driver that the licence-data screen
		// loaded just before.
		offline();
		Activity show = driver(R.id.imageButton09, "450202198001011232", "1234");
		assertEquals(View.VISIBLE, show.findViewById(R.id.noresult_ll2).getVisibility());
	}
}
