/*
 * Drives the my-vehicles list, its change form and the two vehicle binding forms against the stub
 * server. change() opens a list row, while bonding() and quick() return filled-in binding forms.
 * Tests submit through the shared helpers, read the toast, and check what reached the stub through
 * data() rows, with photo bytes looked up in Binding.files by the request's path. A refused submit
 * is shown to send nothing by counting rows before it and comparing after. offline() is called
 * partway through some tests, so that the same screen's next request fails.
 */
package com.norvolix.liuzhoucgt.activity.main.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.VehicleBondingActivity;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.VehicleBondingMoreActivity;
import com.norvolix.liuzhoucgt.activity.main.business.updateInformation.InformationChangeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Binding;

/** My vehicles (车主信息变更, updateInformation.VehicleListActivity), its change form and vehicle binding. */
public class BindingVehicleTest extends BindingTestBase {

	/** The list's row: its InformationChangeActivity. */
	static Activity change(Activity list, int row) throws Exception {
		// Without this reset a toast left from earlier would make await() return at once, before
		// the change screen has started, and next() would find nothing.
		ShadowToast.reset();
		ListView rows = (ListView) list.findViewById(R.id.vehicle_list);
		// performItemClick needs a row view, so the adapter's own view for the position is passed,
		// with row used as both position and id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		await(list);
		return next(list);
	}

