/*
 * Tests real-name verification from the business tab. form() opens the screen, takes the front
 * photo by camera and the back photo by gallery into the caller's array, and types a password, so
 * tests can compare those files with what the stub stored. Each submit is judged by its toast, by
 * whether the screen finishes, and by the verification and upload rows in data().
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.MyBondingInforActivity;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.util.photoScrollActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Binding;

/** Real-name verification (信息绑定, inforBonding.PersonalInforVerify). */
public class BindingVerificationTest extends BindingTestBase {

	/**
	 * photos is filled in place, index 0 front and index 1 back, so the caller must pass an array
	 * of at least two.
	 */
	static Activity form(File[] photos) throws Exception {
		Activity form = menu(R.id.imageButton18);
		photos[0] = photo(form, R.id.button_sfzzm, true);
		photos[1] = photo(form, R.id.button_sfzfm, false);
		type(form, R.id.password1, "123456");
		return form;
	}

	@Test
	public void unverifiedUserSendsBothPhotosOnceAndASecondRequestIsRefused() throws Exception {
		login("13800000012");
		File[] photos = new File[2];
		Activity form = form(photos);
		assertTrue(form instanceof PersonalInforVerify);
		assertEquals("13800000012", text(form, R.id.tel));
		// The identity number is shown masked, with only its first six and last four digits
		// visible and eight stars between.
		assertEquals("450202********5673", text(form, R.id.idcard));

		// Clicking the shown back photo opens the full-view screen with that file's path in its
		// path extra and an image loaded.
		shown(form, R.id.SFZFM).performClick();
		Activity big = next(form);
		assertTrue(big instanceof photoScrollActivity);
		assertEquals(photos[1].getPath(), big.getIntent().getStringExtra("path"));
		assertNotNull(((ImageView) big.findViewById(R.id.imag1)).getDrawable());

		assertEquals("提交成功，我们会在一周内给你短信提醒", submit(form, R.id.btn_submit));
		assertTrue(form.isFinishing());
		Map<String, String> request = data().first("verification", "SJHM", "13800000012");
		assertEquals("450202199508085673", request.get("SFZHM"));
		// MM must equal this fixed value rather than the typed password.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", request.get("MM"));
		assertArrayEquals(Files.readAllBytes(photos[0].toPath()), Binding.files.get(request.get("ZJZMLJ")));
		assertArrayEquals(Files.readAllBytes(photos[1].toPath()), Binding.files.get(request.get("ZJFMLJ")));
		// The back photo's upload relation is the phone number plus an sfzfm suffix.
		assertEquals("13800000012sfzfm", data().first("upload", "path", request.get("ZJFMLJ")).get("relation"));

		// A second verification by the same user is refused by the stub, and the form still
		// finishes.
		form = form(photos);
		assertEquals("该用户已实名认证", submit(form, R.id.btn_submit));
		assertTrue(form.isFinishing());
	}

	@Test
	public void frontPhotoGoneBeforeSubmitIsToldAndNothingIsSent() throws Exception {
		login("13800000012");
		File[] photos = new File[2];
		Activity form = form(photos);
		// With the front file deleted the upload fails, the form stays open and no verification
		// row is added.
		photos[0].delete();
		int requests = data().rows("verification").size();
		assertEquals("照片文件上传失败", submit(form, R.id.btn_submit));
		assertFalse(form.isFinishing());
		assertEquals(requests, data().rows("verification").size());
	}

	@Test
	public void withoutBothPhotosNothingIsSent() throws Exception {
		login("13800000012");
		Activity form = menu(R.id.imageButton18);
		int uploads = data().rows("upload").size();
		// A cancelled front photo leaves only the back one; later a front photo added and then
		// removed also counts as missing. Neither submit may upload.
		cancelPhoto(form, R.id.button_sfzzm);
		photo(form, R.id.button_sfzfm, false);
		assertEquals("必须选择照片", submit(form, R.id.btn_submit));

		photo(form, R.id.button_sfzzm, true);
		remove(form, R.id.SFZZM);
		assertEquals("必须选择照片", submit(form, R.id.btn_submit));
		assertEquals(uploads, data().rows("upload").size());
	}

	@Test
	public void pendingUserIsToldToWaitAndVerifiedUserSeesHisDetails() throws Exception {
		// A user with a pending request gets a waiting dialog whose button finishes the screen,
		// while a verified user is passed on to the details screen, which next() picks up.
		login("13800000003");
		Activity form = menu(R.id.imageButton18);
		AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您登录的帐号已经提交实名信息正在确认...", shadowOf(pending).getMessage().toString());
		press(pending, AlertDialog.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());

		login("13800000001");
		Activity mine = next(menu(R.id.imageButton18));
		assertTrue(mine instanceof MyBondingInforActivity);
		assertEquals("13800000001", text(mine, R.id.myTel));
		assertEquals("450202********1232", text(mine, R.id.myID));
	}
}
