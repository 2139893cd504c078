/*
 * Drives the driving-licence screens from the business tab against the stub server. bonding()
 * reaches the binding form for a user with no licence, and the tests fill in photos through the
 * shared photo and remove helpers and then submit. What the app sent is read back from data()
 * rows, and the uploaded photo bytes are looked up in Binding.files by the path each request
 * carries. The last two tests skip the UI and check the reply parser and the local photo table
 * directly.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.LicenseBondingActivity;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.LicenseInformationChangesActivity;
import com.norvolix.liuzhoucgt.dao.PicturePathDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.vo.LicenceMessageVO;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Binding;
import stubserver.Json;

/** Driving licence (驾驶证信息变更, updateInformation.LicenseInformationActivity): binding one, or changing its details. */
public class BindingLicenceTest extends BindingTestBase {

	/**
	 * Asserts the screen still offers binding (hasLicense shown, license_rl hidden) before
	 * clicking go_bonding_more, so a login whose licence is already bound fails here rather than
	 * reaching another form.
	 */
	static Activity bonding() throws Exception {
		Activity licence = menu(R.id.imageButton15);
		assertEquals(View.VISIBLE, licence.findViewById(R.id.hasLicense).getVisibility());
		assertEquals(View.GONE, licence.findViewById(R.id.license_rl).getVisibility());
		licence.findViewById(R.id.go_bonding_more).performClick();
		Activity form = next(licence);
		type(form, R.id.dabh, "450200009999");
		return form;
	}

	@Test
	public void userWithoutLicenceBindsOneWithBothPhotosOnce() throws Exception {
		// The first binding succeeds, so the stub then holds a pending binding, and the later,
		// otherwise valid form must be refused by the server rather than by the app.
		login("13800000011");
		Activity form = bonding();
		assertTrue(form instanceof LicenseBondingActivity);
		assertEquals("U0011", text(form, R.id.yhdh));
		File front = photo(form, R.id.button_jszzjzp, true);
		photo(form, R.id.button_jszfyzp, false);
		// With the back photo removed the form holds one photo, so the submit must stop in the app
		// with the empty-photo toast; the back photo is then added again for the real submit.
		remove(form, R.id.jszfyzp);
		submit(form, R.id.btn_submit);
		assertTrue(ShadowToast.showedToast("有照片为空"));
		File back = photo(form, R.id.button_jszfyzp, false);

		assertEquals("提交成功，我们会在一周内给你短信提醒", submit(form, R.id.btn_submit));
		assertTrue(form.isFinishing());
		// The JSZ1LJ and JSZ2LJ fields are upload paths that key the stored bytes, so these checks
		// prove each photo arrived under its own field and not swapped.
		Map<String, String> request = data().first("licenceBinding", "SFZMHM", "450202199207074575");
		assertEquals("450200009999", request.get("DABH"));
		assertEquals("U0011", request.get("YHDH"));
		assertArrayEquals(Files.readAllBytes(front.toPath()), Binding.files.get(request.get("JSZ1LJ")));
		assertArrayEquals(Files.readAllBytes(back.toPath()), Binding.files.get(request.get("JSZ2LJ")));

		// A second binding for the same user, with camera and gallery swapped, reaches the server
		// and gets its refusal toast.
		form = bonding();
		photo(form, R.id.button_jszzjzp, false);
		photo(form, R.id.button_jszfyzp, true);
		assertEquals("已存在绑定信息或该信息目前待审核", submit(form, R.id.btn_submit));
		remove(form, R.id.jszfyzp);
		// refused() waits a second past the toast; the latest toast must still be the
		// upload-failure text, and the empty-photo toast must also have been shown.
		assertEquals("照片文件上传失败", refused(form, R.id.btn_submit));
		assertTrue(ShadowToast.showedToast("有照片为空"));
	}

	@Test
	public void frontPhotoGoneBeforeSubmitIsToldAndNothingIsSent() throws Exception {
		login("13800000011");
		Activity form = bonding();
		// The camera file is deleted after the form took it, so the app has two photos but cannot
		// read one; the unchanged request count proves nothing was sent.
		photo(form, R.id.button_jszzjzp, true).delete();
		photo(form, R.id.button_jszfyzp, false);
		int requests = data().rows("licenceBinding").size();
		assertEquals("照片文件上传失败", submit(form, R.id.btn_submit));
		assertEquals(requests, data().rows("licenceBinding").size());
	}

	@Test
	public void boundLicenceIsShownAndItsHolderDetailsChanged() throws Exception {
		login("13800000001");
		Activity licence = menu(R.id.imageButton15);
		// This user already has a bound licence, so the binding link is hidden and the licence
		// number is shown.
		assertEquals(View.GONE, licence.findViewById(R.id.go_bonding_more).getVisibility());
		assertEquals("450202198001011232", text(licence, R.id.license));
		licence.findViewById(R.id.btn_update).performClick();
		Activity change = next(licence);
		assertTrue(change instanceof LicenseInformationChangesActivity);
		assertEquals("13800000001", text(change, R.id.ownerTel));
		type(change, R.id.ownerTel, "13987654321");
		type(change, R.id.ownerEmail, "zs@example.com");
		assertEquals("提交成功", submit(change, R.id.btn_save));
		// TEL must be the typed value, which proves the prefilled phone checked above was
		// replaced.
		Map<String, String> request = data().first("licenceChange", "SFZHM", "450202198001011232");
		assertEquals("13987654321", request.get("TEL"));
		assertEquals("zs@example.com", request.get("Email"));

		// The same change form submitted again after going offline gets the failure toast.
		offline();
		assertEquals("提交失败", submit(change, R.id.btn_save));
	}

	@Test
	public void licenceReplyKeepsSecondPhotoAndReviewApart() {
		Map<String, String> row = data().first("boundLicence", "SFZMHM", "450202198001011232");
		// Round-trips a stub row through Json.wrap and the app's parser, so JSZ2LJ and BDSH must
		// each reach their own getter.
		LicenceMessageVO licence = new JsonToObjectUtil().getLicenceMessageVOByJsonStr(Json.wrap("LicenceMessageVO", row));
		assertEquals(row.get("JSZ2LJ"), licence.getJSZ2LJ());
		assertEquals(row.get("BDSH"), licence.getBDSH());
	}

	@Test
	public void registerPhotoRowsAreDeletedByTheirRelation() {
		PicturePathDAO dao = new PicturePathDAO(RuntimeEnvironment.getApplication());
		PicturePathVO photo = new PicturePathVO();
		photo.setPicPath("/sdcard/p1.jpg");
		photo.setPictureType("Z");
		// The relation key joins an identity number and a suffix; deleting by it must leave no
		// rows for that key.
		photo.setPicture_relation("450202199508085673register");
		dao.addPicToSqlite(Collections.singletonList(photo));
		assertTrue(dao.deletePhoto("450202199508085673register"));
		assertEquals(0, dao.findPhoto("450202199508085673register").size());
	}
}
