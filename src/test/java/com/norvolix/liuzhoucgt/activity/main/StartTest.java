/*
 * Tests the app's start path against the replacement server. It covers the login screen's update
 * check, logging in and the stored user, the remembered name, visitor entry, MainActivity's
 * services, image sync and five tabs, and the screen each menu button opens. It uses AppTestBase's
 * helpers, which start the login screen, wait for its update check, click and wait for a toast or
 * a started screen. Two changes to shared state are undone in finally blocks: the update URL
 * system property and the apk version in the server data.
 */
package com.norvolix.liuzhoucgt.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.ExamActivity;
import com.norvolix.liuzhoucgt.activity.main.business.DetainInfoQureyActivity;
import com.norvolix.liuzhoucgt.activity.main.business.NumberApplicationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.SettlingIllegalActivity;
import com.norvolix.liuzhoucgt.activity.main.business.YearReservationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.appointment.AnnouncementActivity;
import com.norvolix.liuzhoucgt.activity.main.business.cgsyw.MyCGSBusinessAppointment;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.LicenseInformationActivity;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.VehicleListActivity;
import com.norvolix.liuzhoucgt.activity.main.convenience.GuideActivity;
import com.norvolix.liuzhoucgt.activity.main.more.ActivityPlatformActivity;
import com.norvolix.liuzhoucgt.activity.main.more.SystemSettingActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.CarQueryByCarNumberActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverMessageActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.DriverTestingActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.ExpiredDateQueryActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.IllegalQueryByCar;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView.VehicleNoticeActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView.VehicleStateActivity;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.MoreActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.QueriresMainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.TrafficMainActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.ImageDateDAO;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.service.ActivePlatformMessageService;
import com.norvolix.liuzhoucgt.service.PoliceOfficerConsultMessageService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** Issue 3: start, log in, remember the name, visitor entry, the five tabs and the menus. */
public class StartTest extends AppTestBase {

	/**
	 * This returns the plain Application; tests cast it to ApplicationUtil where they need the
	 * logged-in name.
	 */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void buttonsActUnlessTheServerHasANewerVersion() throws Exception {
		LoginActivity a = loginScreen();
		// With the server's apk version at 1, the update check reports that this is the latest
		// version.
		assertEquals("当前版本是最新版。", toast());
		open(a, R.id.buttonRegister, TelIdentificationActivity.class);

		// the check failed (no update server): the buttons still act
		String update = System.setProperty("liuzhoucgt.update", "http://127.0.0.1:1/UpdateServer/appUpdateServlet.do");
		try {
			a = loginScreen();
			assertEquals("从服务器获取更新数据失败。", toast());
			open(a, R.id.forgetpassword, ForgetpasswordActivity.class);
		} finally {
			System.setProperty("liuzhoucgt.update", update);
		}

		// Version 2 on the server brings up the update dialog. Until the update is done, the
		// visitor button gives a toast and starts no screen.
		ReplacementServer.running.data.rows("apk").get(0).put("apkVerCode", "2");
		try {
			a = loginScreen();
			assertTrue(upgradeDialog() != null);
			assertNull(click(a, R.id.buttonVisitor));
			assertEquals("此版本软件必须更新之后才能使用", toast());
		} finally {
			ReplacementServer.running.data.rows("apk").get(0).put("apkVerCode", "1");
		}
	}

	@Test
	public void logInStoresTheUserAndOpensMainAWrongPasswordDoesNot() throws Exception {
		// A wrong password gives a toast and no screen, and no username is stored.
		assertNull(logIn("13800000001", "654321"));
		assertEquals("密码错误", toast());
		assertNull(((ApplicationUtil) app()).getUsername());

		Intent main = logIn("13800000001", "123456");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("13800000001", ((ApplicationUtil) app()).getUsername());
		// After a good login, the user row from the server (YHDH U0001) is stored locally.
		assertEquals("U0001", new SearchUserInfoDAO(app()).SearchUserInfoToLocal().getYHDH());
	}

	@Test
	public void remembersTheUserNameAcrossRestarts() throws Exception {
		// Only the remembered name matters here; whether this login succeeds is not checked.
		logIn("13800000002", "654321");
		LoginActivity a = loginScreen();
		assertEquals("13800000002", ((EditText) a.findViewById(R.id.inputUserName)).getText().toString());

		// With remembering turned off, the name 13800000003 is not kept, and the next login screen
		// still shows 13800000002.
		a.findViewById(R.id.remberUserNameCheckBox).performClick(); // remembering off
		type(a, R.id.inputUserName, "13800000003");
		type(a, R.id.inputPassword, "654321");
		click(a, R.id.buttonLogin);
		a = loginScreen();
		assertEquals("13800000002", ((EditText) a.findViewById(R.id.inputUserName)).getText().toString());
	}

