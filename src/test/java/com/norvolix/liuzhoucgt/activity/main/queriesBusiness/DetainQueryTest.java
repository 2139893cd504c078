/*
 * Tests the detained-vehicle query: a certificate number, typed or read from a QR code photo,
 * opens DetainInfoActivity. That screen shows the record, places a marker for the unit on a Baidu
 * map and offers navigation from the current position. The map's overlays and marker listener are
 * read by reflection through field, so the test can call the listener itself and open the unit's
 * info dialog. typed logs in and submits the number, returning the detail screen, or null when the
 * query screen refuses the input. The last test drives the detail through its lifecycle to check
 * that its location client stops.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.DetainInfoActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Detained vehicles (button 02): typed or scanned certificate, the detail with its unit, map and navigation. */
public class DetainQueryTest extends QueryTestBase {

	/**
	 * getDeclaredField looks only at the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Activity typed(String number) throws InterruptedException {
		login("SJHM", "13800000001");
		Activity query = menu(R.id.imageButton02);
		type(query, R.id.QZCSPZ, number);
		return submit(query, R.id.submit);
	}

	@Test
	public void typedCertificateShowsVehicleTimeStateUnitMarkerAndNavigation() throws Exception {
		Activity detail = typed("1500000001");
		// The ten typed digits come back with a prefix: 1500000001 is shown as 4502001500000001.
		assertEquals("4502001500000001", text(detail, R.id.QZCSPZ));
		assertEquals("桂B12345", text(detail, R.id.CPHM));
		assertEquals("小型车", text(detail, R.id.CLLX));
		assertEquals("2015-03-01 09:00:00", text(detail, R.id.KCSJ));
		// The time detained is counted from KCSJ in days, hours and minutes, so only its shape is
		// checked.
		assertTrue(text(detail, R.id.KCTS).matches("\\d+天\\d+小时\\d+分"));
		assertEquals("已登记扣车", text(detail, R.id.CLQK));
		assertEquals("0772-2812345", text(detail, R.id.TCCDH));
		assertEquals("交警支队一大队", text(detail, R.id.WTDW));

		BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
		Marker marker = null;
		// The marker wanted is the one at latitude 24.326, the same as the navigation's end point
		// below.
		for (Object o : (List<?>) field(map, "overlays")) {
			if (o instanceof Marker && ((LatLng) field(o, "position")).latitude == 24.326) {
				marker = (Marker) o;
			}
		}
		((BaiduMap.OnMarkerClickListener) field(map, "onMarkerClickListener")).onMarkerClick(marker);
		AlertDialog units = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Row 1 of the dialog's list holds the district line.
		assertEquals("辖区：城中区", ((java.util.Map<?, ?>) units.getListView().getAdapter().getItem(1)).get("title"));

		// Running the main looper's pending work must leave button_navi visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.button_navi).getVisibility());
		detail.findViewById(R.id.button_navi).performClick();
		Activity navi = next(detail);
		// The route text gives the start at the current location and the end at the lot's
		// coordinates.
		assertEquals("起点(当前位置):(24.3264,109.4281)\n终点(停车场):(24.326,109.4185)", text(navi, R.id.navi_info));
	}

	@Test
	public void scannedCodeIsDecodedReturnedAndQueried() throws Exception {
		login("SJHM", "13800000001");
		Activity query = menu(R.id.imageButton02);
		query.findViewById(R.id.ewm_button).performClick();
		// The scan screen is started for a result, and the test starts it itself from that intent.
		Intent scanIntent = shadowOf(query).getNextStartedActivityForResult().intent;
		Activity scan = start(scanIntent);
		// the camera answers with a photo of the certificate's QR code
		BitMatrix m = new QRCodeWriter().encode("4502001500000001", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				photo.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		// The scan screen decodes the photo, finishes with RESULT_OK, and its result intent is
		// then handed to the query screen, which shows the number and the ewm_button_query button.
		shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

		shadowOf(query).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
		assertEquals("4502001500000001", text(query, R.id.result));
		assertEquals(View.VISIBLE, query.findViewById(R.id.ewm_button_query).getVisibility());
		assertEquals("桂B12345", text(submit(query, R.id.ewm_button_query), R.id.CPHM));
	}

	@Test
	public void unknownCertificateShowsNoResultAndAWrongLengthIsRefused() throws Exception {
		// An unknown number opens the detail with noresult shown and the scroll view gone; three
		// digits never reach the detail, and the query screen toasts 强制措施凭证格式不对.
		Activity detail = typed("9999999999");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.noresult).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.scrollView1).getVisibility());
		assertNull(typed("123"));
		assertEquals("强制措施凭证格式不对", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificateWithoutCustodyUnitShowsTheRecord() throws Exception {
		// A record without a custody unit still shows its plate and WTDW.
		Activity detail = typed("1500000002");
		assertEquals("桂B88888", text(detail, R.id.CPHM));
		assertEquals("交警支队一大队", text(detail, R.id.WTDW));
	}

	@Test
	public void unitWithOneContactAndAChiefWithoutPhoneListsItsRows() throws Exception {
		// Every marker's click is fired; the last dialog lists contact 1 with name and phone,
		// contact 2 blank, and the chief without a phone, at rows 5, 6 and 7.
		Activity detail = typed("1500000003");
		BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
		for (Object o : (List<?>) field(map, "overlays")) {
			if (o instanceof Marker) {
				((BaiduMap.OnMarkerClickListener) field(map, "onMarkerClickListener")).onMarkerClick((Marker) o);
			}
		}
		AlertDialog units = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("联系人1：钱警官0772-2834567", ((java.util.Map<?, ?>) units.getListView().getAdapter().getItem(5)).get("title"));
		assertEquals("联系人2：", ((java.util.Map<?, ?>) units.getListView().getAdapter().getItem(6)).get("title"));
		assertEquals("负责人：孙队长", ((java.util.Map<?, ?>) units.getListView().getAdapter().getItem(7)).get("title"));
	}

	@Test
	public void unitReplyWithoutABusLineStillShowsTheRecord() throws Exception {
		// A unit reply without a bus line must not stop the record from showing.
		Activity detail = typed("1500000004");
		assertEquals("桂B12345", text(detail, R.id.CPHM));
		assertEquals("已登记扣车", text(detail, R.id.CLQK));
	}

	@Test
	public void leavingTheDetailStopsTheLocationClient() throws Exception {
		login("SJHM", "13800000001");
		Activity query = menu(R.id.imageButton02);
		type(query, R.id.QZCSPZ, "1500000001");
		query.findViewById(R.id.submit).performClick();
		ActivityController<DetainInfoActivity> detail = Robolectric.buildActivity(DetainInfoActivity.class,
				shadowOf(query).getNextStartedActivity()).setup();
		// mLocClient is started once the detail is set up; going back and then pausing, stopping
		// and destroying must leave it stopped.
		assertTrue(((LocationClient) field(detail.get(), "mLocClient")).isStarted());
		detail.get().findViewById(R.id.back).performClick();
		detail.pause().stop().destroy();
		assertFalse(((LocationClient) field(detail.get(), "mLocClient")).isStarted());
	}
}
