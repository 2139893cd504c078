/*
 * Shows the logged-in user's phone number and a display form of the ID number, both read from the
 * local user record found by the application's username; the back button closes the screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.inforBonding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;

public class MyBondingInforActivity extends Activity {

    private TextView menu, tel, IDCard;
    private Button button_back, userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView and set with
        // setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.my_bonding_info);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar);

        button_back = (Button) findViewById(R.id.back);
        userinfo = (Button) findViewById(R.id.userinfo);

        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);

        menu = (TextView) findViewById(R.id.menu);
        menu.setText("我的个人信息");
        menu.setVisibility(TextView.VISIBLE);

        SearchUserInfoDAO dao = new SearchUserInfoDAO(getApplicationContext());
        String username = ((ApplicationUtil) this.getApplication())
                .getUsername();
        // The record's SJHM field fills the phone view, and SFZMHM is passed through
        // DataFormatUtil.IdCardShow before it is shown.
        UserVO user = dao.SearchUserInfoByTelOrIDCard(username);

        tel = (TextView) findViewById(R.id.myTel);
        IDCard = (TextView) findViewById(R.id.myID);

        tel.setText(user.getSJHM());
        IDCard.setText(DataFormatUtil.IdCardShow(user.getSFZMHM()));
    }

    /**
     * Only back is handled and finishes the activity; clicks on userinfo fall to default and do
     * nothing.
     */
    View.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            default:
                break;
            case R.id.back:
                finish();
                break;
            }
        }
    };

}
