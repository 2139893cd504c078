/*
 * Shows one vehicle's registration details, found through SearchCarInfoDAO by the XH extra, and
 * lets the signed-in owner request a change of the contact phone and email stored for it. onCreate
 * fills read-only fields from the CarInfoVO. The save button then runs checkData, builds a form
 * map from the entered values plus the current record and user, and posts it from a background
 * thread. Each outcome, validation errors included, is sent as a Message code to the handler,
 * which cancels the progress dialog and shows a toast on the UI thread; code 1 also closes the
 * screen.
 */
package com.norvolix.liuzhoucgt.activity.main.business.updateInformation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.car.SearchCarInfoDAO;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DataFormatUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.TypeUtil;
import com.norvolix.liuzhoucgt.vo.CarInfoVO;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

//车辆信息变更
public class InformationChangeActivity extends Activity {
    /**
     * Upper-case fields show the stored record. ownerTel and ownerEmail show the current contact
     * values, while ownerTel1 and ownerEmail1 take the new values that are submitted.
     */
    private TextView HPZL,HPHM,YYQZ,QZBFQZ,FZJG,CLPP1,SYR,ownerTel,ownerEmail,menu;
    private EditText ownerTel1,ownerEmail1;
    private Button button_back,userinfo,btn_save;
    /**
     * Shared by onClick, which shows it before the request, and by the handler, which cancels it
     * in every case it handles.
     */
    private ProgressDialog mDialog;
    SearchCarInfoDAO scifd;
    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to that
     * thread's looper, the UI thread. handleMessage may therefore touch views and dialogs even for
     * messages sent from the worker thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            System.out.println("msg.what----"+msg.what);
            // Codes 1, 2 and 9 come from the submit thread and 3 and 4 from checkData; any other
            // code is ignored.
            switch(msg.what){
                case 1://更新提交成功
                    mDialog.cancel();
                    Toast.makeText(InformationChangeActivity.this, "提交成功", 2000).show();
                    // Only success closes the screen; every other code leaves the form open so the
                    // user can edit and submit again.
                    finish();
                    break;
                case 2://已存在申请中的变更申请
                    mDialog.cancel();
                    Toast.makeText(InformationChangeActivity.this, "已存在申请中的变更申请", 2000).show();
                    break;
                // Codes 3 and 4 arrive before the progress dialog is shown, because checkData runs
                // before mDialog.show() in onClick.
                case 3://手机号码格式不对
                    mDialog.cancel();
                    Toast.makeText(getApplicationContext(), "联系方式格式不对", 2000).show();
                    break;
                case 4://电子邮箱格式不对
                    mDialog.cancel();
                    Toast.makeText(getApplicationContext(), "电子邮箱格式不对", 2000).show();
                    break;
                // Code 9 is sent when the server answers "failed2", something else or nothing.
                case 9:
                    mDialog.cancel();
                    Toast.makeText(InformationChangeActivity.this, "申请信息错误", 2000).show();
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; setFeatureInt afterwards puts the
        // shared titlebar layout in place.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.owner_infor);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        button_back=(Button)findViewById(R.id.back);
        userinfo=(Button)findViewById(R.id.userinfo);
        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);
        menu = (TextView)findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText("车辆信息");
        mDialog = new ProgressDialog(this);
        SearchUserInfoDAO  userDAO = new SearchUserInfoDAO(getApplicationContext());
        String username = (((ApplicationUtil)getApplication())).getUsername();
        final UserVO user = userDAO.SearchUserInfoByTelOrIDCard(username);
        // With no signed-in name nothing below runs: the record fields stay unbound and btn_save
        // gets no listener, so only the title bar buttons respond.
        if(username!=null&&!"".equals(username)){
            scifd = new SearchCarInfoDAO(getApplicationContext());
            HPZL = (TextView)findViewById(R.id.HPZL);
            HPHM = (TextView)findViewById(R.id.HPHM);
            YYQZ = (TextView)findViewById(R.id.YYQZ);
            QZBFQZ = (TextView)findViewById(R.id.QZBFQZ);
            FZJG = (TextView)findViewById(R.id.FZJG);
            CLPP1 = (TextView)findViewById(R.id.CLPP1);
            SYR = (TextView)findViewById(R.id.SYR);
            Intent intent = getIntent();
            // Callers must start this activity with an XH string extra, since getExtras() is used
            // without a null check.
            String XH = intent.getExtras().getString("XH");
            final CarInfoVO cifv = scifd.SearchSingleCarInfoByXH(XH);
            if(cifv!=null){
                String typeName = TypeUtil.getTypeNameByID(cifv.getHPZL());
                HPZL.setText(typeName);
                HPHM.setText(cifv.getHPHM());
                // Values longer than 10 characters are cut to their first 10, so a 19-character
                // value shows only its leading 10. Null becomes an empty string, and shorter
                // values are kept as they are.
                YYQZ.setText(cifv.getYYQZ()==null?"":
                    cifv.getYYQZ().length()>10?cifv.getYYQZ().substring(0, 10):cifv.getYYQZ());
                QZBFQZ.setText(cifv.getQZBFQZ()==null?"":
                    cifv.getQZBFQZ().length()>10?cifv.getQZBFQZ().substring(0, 10):cifv.getQZBFQZ());
                FZJG.setText(cifv.getFZJG());
                CLPP1.setText(cifv.getCLPP1());
                SYR.setText(cifv.getSYR());
            }else{
                System.out.println("车辆信息为空");
            }
            ownerTel = (TextView)findViewById(R.id.ownerTel);
            ownerEmail = (TextView)findViewById(R.id.ownerEmail);
            ownerTel1 = (EditText)findViewById(R.id.ownerTel1);
            ownerEmail1 = (EditText)findViewById(R.id.ownerEmail1);
            btn_save = (Button)findViewById(R.id.btn_save);
            // A missing vehicle record leaves an empty form that submits nothing.
            ownerTel.setText(cifv==null?"":cifv.getSJHM());
            ownerEmail.setText(cifv==null?"":cifv.getDZYX());
            btn_save.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The && tests cifv first, so with no vehicle record checkData is never called
                    // and no format toast appears.
                    if(cifv!=null&&checkData()){
                        //显示提交进度对话框
                        mDialog.setTitle("提交中");
                        mDialog.setMessage("正在提交数据，请稍后...");
                        mDialog.show();
                        //客户端发送请求更新
                        Map<String, String> mapData = new HashMap<String, String>();
                        mapData.put("BGSJHM", ownerTel1.getText().toString());
                        mapData.put("BGDZYX", ownerEmail1.getText().toString());
                        mapData.put("XH", cifv.getXH());
                        mapData.put("HPZL", cifv.getHPZL());
                        mapData.put("HPHM", cifv.getHPHM());
                        mapData.put("DJZSBH", cifv.getDJZSBH());
                        mapData.put("SFZMHM", user.getSFZMHM());
                        mapData.put("SFZHMC", user.getSFZMMC());
                        mapData.put("YYQZ", cifv.getYYQZ());
                        mapData.put("YQJYQZBFQZ", cifv.getYQJYQZBFQZ());
                        mapData.put("QZBFQZ", cifv.getQZBFQZ());
                        mapData.put("FZJG", cifv.getFZJG());
                        mapData.put("ZT", cifv.getZT());
                        mapData.put("SJHM", cifv.getSJHM());
                        mapData.put("DZYX", cifv.getDZYX());
                        mapData.put("CLPP1", cifv.getCLPP1());
                        mapData.put("FDJH", cifv.getFDJH());
                        mapData.put("SYR", cifv.getSYR());
                        mapData.put("GXSJ", cifv.getGXSJ());
                        mapData.put("actionType", "sqbgVehicleInformation");
                        mapData.put("functionName", "CZXXBG");
                        // This thread touches no view; results reach the UI only as handler
                        // messages.
                        new Thread() {
                            public void run() {
                                MyAsyncTask  task = new MyAsyncTask(getApplicationContext(), MyConstant.updateVehicleInfor, "", mapData);
                                // obtainMessage sets handler as the target, so sendMessage
                                // delivers to the cases in handleMessage above.
                                Message msg = handler.obtainMessage();
                                try {
                                    // get() blocks this worker thread until the request ends, so the
                                    // progress dialog shown above can redraw while waiting.
                                    String result = task.execute("").get();
                                    // A result other than "success" or "failed1", or none, counts as
                                    // "failed2".
                                    if("success".equals(result)){
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } else if ("failed1".equals(result)) {
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    } else {
                                        msg.what = 9;
                                        handler.sendMessage(msg);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                }
            });

        }
    }
    /**
     * Only the back id is handled. userinfo is registered with this listener too but has no case,
     * so its clicks do nothing.
     */
    OnClickListener titleListener = new OnClickListener(){
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.back:
                    InformationChangeActivity.this.finish();
                    break;
            }
        }
    };

    //对用户输入的信息进行判断
    protected boolean checkData() {
        // Both fields are checked even when the first one fails. When both fail, msg.what is set
        // to 3 and then overwritten with 4, so only the email toast appears.
        boolean telflag = false;
        boolean emailflag = false;
        // The message is obtained up front but sent only when a check fails.
        Message msg = handler.obtainMessage();
        if(DataFormatUtil.isTelNumber(ownerTel1.getText().toString())){
            telflag =true;
        }
        else{
            msg.what = 3;
        } 
        if(DataFormatUtil.isEmail(ownerEmail1.getText().toString())){
            emailflag =true;
        }else{
            msg.what = 4;
        }
        //格式不对时提示用户
        if(!(telflag&&emailflag)){
            handler.sendMessage(msg);
        }
        // Returns true only when both the phone and the email pass DataFormatUtil. For example, a
        // valid phone with a bad email sends code 4 and returns false.
        return telflag&&emailflag;
    }
    
    


}
