/*
 * Same screen as VehicleNoticeActivity, but pageUrl() is overridden so MyConstant.vehicleStateUrl
 * loads instead.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness.webView;

import com.norvolix.liuzhoucgt.util.MyConstant;

/**
 * 车检计算器：在WebView中打开车辆状态查询网页(MyConstant.vehicleStateUrl)，其余同VehicleNoticeActivity
 */
public class VehicleStateActivity extends VehicleNoticeActivity {
	@Override
	protected String pageUrl() {
		return MyConstant.vehicleStateUrl;
	}
}
