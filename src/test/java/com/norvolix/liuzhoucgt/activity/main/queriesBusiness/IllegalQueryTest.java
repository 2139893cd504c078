/*
 * Drives the violation query screen that button 01 opens, in both its plate branch and its licence
 * branch, with results served by the replacement server. Each test either logs in or stays a
 * visitor, fills the form with byPlate, or with licenceBranch plus type and captcha, and then
 * calls submit. submit returns the next screen, or null when a toast appears, so the tests can
 * tell a refused form from a result.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.LoginActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.special.IllegalQueryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Violations by plate and by licence, for a user, a visitor and the admin (button 01 of the query tab). */
public class IllegalQueryTest extends QueryTestBase {

	/**
	 * Fills the plate and engine-number fields, types the captcha currently on screen and clicks
	 * search. The result is the screen that starts, or null if the form was refused with a toast.
	 */
	static Activity byPlate(String plate, String engine) throws InterruptedException {
		Activity query = menu(R.id.imageButton01);
		type(query, R.id.cphm, plate);
		type(query, R.id.lastNumber, engine);
		captcha(query);
		return submit(query, R.id.search_carinfo);
	}

	/**
	 * Selects the second entry of the query-type spinner, the licence query. The main looper must
	 * be idled so the posted selection callbacks run before the licence container's visibility is
	 * checked.
	 */
	static void licenceBranch(Activity query) {
		((Spinner) query.findViewById(R.id.queryType)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, query.findViewById(R.id.linear3).getVisibility());
	}

	@Test
	public void byPlateListsUnprocessedViolationsWithTotalsAndEachRowOpensItsDetail() throws Exception {
		// Logged in as an ordinary user by phone number. Without a login the same query gives the
		// visitor prompt instead, as the visitor test below shows.
		login("SJHM", "13800000001");
		Activity list = byPlate("12345", "3456");
		assertEquals("桂B12345", text(list, R.id.CPHM));
		assertEquals("截止2015-03-02您有2条未处理违法信息", text(list, R.id.updateDate));
		assertEquals("总计扣9分，应交罚款350元", text(list, R.id.total));
		ListView rows = (ListView) list.findViewById(R.id.illegalistview);
		assertEquals(2, rows.getAdapter().getCount());
		// the processed violation comes first in the data: the detail must still show the tapped row
		rows.performItemClick(null, 1, 1);
		Activity detail = next(list);
		assertEquals("6分", text(detail, R.id.WFJFS));
		assertEquals("150", text(detail, R.id.FJ));
		assertEquals("柳州市鱼峰区柳石路", text(detail, R.id.WFDZ));
	}

	@Test
	public void plateWithoutViolationsShowsTheEmptyState() throws Exception {
		login("SJHM", "13800000001");
		// Plate 88888 returns no violations, so the result screen shows its empty-state view and
		// hides the result block.
		Activity list = byPlate("88888", "0001");
		assertEquals(View.VISIBLE, list.findViewById(R.id.ifShow).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.result_ll).getVisibility());
	}

	@Test
	public void visitorGetsTheLoginPromptInsteadOfTheList() throws Exception {
		// No login here: the query still runs, but the result screen hides the list and shows the
		// visitor block, whose login button must start LoginActivity.
		Activity list = byPlate("12345", "3456");
		assertEquals(View.GONE, list.findViewById(R.id.illegalistview).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.yk_ll).getVisibility());
		list.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyPlateAndWrongCaptchaAreRefused() throws Exception {
		// The captcha is right but the plate is empty, so only the plate check can refuse. Then
		// the plate is filled and the code is overwritten with a wrong one, so only the captcha
		// check can refuse.
		Activity query = menu(R.id.imageButton01);
		captcha(query);
		assertNull(submit(query, R.id.search_carinfo));
		assertEquals("没有填写车牌号码", ShadowToast.getTextOfLatestToast());
		type(query, R.id.cphm, "12345");
		type(query, R.id.vc_code, "wrong");
		assertNull(submit(query, R.id.search_carinfo));
		assertEquals("验证码填写不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void byLicenceShowsNameLicenceAndPoints() throws Exception {
		login("SJHM", "13800000001");
		Activity query = menu(R.id.imageButton01);
		licenceBranch(query);
		type(query, R.id.JSZHM, "450202198001011232");
		type(query, R.id.DABHHSW, "1234");
		captcha(query);
		Activity show = submit(query, R.id.search_carinfo);
		assertEquals("张三", text(show, R.id.MC));
		assertEquals("450202198001011232", text(show, R.id.JSZHM));
		assertEquals("9", text(show, R.id.LJJF));
	}

	@Test
	public void byLicenceRefusesABadIdNumberAndAFileNumberNotOfFourCharacters() throws Exception {
		Activity query = menu(R.id.imageButton01);
		licenceBranch(query);
		// This ID number differs from the valid one used elsewhere only in its last character, the
		// check digit. The file number is valid, so the ID rule alone refuses.
		type(query, R.id.JSZHM, "450202198001011233");
		type(query, R.id.DABHHSW, "1234");
		captcha(query);
		assertNull(submit(query, R.id.search_carinfo));
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		type(query, R.id.JSZHM, "450202198001011232");
		// The valid ID with a three-character file number isolates the four-character rule.
		type(query, R.id.DABHHSW, "123");
		captcha(query);
		assertNull(submit(query, R.id.search_carinfo));
		assertEquals("档案编号后四位不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adminQueriesByPlateAndByLicenceWithoutCaptchaAndRefusesAnEmptyId() throws Exception {
		// Admin login by user code: the menu opens IllegalQueryActivity, and neither the engine
		// number nor the captcha is typed, yet the plate query returns the totals.
		login("YHDH", "admin");
		Activity query = menu(R.id.imageButton01);
		assertTrue(query instanceof IllegalQueryActivity);
		type(query, R.id.cphm, "12345");
		Activity list = submit(query, R.id.search_carinfo);
		assertEquals("总计扣9分，应交罚款350元", text(list, R.id.total));
		// The same query screen is reused after the plate result. Switching it to the licence
		// branch with the ID field still empty is refused with a toast.
		licenceBranch(query);
		assertNull(submit(query, R.id.search_carinfo));
		assertEquals("没有填写驾驶证号码", ShadowToast.getTextOfLatestToast());
		type(query, R.id.JSZHM, "450202198001011232");
		Activity show = submit(query, R.id.search_carinfo);
		assertEquals("张三", text(show, R.id.MC));
	}

	@Test
	public void byLicenceWithAWrongFileNumberShowsNoResultNotTheDriverOfAnEarlierQuery() throws Exception {
		login("SJHM", "13800000001");
		// The licence-data screen (button 06) first loads this driver successfully. The later
		// licence query with the non-matching file number 9999 must show the no-result block
		// rather than reuse that earlier driver.
		Activity data = menu(R.id.imageButton06);
		type(data, R.id.JSZHM, "450202198001011232");
		type(data, R.id.lastNumber, "1234");
		captcha(data);
		assertEquals("张三", text(submit(data, R.id.search_carillegal_info), R.id.Driver_XM));
		Activity query = menu(R.id.imageButton01);
		licenceBranch(query);
		type(query, R.id.JSZHM, "450202198001011232");
		type(query, R.id.DABHHSW, "9999");
		captcha(query);
		Activity show = submit(query, R.id.search_carinfo);
		assertEquals(View.VISIBLE, show.findViewById(R.id.noresult_ll).getVisibility());
	}
}
