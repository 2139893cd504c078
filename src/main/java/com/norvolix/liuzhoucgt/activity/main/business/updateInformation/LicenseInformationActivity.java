/*
 * Shows the driving licence bound to the signed-in user, once the user's SQZT status is "2".
 * onCreate loads the user, fetches the licence from the server by ID number while waiting for the
 * reply, and then picks one of three views. If SQZT is not "2", a prompt leads to
 * PersonalInforVerify. If no licence came back, a bind link leads to LicenseBondingActivity.
 * Otherwise the licence is shown with an update button that leads to
 * LicenseInformationChangesActivity. getLicenceFormServer turns any failed or unusable reply into
 * null, which selects the bind view.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.LicenseBondingActivity;
import com.norvolix.liuzhoucgt.activity.main.business.inforBonding.PersonalInforVerify;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.LicenceMessageVO;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class LicenseInformationActivity extends Activity{
    private Button button_back,userinfo,btn_update;
    private TextView menu,license,hasLicense;//分别是标题、证号、“暂无驾驶证”提示
    private LinearLayout go_bonding_more;//去绑定页面
    private RelativeLayout license_rl;//证件区域——隐藏
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.licensece_bonded);//证书信息页面
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        button_back=(Button)findViewById(R.id.back);
        userinfo=(Button)findViewById(R.id.userinfo);
        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);
        menu = (TextView)findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText("驾驶证");
        go_bonding_more = (LinearLayout)findViewById(R.id.go_bonding_more);
        hasLicense = (TextView)findViewById(R.id.hasLicense);
        license_rl = (RelativeLayout)findViewById(R.id.license_rl);
        license = (TextView)findViewById(R.id.license);
        btn_update = (Button)findViewById(R.id.btn_update);
        String userName = (((ApplicationUtil)getApplication())).getUsername();
        SearchUserInfoDAO userDAO = new SearchUserInfoDAO(getApplicationContext());
        UserVO user = userDAO.SearchUserInfoByTelOrIDCard(userName);
        LicenceMessageVO licence = new LicenceMessageVO();
        //从服务器获取驾驶证信息,params:身份证号码
        licence = getLicenceFormServer(user.getSFZMHM());
        //登录用户的实名状态并且用户是否绑定了驾驶证
        //登录用户未实名,到实名验证页面
        if(user.getSQZT()==null||"".equals(user.getSQZT())||!user.getSQZT().equals("2") ){
            
            // Each exit from this dialog finishes the activity: confirm opens PersonalInforVerify
            // first, while cancel and the back key only close it.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("您登录的帐号未进过实名认证,现在去实名验证吗？")
            .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        Intent intent = new Intent(
                                                LicenseInformationActivity.this,
                                                PersonalInforVerify.class);

                                        startActivity(intent);
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            LicenseInformationActivity.this.finish();
                                        }
                                    }).create();
                            alertDialog.show();
                            // The key listener is attached after show(). It returns false, so the
                            // back event is not consumed and the dialog's own back handling still
                            // runs.
                            alertDialog.setOnKeyListener(new OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog,
                                        int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        System.out.println("dismiss  listener----------");
                                            alertDialog.dismiss();
                                            LicenseInformationActivity.this.finish();
                                        }
                                    return false;
                                }
                        });
                alertDialog.setCanceledOnTouchOutside(false);// 这里设置点击屏幕dialog不消失
        } else{
            //判断是否有绑定驾驶证,有则显示信息，否则显示绑定更新页面
            if(licence==null){
                go_bonding_more.setVisibility(View.VISIBLE);
                hasLicense.setVisibility(View.VISIBLE);
                license_rl.setVisibility(View.GONE);
                btn_update.setVisibility(View.GONE);
                go_bonding_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This activity is not finished here, so returning from the bind page
                        // lands back on it.
                        Intent intent = new Intent(LicenseInformationActivity.this,LicenseBondingActivity.class);
                        startActivity(intent);
                    }
                });
            }else{
                go_bonding_more.setVisibility(View.GONE);
                hasLicense.setVisibility(View.GONE);
                license_rl.setVisibility(View.VISIBLE);
                // The licence area shows the SFZMHM field of the returned licence.
                license.setText(licence.getSFZMHM());
                btn_update.setVisibility(View.VISIBLE);
                btn_update.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the bind link, this activity stays open beneath the change page.
                        Intent intent = new Intent(LicenseInformationActivity.this,LicenseInformationChangesActivity.class);
                        startActivity(intent);
                        
                    }
                });
            }
        }

    }
    /**
     * Only the back id is handled. userinfo is registered too but has no case, so its clicks do
     * nothing.
     */
    OnClickListener titleListener = new OnClickListener(){
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.back:
                    LicenseInformationActivity.this.finish();
                    break;
            }
        }
    };
    //从服务器获取驾驶证信息(根据身份证号码)
    private LicenceMessageVO getLicenceFormServer(String sfzmhm) {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("SFZMHM", sfzmhm);
        // actionType is sent empty; SFZMHM is the only value that varies per request.
        mapData.put("actionType", "");
        MyAsyncTask  task = new MyAsyncTask(getApplicationContext(), MyConstant.getLicenceByIDCardUrl, "", mapData);
        try {
            // get() waits for the task, so onCreate, which calls this method, does not continue
            // until the request completes or fails.
            String s = task.execute("").get();
            // The "]" test treats any reply without a closing bracket as no licence. A null or
            // plain error text returns null, while a reply that contains "]" is handed to
            // JsonToObjectUtil for parsing.
            return s == null || !s.contains("]") ? null : new JsonToObjectUtil().getLicenceMessageVOByJsonStr(s);
            
        } catch (InterruptedException e) {
            // Interruption or a failure inside the task falls through to the final null, which the
            // caller reads as no bound licence.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