	@Test
	public void visitorGetsADeviceIdAndLoginOnlyButtonsOpenNoLogin() throws Exception {
		Activity main = open(loginScreen(), R.id.buttonVisitor, MainActivity.class);
		// A visitor gets a name in the visitorName preferences that starts with DEVICE.
		assertTrue(app().getSharedPreferences("visitorName", 0).getString("visitorName", "").startsWith("DEVICE"));

		// MainActivity starts its first tab itself; that tab is taken from MainActivity's started
		// activities.
		Activity queries = start(shadowOf(main).getNextStartedActivity());
		// Without login, imageButton02 here and imageButton13 on the business tab open
		// NOLoginActivity. When logged in, they open DetainInfoQureyActivity and
		// YearReservationActivity.
		Activity noLogin = open(queries, R.id.imageButton02, NOLoginActivity.class);
		open(noLogin, R.id.btn_register, TelIdentificationActivity.class);
		// NOLoginActivity finishes once it has opened the register screen.
		assertTrue(noLogin.isFinishing());
		noLogin = open(start(BusinessMainActivity.class), R.id.imageButton13, NOLoginActivity.class);
		open(noLogin, R.id.btn_login, LoginActivity.class);
	}

	@Test
	public void mainStartsTheServicesSyncsImagesAndShowsEachTab() throws Exception {
		// MainActivity is started directly, without a login.
		Activity main = start(MainActivity.class);
		// The two services are read in start order: ActivePlatformMessageService first, then
		// PoliceOfficerConsultMessageService.
		assertEquals(ActivePlatformMessageService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(PoliceOfficerConsultMessageService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// Starting MainActivity stores 5 images of type zydblb from the server locally.
		assertEquals(5, new ImageDateDAO(app()).getLocalImageData("zydblb").size());
		assertEquals(QueriresMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// radios and tabs are paired by index. For example, radio_button_more opens MoreActivity,
		// and each tab must stay open.
		int[] radios = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button_more };
		Class<?>[] tabs = { QueriresMainActivity.class, BusinessMainActivity.class, TrafficMainActivity.class,
				GuideActivity.class, MoreActivity.class };
		for (int i = 0; i < radios.length; i++) {
			assertFalse(open(main, radios[i], tabs[i]).isFinishing());
		}
	}

	@Test
	public void eachMenuButtonOpensItsScreen() throws Exception {
		// The login comes first, so buttons that need a user open their screens instead of
		// NOLoginActivity.
		assertEquals(MainActivity.class.getName(), logIn("13800000001", "123456").getComponent().getClassName());
		menu(QueriresMainActivity.class, new int[] { R.id.imageButton01, R.id.imageButton02, R.id.imageButton03,
				R.id.imageButton04, R.id.imageButton05, R.id.imageButton06, R.id.imageButton07, R.id.imageButton08,
				R.id.imageButton09 }, IllegalQueryByCar.class, DetainInfoQureyActivity.class,
				CarQueryByCarNumberActivity.class, VehicleNoticeActivity.class, VehicleStateActivity.class,
				DriverMessageActivity.class, TestActivity.class, ExpiredDateQueryActivity.class, DriverTestingActivity.class);
		menu(BusinessMainActivity.class, new int[] { R.id.imageButton11, R.id.imageButton12, R.id.imageButton13,
				R.id.imageButton14, R.id.imageButton15, R.id.imageButton16, R.id.imageButton17, R.id.imageButton18,
				R.id.imageButton19, R.id.imageButtoncgs }, NumberApplicationActivity.class, VehicleListActivity.class,
				YearReservationActivity.class, SettlingIllegalActivity.class, LicenseInformationActivity.class,
				AnnouncementActivity.class, TestActivity.class, PersonalInforVerify.class, ExamActivity.class,
				MyCGSBusinessAppointment.class);
		menu(MoreActivity.class, new int[] { R.id.imageButton41, R.id.imageButton42, R.id.imageButton43 },
				ActivityPlatformActivity.class, ResetPassword.class, SystemSettingActivity.class);
	}

	/**
	 * buttons and screens are paired by index, and all clicks go to one instance of the menu
	 * screen. A screen listed with no button is never checked, and fewer screens than buttons
	 * makes the loop throw.
	 */
	private static void menu(Class<? extends Activity> menu, int[] buttons, Class<?>... screens) throws Exception {
		Activity m = start(menu);
		for (int i = 0; i < buttons.length; i++) {
			open(m, buttons[i], screens[i]);
		}
	}
}
