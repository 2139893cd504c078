/*
 * Shows the details of one vehicle violation. It reads every stored record from IllegalInfoDAO and
 * drops those whose CLBJ is "1". It then takes the entry chosen by the 1-based "illIndex" extra
 * and copies its fields into the text views.
 */
package com.norvolix.liuzhoucgt.activity.main.queriesBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.dao.IllegalInfoDAO;
import com.norvolix.liuzhoucgt.vo.IllegalInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName: illegalInformationActivity
 *@Description: 机动车违法简项信息
 *
 */
public class illegalInformationActivity extends Activity {

	private TextView menu;
	/**
	 * 标题栏按钮常规控件
	 */
	Button button_back;
	View.OnClickListener titleListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				illegalInformationActivity.this.finish();
				break;

			}
		}
	};
	IllegalInfoDAO illDAO;
	private List<IllegalInfoVO> illList = new ArrayList<IllegalInfoVO>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * -----------------标题栏--------------------------------
		 */
		// 为activity指定自定义标题布局
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.single_illegal_car);// 内容布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar); // 自定义左上方小logo和标题栏
		// 得到标题栏中的button和textview对象
		button_back=(Button) findViewById(R.id.back);
		// 注册titleListener到标题栏的button		
		button_back.setOnClickListener(titleListener);
		menu=(TextView) findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("机动车违法简项信息");
		//创建数据库操作对象
		illDAO = new IllegalInfoDAO(getApplicationContext());
		//获得相关信息
		illList = illDAO.SearchALL();
		// 列表只给未处理的记录编号，这里同样去掉已处理的记录
		for (int i = illList.size() - 1; i >= 0; i--) {
			if (illList.get(i).getCLBJ().equals("1")) {
				illList.remove(i);
			}
		}
		//获得行选的值
		String illIndex = getIntent().getStringExtra("illIndex");
		// illIndex must be a decimal string from 1 to the size of the filtered list; "1" selects
		// element 0. A missing or non-numeric extra makes parseInt throw, and a number out of
		// range makes get throw.
		int index = Integer.parseInt(illIndex);
		IllegalInfoVO ill = illList.get(index-1);
		((TextView) findViewById(R.id.CPHM)).setText			   (ill.getHPHM());
		((TextView) findViewById(R.id.WFSJ)).setText			   (ill.getWFSJ());
		((TextView) findViewById(R.id.CJJGMC)).setText         (ill.getCJJGMC());
		((TextView) findViewById(R.id.WFDZ)).setText		   (ill.getWFDZ());
		((TextView) findViewById(R.id.WFXW)).setText	   (ill.getWFXW());
		((TextView) findViewById(R.id.WFJFS)).setText			   (ill.getWFJFS());
		((TextView) findViewById(R.id.FJ)).setText(ill.getFKJE());
	}

}
