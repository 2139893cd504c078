/*
 * Drives the account screens under Robolectric against the replacement server: registration by SMS
 * code, the forgotten and changed password, the user info screen, settings and the upgrade
 * download. It uses AppTestBase's helpers, which start the login screen, click, wait for a toast
 * or a started screen and read the last code the server's SMS service stored. The server data is
 * shared by all tests. Each test that changes a password uses its own number (13800000021,
 * 13800000022), so the others can still log in with 123456. The upgrade test changes the stored
 * apk version and restores it in a finally block.
 */
package com.norvolix.liuzhoucgt.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.more.SystemSettingActivity;
import com.norvolix.liuzhoucgt.activity.main.queriesBusiness.IllegalQueryByLicence;
import com.norvolix.liuzhoucgt.activity.main.register.RegisterActivity;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.BusinessMainActivity;
import com.norvolix.liuzhoucgt.activity.main.second_menu.MoreActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** Issue 4: register, forgotten and changed password, user info, settings, upgrade. */
public class AccountTest extends AppTestBase {

	/**
	 * ApplicationUtil is the app's application class, so tests can read and clear the logged-in
	 * name through it.
	 */
	static ApplicationUtil app() {
		return (ApplicationUtil) RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns false for null, which is what logIn returns when a toast showed instead of a started
	 * screen.
	 */
	static boolean isMain(Intent i) {
		return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
	}

	/** The phone step up to the code the server sent. */
	static Activity telStep(String tel) throws Exception {
		// Each call starts a fresh login screen and opens the phone step from its register button.
		// Because click waits for a toast or a screen, the send result's toast is already there
		// when this returns.
		Activity a = open(loginScreen(), R.id.buttonRegister, TelIdentificationActivity.class);
		type(a, R.id.edit_tel, tel);
		click(a, R.id.btn_dxyzm);
		return a;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		// Registers an unused number and then logs in with it; the number is also checked to
		// arrive pre-filled on the form.
		Activity tel = telStep("13800000099");
		assertEquals("发送成功", toast());
		// button_next is checked right after the code was sent.
		assertEquals(View.VISIBLE, tel.findViewById(R.id.button_next).getVisibility());
		// The code typed is the last captcha row the server stored for this number.
		type(tel, R.id.edit_dxyzm, smsCode("13800000099"));
		Activity form = open(tel, R.id.button_next, RegisterActivity.class);
		assertEquals("13800000099", ((TextView) form.findViewById(R.id.edit_tel)).getText().toString());
		type(form, R.id.edit_userID, "450202199505053334");
		type(form, R.id.password, "pw0099");
		type(form, R.id.rePassword, "pw0099");
		// Null here means the submit ended in a toast, not a started screen.
		assertNull(click(form, R.id.button_submit));
		assertEquals("注册成功", toast());
		assertTrue(form.isFinishing());
		assertTrue(isMain(logIn("13800000099", "pw0099")));
		// not yet verified: 信息绑定 shows the verification form
		assertFalse(open(start(BusinessMainActivity.class), R.id.imageButton18, PersonalInforVerify.class).isFinishing());
	}

	@Test
	public void registerRefusesBadInputRegisteredNumbersWrongCodesAndSaysWhenOffline() throws Exception {
		// Comparing the captcha row count before and after shows that no SMS request went out for
		// the seven-digit number.
		int sent = ReplacementServer.running.data.rows("captcha").size();
		telStep("1380000"); // no request for a malformed number
		assertEquals("你填写的手机号码格式不对！", toast());
		assertEquals(sent, ReplacementServer.running.data.rows("captcha").size());

		// 13800000001 is already in the server data (张三, used by the other tests), so the server
		// refuses to send to it.
		telStep("13800000001");
		assertEquals("该用户已注册", toast());

		Activity tel = telStep("13800000098");
		// Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		type(tel, R.id.edit_dxyzm, "000000".equals(smsCode("13800000098")) ? "111111" : "000000");
		assertNull(click(tel, R.id.button_next));
		assertEquals("验证码不正确", toast());

		// Starts the form directly, with the number and the correct code as extras, so the form's
		// own checks can be tested.
		Intent toForm = new Intent(tel, RegisterActivity.class).putExtra("tel", "13800000098").putExtra("code",
				smsCode("13800000098"));
		Activity form = start(toForm);
		type(form, R.id.edit_userID, "450202199505053335");
		type(form, R.id.password, "pw");
		type(form, R.id.rePassword, "pw");
		click(form, R.id.button_submit);
		// The ID number ending in 5 is refused before the passwords are compared.
		assertEquals("请填写正确的身份证号码!", toast());
		type(form, R.id.edit_userID, "450202199505053334");
		type(form, R.id.rePassword, "pw2");
		click(form, R.id.button_submit);
		// With a valid ID number, the mismatched passwords (pw and pw2) are what the form reports.
		assertEquals("两次密码不一致", toast());

		// offline: the code check closes its dialog, the form says it failed and can be sent again
		offline();
		// The screens from above are reused while offline. The code check gets no reply, but its
		// dialog still closes.
		type(tel, R.id.edit_dxyzm, "123456");
		click(tel, R.id.button_next);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		type(form, R.id.password, "pw");
		type(form, R.id.rePassword, "pw");
		// The form holds a valid ID number and matching passwords, so only the missing network can
		// make it fail.
		click(form, R.id.button_submit);
		assertEquals("提交失败", toast());
		// The submit button stays visible, so the form can be sent again.
		assertEquals(View.VISIBLE, form.findViewById(R.id.button_submit).getVisibility());
	}

	/** The forgotten-password screen after asking for a code for tel. */
	static Activity forgetScreen(String tel) throws Exception {
		// Like telStep, but from the forgotten-password link; the send toast is there when this
		// returns.
		Activity a = open(loginScreen(), R.id.forgetpassword, ForgetpasswordActivity.class);
		type(a, R.id.edit_tel, tel);
		click(a, R.id.btn_dxyzm);
		return a;
	}

	/**
	 * Types the same password into both new-password fields.
	 */
	static void fillForget(Activity a, String code, String idcard, String password) {
		type(a, R.id.edit_dxyzm, code);
		type(a, R.id.idcard, idcard);
		type(a, R.id.newpassword, password);
		type(a, R.id.repassword, password);
	}

	@Test
	public void forgottenPasswordIsChangedByTheSmsCode() throws Exception {
		// Uses 13800000021, which no other test here uses, because the password change persists in
		// the server data.
		Activity a = forgetScreen("13800000021");
		assertEquals("发送成功", toast());
		fillForget(a, smsCode("13800000021"), "450202198808081215", "new021");
		a.findViewById(R.id.button_sure).performClick();
		// This is an AlertDialog, not a toast; pressing its positive button finishes the screen.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修改成功，返回之前界面。", shadowOf(done).getMessage().toString());
		press(done);
		assertTrue(a.isFinishing());
		// After the change, the old password 123456 is refused (no screen) and only new021 works.
		assertNull(logIn("13800000021", "123456"));
		assertTrue(isMain(logIn("13800000021", "new021")));
	}

	@Test
	public void forgottenPasswordRefusesMissingWrongCodesAndWrongIdNumbers() throws Exception {
		Activity a = forgetScreen("13800000001");
		fillForget(a, "", "450202198001011232", "x");
		// With an empty code, the check is local, and the toast comes without a server call.
		assertNull(click(a, R.id.button_sure)); // no request without a code
		assertEquals("没有填写短信验证码", toast());

		String code = smsCode("13800000001");
		fillForget(a, "000000".equals(code) ? "111111" : "000000", "450202198001011232", "x");
		click(a, R.id.button_sure);
		assertEquals("手机验证码错误！", toast());
		// The code is right, but 450202198808081215 is 13800000021's ID number, not this user's,
		// so the server refuses it.
		fillForget(a, code, "450202198808081215", "x");
		click(a, R.id.button_sure);
		assertEquals("输入信息有误！", toast());

		// The code button stays disabled for a while after a send. Advancing the main looper 61
		// seconds re-enables it, and a new code is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(a.findViewById(R.id.btn_dxyzm).isEnabled());
		click(a, R.id.btn_dxyzm);
		assertEquals("已经发送到你手机", toast());
	}

	/** The change-password screen from the More tab of a logged-in user. */
	static Activity resetScreen(String tel, String password) throws Exception {
		// Fails the test at once if the login did not reach MainActivity.
		assertTrue(isMain(logIn(tel, password)));
		return open(start(MoreActivity.class), R.id.imageButton42, ResetPassword.class);
	}

	static void fillReset(Activity a, String idcard, String old, String password, String again) {
		type(a, R.id.idcard, idcard);
		type(a, R.id.oldpassword, old);
		type(a, R.id.newpassword, password);
		type(a, R.id.repassword, again);
	}

	@Test
	public void changePasswordFromTheMoreTab() throws Exception {
		// Uses 13800000022, which is changed here and used nowhere else.
		Activity a = resetScreen("13800000022", "123456");
		fillReset(a, "450202199202022127", "123456", "new022", "new022");
		a.findViewById(R.id.button_sure).performClick();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修改成功，返回之前界面。", shadowOf(done).getMessage().toString());
		press(done);
		assertTrue(a.isFinishing());
		assertNull(logIn("13800000022", "123456"));
		assertTrue(isMain(logIn("13800000022", "new022")));
	}

	@Test
	public void changePasswordRefusesAWrongOldPasswordAndMismatchesAndVisitors() throws Exception {
		Activity a = resetScreen("13800000001", "123456");
		fillReset(a, "450202198001011232", "wrong", "x", "x");
		// Wrong old password with the right ID number: a toast and no screen.
		assertNull(click(a, R.id.button_sure));
		assertEquals("原密码或身份证号码有误！", toast());
		fillReset(a, "450202198001011232", "123456", "x", "y");
		click(a, R.id.button_sure);
		assertEquals("两次输入的密码不一致！", toast());

		// With no username the user counts as a visitor, and the change-password button then
		// starts nothing. This is checked right after the click, without waiting.
		app().setUsername(null);
		Activity more = start(MoreActivity.class);
		more.findViewById(R.id.imageButton42).performClick();
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void userInfoShowsTheStoredUserAndLogsOut() throws Exception {
		assertTrue(isMain(logIn("13800000001", "123456")));
		// The user info screen is reached from IllegalQueryByLicence's userinfo button.
		Activity info = open(start(IllegalQueryByLicence.class), R.id.userinfo, UserInfoActivity.class);
		String shown = ((TextView) info.findViewById(R.id.userInfo)).getText().toString();
		// The ID number is shown masked. 450202198001011232 keeps its first six and last four
		// digits, and the eight between (19800101) become asterisks.
		assertTrue(shown, shown.contains("张三") && shown.contains("13800000001") && shown.contains("450202********1232"));
		open(info, R.id.resetPassword, ResetPassword.class);

		// The user info screen stays open after ResetPassword opens, so its logout button can be
		// clicked next.
		Activity login = open(info, R.id.out, LoginActivity.class);
		// Logging out starts the login screen with CLEAR_TASK set, and clears both the name and
		// the stored user (YHDH null).
		assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(app().getUsername());
		assertNull(new SearchUserInfoDAO(app()).SearchUserInfoToLocal().getYHDH());
	}

	@Test
	public void settingsEntries() throws Exception {
		// Before login, the password entry in settings opens NOLoginActivity; after login, the
		// same entry opens ResetPassword.
		Activity settings = start(SystemSettingActivity.class);
		open(settings, R.id.resetpassword, NOLoginActivity.class);

		assertTrue(isMain(logIn("13800000001", "123456")));
		settings = open(start(MoreActivity.class), R.id.imageButton43, SystemSettingActivity.class);
		open(settings, R.id.resetpassword, ResetPassword.class);
		open(settings, R.id.binding, PersonalInforVerify.class);
		settings.findViewById(R.id.softabout).performClick();
		// The about entry shows an AlertDialog whose versionName view holds the version text.
		TextView version = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.versionName);
		assertEquals("版本号：1.0", version.getText().toString());
		open(settings, R.id.out, LoginActivity.class);
		assertNull(app().getUsername());
	}

	@Test
	public void upgradeDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
		// Version 2 on the server makes the login screen offer an update. It is set back to 1 in
		// finally because the server data outlives this test.
		ReplacementServer.running.data.rows("apk").get(0).put("apkVerCode", "2");
		try {
			loginScreen();
			press(upgradeDialog());
			// Pressing the update dialog's positive button shows a dialog with a progress bar.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.findViewById(R.id.progressbar) != null);
			// The download runs on another thread. The installer intent is started on the
			// application, not on an activity, so the wait peeks at the application's started
			// activities.
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals("100%", ((TextView) progress.findViewById(R.id.progressCount_text)).getText().toString());
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file the intent points to must equal, byte for byte, the package the replacement
			// server serves.
			assertArrayEquals(ReplacementServer.file("liuzhoucgt.apk"),
					Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			ReplacementServer.running.data.rows("apk").get(0).put("apkVerCode", "1");
		}
	}
}