	@Test
	public void verifiedUserSeesHisVehicleAndAsksOnceForNewOwnerDetails() throws Exception {
		login("13800000001");
		Activity list = menu(R.id.imageButton12);
		ListView rows = (ListView) list.findViewById(R.id.vehicle_list);
		assertEquals(1, rows.getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("桂B12345", text(row, R.id.CPHM));
		assertEquals("小型汽车", text(row, R.id.CPZL));
		// hasVehicle must be hidden once the list has a row.
		assertEquals(View.GONE, list.findViewById(R.id.hasVehicle).getVisibility());

		Activity change = change(list, 0);
		assertTrue(change instanceof InformationChangeActivity);
		// The XH extra carried to the form is the key the change request is found by below.
		assertEquals("V0001", change.getIntent().getStringExtra("XH"));
		assertEquals("桂B12345", text(change, R.id.HPHM));
		assertEquals("小型汽车", text(change, R.id.HPZL));
		assertEquals("2029-05-01", text(change, R.id.QZBFQZ));
		assertEquals("13800000001", text(change, R.id.ownerTel));
		// Only the new-owner fields are typed; the request must carry them as BGSJHM and BGDZYX,
		// while SFZMHM comes from the logged-in user.
		type(change, R.id.ownerTel1, "13912345678");
		type(change, R.id.ownerEmail1, "new@example.com");
		assertEquals("提交成功", submit(change, R.id.btn_save));
		assertTrue(change.isFinishing());
		Map<String, String> request = data().first("vehicleChange", "XH", "V0001");
		assertEquals("13912345678", request.get("BGSJHM"));
		assertEquals("new@example.com", request.get("BGDZYX"));
		assertEquals("450202198001011232", request.get("SFZMHM"));

		// A second change for the same vehicle is refused by the stub while the first is still
		// pending.
		change = change(list, 0);
		type(change, R.id.ownerTel1, "13912345679");
		type(change, R.id.ownerEmail1, "new@example.com");
		assertEquals("已存在申请中的变更申请", submit(change, R.id.btn_save));
	}

	@Test
	public void malformedPhoneOrEmailIsRefusedAndNoReplyEndsTheLookup() throws Exception {
		login("13800000001");
		Activity list = menu(R.id.imageButton12);
		Activity change = change(list, 0);
		// Counted before two malformed submits, a seven-digit phone and an email with no @. The
		// app must reject both before sending, so the count stays the same.
		int requests = data().rows("vehicleChange").size();
		type(change, R.id.ownerTel1, "1391234");
		type(change, R.id.ownerEmail1, "new@example.com");
		assertEquals("联系方式格式不对", submit(change, R.id.btn_save));
		type(change, R.id.ownerTel1, "13912345678");
		type(change, R.id.ownerEmail1, "new.example.com");
		assertEquals("电子邮箱格式不对", submit(change, R.id.btn_save));
		assertEquals(requests, data().rows("vehicleChange").size());

		// Offline, the save gets the application-error toast. A fresh row click then ends with the
		// network-failure toast instead of opening a form, so await() is called on the list
		// directly rather than through change().
		offline();
		type(change, R.id.ownerEmail1, "new@example.com");
		assertEquals("申请信息错误", submit(change, R.id.btn_save));
		ShadowToast.reset();
		ListView rows = (ListView) list.findViewById(R.id.vehicle_list);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("查询失败，网络异常", await(list));
	}

	@Test
	public void unverifiedUserIsOfferedVerification() throws Exception {
		login("13800000012");
		Activity list = menu(R.id.imageButton12);
		// Opening the list for this unverified user shows a dialog at once; its positive button
		// must start verification and finish the list.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您登录的帐号未进过实名认证,现在去实名验证吗？", shadowOf(offer).getMessage().toString());
		press(offer, AlertDialog.BUTTON_POSITIVE);
		assertTrue(next(list) instanceof PersonalInforVerify);
		assertTrue(list.isFinishing());
	}

	/** The binding form from the list, filled in (type 小型汽车, owner type 个人). */
	static Activity bonding(String plate, String engine) throws Exception {
		// The spinners are set by position, index 1 of cllx and index 0 of sp_yhlx, and the
		// request later shows them as HPZL 02 and YHLX 1. The plate is typed without a prefix.
		Activity list = menu(R.id.imageButton12);
		list.findViewById(R.id.go_bonding_more).performClick();
		Activity form = next(list);
		((Spinner) form.findViewById(R.id.cllx)).setSelection(1);
		((Spinner) form.findViewById(R.id.sp_yhlx)).setSelection(0);
		type(form, R.id.cphm, plate);
		type(form, R.id.fdjhm, engine);
		return form;
	}

	@Test
	public void vehicleIsBoundWithItsCertificatePhotoOnce() throws Exception {
		login("13800000001");
		Activity form = bonding("66666", "LJ4660666");
		assertTrue(form instanceof VehicleBondingMoreActivity);
		assertEquals("U0001", text(form, R.id.yhdh));
		File photo = photo(form, R.id.button_cldjzs, true);
		assertEquals("提交成功，我们会在一周内给你短信提醒", submit(form, R.id.btn_submit));
		assertTrue(form.isFinishing());
		// The typed plate 66666 is found as HPHM B66666, gaining a B prefix on this form.
		Map<String, String> request = data().first("vehicleBinding", "HPHM", "B66666");
		assertEquals("02", request.get("HPZL"));
		assertEquals("LJ4660666", request.get("FDJH"));
		assertEquals("1", request.get("YHLX"));
		assertEquals("U0001", request.get("YHDH"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Binding.files.get(request.get("CLDJZSLJ")));
		// The upload row for the photo path records a relation made of the user's phone number
		// plus a djzs suffix.
		assertEquals("13800000001djzs", data().first("upload", "path", request.get("CLDJZSLJ")).get("relation"));

		// A plate the stub already has bound reaches the server and is refused. Once the photo is
		// removed, the app refuses on its own, and refused() checks that no later reply replaces
		// that toast.
		form = bonding("12345", "EA8883456");
		photo(form, R.id.button_cldjzs, false);
		assertEquals("车辆已绑定，不能重复绑定", submit(form, R.id.btn_submit));
		remove(form, R.id.cldjzs);
		assertEquals("必须选择照片", refused(form, R.id.btn_submit));
	}

	@Test
	public void photoGoneBeforeSubmitIsTold() throws Exception {
		login("13800000001");
		Activity form = bonding("66666", "LJ4660666");
		// Deleting the camera file after the form took it makes the upload fail before anything is
		// stored, so the upload row count must not change.
		photo(form, R.id.button_cldjzs, true).delete();
		int uploads = data().rows("upload").size();
		assertEquals("照片文件上传失败", submit(form, R.id.btn_submit));
		assertEquals(uploads, data().rows("upload").size());
	}

	@Test
	public void noNetworkAtSubmitIsToldAsFailure() throws Exception {
		login("13800000001");
		Activity form = bonding("66666", "LJ4660666");
		photo(form, R.id.button_cldjzs, false);
		// offline() comes after the gallery pick, so only the submit meets no network; the app
		// reports it as an upload failure and records no binding request.
		offline();
		int requests = data().rows("vehicleBinding").size();
		assertEquals("照片文件上传失败", submit(form, R.id.btn_submit));
		assertEquals(requests, data().rows("vehicleBinding").size());
	}

	/** The quick binding form (nothing in the app opens it), filled in (type 小型汽车). */
	static Activity quick(String plate, String engine) {
		// Started directly by intent, with only cllx set at index 1; this form has no owner-type
		// spinner to fill.
		Activity form = start(new Intent(RuntimeEnvironment.getApplication(), VehicleBondingActivity.class));
		((Spinner) form.findViewById(R.id.cllx)).setSelection(1);
		type(form, R.id.cphm, plate);
		type(form, R.id.fdjhm, engine);
		return form;
	}

	@Test
	public void quickBindingSendsThePlateAndTheTypeCode() throws Exception {
		login("13800000002");
		// The stub records HPHM with the full 桂B prefix, unlike the B-only form above, and the
		// type code 02 from the spinner position.
		assertEquals("验证成功", submit(quick("88888", "LJ4650001"), R.id.btn_submit));
		Map<String, String> request = data().first("vehicleBinding", "SJHM", "13800000002");
		assertEquals("桂B88888", request.get("HPHM"));
		assertEquals("02", request.get("HPZL"));
	}

	@Test
	public void quickBindingWithoutNetworkFails() throws Exception {
		login("13800000002");
		Activity form = quick("88888", "LJ4650001");
		offline();
		assertEquals("验证失败", submit(form, R.id.btn_submit));
	}

	/**
	 * The checks run in order: plate, engine number, photo. Each submit fixes the previous field
	 * and meets the next check. A photo added and then removed counts as none, and the upload
	 * count proves that none of these submits uploaded.
	 */
	@Test
	public void emptyPlateEngineNumberOrPhotoIsRefused() throws Exception {
		login("13800000001");
		int uploads = data().rows("upload").size();
		Activity form = bonding("", "LJ4660666");
		assertEquals("车牌号码为空", submit(form, R.id.btn_submit));
		type(form, R.id.cphm, "66666");
		type(form, R.id.fdjhm, "");
		assertEquals("发动机号为空", submit(form, R.id.btn_submit));
		type(form, R.id.fdjhm, "LJ4660666");
		assertEquals("必须选择照片", submit(form, R.id.btn_submit));
		photo(form, R.id.button_cldjzs, true);
		remove(form, R.id.cldjzs);
		assertEquals("必须选择照片", submit(form, R.id.btn_submit));
		assertEquals(uploads, data().rows("upload").size());
	}
}
