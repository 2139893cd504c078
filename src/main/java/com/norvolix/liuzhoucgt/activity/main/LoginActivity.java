/*
 * Runs the login screen: it restores a remembered user name, checks for a newer app version at
 * start, and sends each button click through a network check and a version check before it opens
 * the forget-password, registration, visitor or main screens. A login click saves the name if
 * remembering is on, shows a progress dialog and runs LoginThread off the UI thread. That thread
 * posts the name and an MD5 hash of the password, decrypts the reply into responseMsg, and sends a
 * result code to handler. The handler runs on the main thread, closes the dialog and shows a
 * toast; on success it parses responseMsg into UserVO rows, stores them through SearchUserInfoDAO
 * and opens MainActivity. responseMsg is the state the worker and handler share, and the worker
 * writes it before it sends the message.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.register.TelIdentificationActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.network.DownloadManager;
import com.norvolix.liuzhoucgt.util.DESKey;
import com.norvolix.liuzhoucgt.util.DesUtil;
import com.norvolix.liuzhoucgt.util.IntentUtil;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MD5Util;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.netUtil.NotificationUtil;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * @description:登陆界面
 */
public class LoginActivity extends Activity {

    /**
     * 连接超时时间限定
     */
    private static final int REQUEST_TIMEOUT = 5 * 1000;
    /**
     * 读取数据超时限定
     */
    private static final int SO_TIMEOUT = 10 * 1000;

    private EditText inputUserName = null;// 用户名
    private EditText inputPassword = null;// 密码
    private Button buttonLogin = null;// 登陆按钮
    private Button buttonRegister = null;// 注册按钮
    private Button buttonVisitor = null;// 游客按钮
    private ImageView forgetpassword;// 忘记密码按钮
    /**
     * Holds the decrypted body of the last reply with status 200. loginServer writes it on the
     * worker thread, and handler reads it after the message that follows that write.
     */
    private String responseMsg = "";
    private Button remberUserNameCheckBox = null;// 记住用户按钮

    private ProgressDialog mDialog;

    private SharedPreferences spRemberUserName;// 保存用户名
    /**
     * Starts true, so the name is saved on login until the toggle is tapped; each tap flips this
     * flag and swaps the toggle's background.
     */
    private Boolean remberUserName = true;

    String UserNameLocation = "";
    String passwordLocation = "";
    Context context = null;

    private SearchUserInfoDAO suifDao = null;

    private NotificationUtil mNotificationUtil = null;
    /**
     * Built at field initialization with this Activity; onCreate uses it for checkDownload, and
     * every click uses it for isLatestVersion.
     */
    DownloadManager downManger = new DownloadManager(this, true);

    /**
     * Refreshed on each connected click just before the switch, so a version result from an
     * earlier click is never reused.
     */
    private boolean isLastVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mNotificationUtil = new NotificationUtil(this);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);
        buttonVisitor = (Button) findViewById(R.id.buttonVisitor);
        forgetpassword = (ImageView) findViewById(R.id.forgetpassword);

        inputUserName = (EditText) findViewById(R.id.inputUserName); // 用户名
        inputPassword = (EditText) findViewById(R.id.inputPassword); // 密字号
        remberUserNameCheckBox = (Button) findViewById(R.id.remberUserNameCheckBox); // 記住用戶名
        remberUserNameCheckBox.setOnClickListener(remberUserNameCheckBoxListener);

        // 版本检测
        if (IntentUtil.isConnect(context)) {
            // Only checks for downloads when a connection exists; offline, CheckNetworkState runs
            // instead.
            downManger.checkDownload();

        } else {
            IntentUtil.CheckNetworkState(context);
        }

        // 為button組件註冊單擊（click）事件監聽器
        buttonLogin.setOnClickListener(listener);
        buttonRegister.setOnClickListener(listener);
        buttonVisitor.setOnClickListener(listener);
        forgetpassword.setOnClickListener(listener);

        suifDao = new SearchUserInfoDAO(getApplicationContext());
        // 得到首选项对象
        spRemberUserName = getPreferences(Activity.MODE_PRIVATE);
        // 设置显示
        String name_str = spRemberUserName.getString("name", "");
        // Shows an empty field when no name has been saved, because "" is the default.
        inputUserName.setText(name_str);

    }

    // 按鈕監聽器
    private android.view.View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Offline, every button does the same thing: it posts code 3 for a toast and does
            // nothing else.
            if (!IntentUtil.isConnect(context)) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                // When this is false, each branch below posts code 4 instead of navigating, so an
                // outdated version can reach only the toast.
                isLastVersion = downManger.isLatestVersion();
                switch (v.getId()) {
                    case R.id.forgetpassword:
                        if (isLastVersion) {
                            Intent forget = new Intent();
                            forget.setClass(LoginActivity.this, ForgetpasswordActivity.class);
                            startActivity(forget);

                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                        break;
                    case R.id.buttonRegister:
                        if (isLastVersion) {
                            showRegister();

                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                        break;
                    case R.id.buttonVisitor:
                        if (isLastVersion) {
                            // 访客登陆，没有保存的设备ID时先从服务器获取
                            String deviceID = LoginActivity.this.getSharedPreferences("visitorName", MODE_PRIVATE).getString("visitorName", "");

                            if (deviceID == null || deviceID.equals("")) {
                                Map<String, String> mapData = new HashMap<String, String>();
                                MyAsyncTask task = new MyAsyncTask(context, MyConstant.getDeviceIDUrl, "", mapData);

                                try {
                                    // get() waits here until MyAsyncTask finishes and returns its
                                    // String; if the wait is interrupted or the task fails,
                                    // deviceID keeps its empty value.
                                    deviceID = task.execute("").get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                SharedPreferences sp_visitorName = LoginActivity.this.getSharedPreferences("visitorName", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp_visitorName.edit();
                                // Stored even when empty; because an empty id triggers the fetch
                                // again, the next visitor click retries.
                                edit.putString("visitorName", deviceID);
                                edit.commit();


                            }
                            Intent visitorIntent = new Intent();
                            visitorIntent.setClass(LoginActivity.this, MainActivity.class);
                            startActivity(visitorIntent);
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            LoginActivity.this.finish();
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                        break;
                    case R.id.buttonLogin:
                        if (isLastVersion) {
                            // Created for each login click; handler cancels it for codes 0 to 2,
                            // and codes 3 and 4 never reach this branch.
                            mDialog = new ProgressDialog(LoginActivity.this);
                            mDialog.setTitle("\u767b\u5f55");
                            mDialog.setMessage("\u6b63\u5728\u767b\u5f55\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e...");
                            mDialog.show();
                            {
                                // The name is saved before the request is sent, so it is
                                // remembered even when the login then fails.
                                if (remberUserName) {
                                    // 得到sharedPerferences对象
                                    SharedPreferences remdname = getPreferences(Activity.MODE_PRIVATE);
                                    // 得到Editor
                                    SharedPreferences.Editor edit = remdname.edit();
                                    // 进行保存
                                    edit.putString("name", inputUserName.getText().toString());
                                    edit.commit();
                                }
                            }

                            // 通过新开线程方式连接网络
                            Thread loginThread = new Thread(new LoginThread());
                            // The network call runs on a new thread; its result comes back only
                            // through handler messages.
                            loginThread.start();
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                        break;
                    default:
                        break;
                }

            }
        }
    };

    private View.OnClickListener remberUserNameCheckBoxListener = new View.OnClickListener() {// 记住用户名

        // setBackground needs API 16, so the lint check is suppressed for this method.
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Tapping while remembering is on shows remember2 and stops saving, but keeps any
            // stored name. Tapping while it is off shows remember1, clears the stored name and
            // turns saving back on.
            if (remberUserName) {

                Drawable d = getResources().getDrawable(R.drawable.remember2);

                remberUserNameCheckBox.setBackground(d);// 设置按钮背景

                remberUserName = false;

            } else {

                Drawable d = getResources().getDrawable(R.drawable.remember1);

                remberUserNameCheckBox.setBackground(d);// 设置按钮背景

                // 得到sharedPerferences对象
                SharedPreferences remdname = getPreferences(Activity.MODE_PRIVATE);
                // 得到Editor
                SharedPreferences.Editor edit = remdname.edit();
                // 进行保存
                edit.putString("name", "");

                edit.commit();

                remberUserName = true;
            }

        }
    };

    // 登录页面跳转到注册页面
    private void showRegister() {
        // 显示注册界面
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, TelIdentificationActivity.class);
        startActivity(intent);
    }

    // 监听手机物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The first Back press, with repeat count 0, finishes the activity and reports the key as
        // not handled; repeats and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            result = false;
            // 销毁此活动
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 登陆服务器
    private boolean loginServer(String username, String password) {
        // Becomes true only for HTTP status 200, whatever the body holds. For other statuses or
        // any exception it stays false, and responseMsg keeps its earlier value.
        boolean loginValidate = false;
        // 使用apache HTTP客户端实现
        String urlStr = MyConstant.loginUrl;

        // 声明 HTTP post 请求 参数是上述的url网络地址
        HttpPost request = new HttpPost(urlStr);

        // post 参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The form field names YHDH and MM are what the server at loginUrl reads, so they must not
        // change on one side alone.
        params.add(new BasicNameValuePair("YHDH", username));

        // MD5加密
        String s = MD5Util.md5(password);
        params.add(new BasicNameValuePair("MM", s));

        try {
            // UTF-8 form encoding; an UnsupportedEncodingException here falls through to the outer
            // catch and returns false.
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // 声明一个请求对象
            HttpClient client = getHttpClient();

            // 发起请求并等待接受数据
            HttpResponse response = client.execute(request);
            /* 若状态码为200 ok */
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 验证通过，客户端可以进行后续操作了

                loginValidate = true;
                // 取出回应字串
                responseMsg = EntityUtils.toString(response.getEntity());
                // If decryption throws, responseMsg still holds the raw response body and
                // loginValidate is already true, so LoginThread treats that body as the reply.
                try {

                    responseMsg = DesUtil.decrypt(responseMsg, DESKey.getKey());

                    // Encodes to UTF-8 bytes, then decodes them with the platform default charset.
                    responseMsg = new String(responseMsg.getBytes("UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginValidate;
    }

    /**
     * Builds a new client for each call, with a 5000 ms connect timeout and a 10000 ms read
     * timeout; going past either throws inside loginServer, which yields false and code 2.
     */
    public HttpClient getHttpClient() {

        BasicHttpParams httpParams = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);

        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

        return new DefaultHttpClient(httpParams);

    }

    // 通过子线程连接服务器
    class LoginThread implements Runnable {

        @Override
        public void run() {
            // The fields are read when the thread runs, not when the button was clicked.
            String username = inputUserName.getText().toString();
            String password = inputPassword.getText().toString();

            ApplicationUtil appData = (ApplicationUtil) getApplication();

            // get access to server
            boolean loginValidate = loginServer(username, password);

            System.out.println("----------------------------bool is :" + loginValidate + "----------response:" + responseMsg);

            Message msg = handler.obtainMessage();

            // Maps the outcome to a handler code. No 200 reply gives 2. A 200 reply whose text
            // equals "userMessageError" gives 1. Any other 200 reply gives 0 and records the user
            // name in the application object; for example, a decrypted JSON list gives 0.
            if (loginValidate) {

                if ((responseMsg != null) && (!responseMsg.equals("userMessageError"))) {

                    appData.setUsername(username);
                    msg.what = 0;
                    handler.sendMessage(msg);

                } else {
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            } else {
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }

    }

    // 主線程中與子線程傳送消息、判斷登錄成功與否
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("msg.what----" + msg.what);
            // Codes 0 to 2 come from LoginThread and codes 3 and 4 from the click listener;
            // because this Handler was created on the main thread, each case can touch views.
            switch (msg.what) {
                case 0:
                    mDialog.cancel();
                    Toast.makeText(getApplicationContext(), "\u767b\u5f55\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                    // 解析JSON数据
                    if (responseMsg != null) {

                        JsonToObjectUtil jtoUtil = new JsonToObjectUtil();
                        List<UserVO> userList = jtoUtil.getUserVOListByJsonString(responseMsg);
                        // Writes each parsed UserVO to local SQLite through the DAO; an empty list
                        // writes nothing and still opens MainActivity.
                        for (UserVO uv : userList) {
                            // 把数据存到sqlite
                            // 先删除sqlite内的所有数据后再添加
                            suifDao.deleteAllUser();
                            suifDao.addUserInfoToLocal(uv);

                        }

                    }
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing here keeps Back from MainActivity off the login screen, as on the
                    // visitor path.
                    LoginActivity.this.finish();

                    break;
                case 1:
                    mDialog.cancel();
                    Toast.makeText(getApplicationContext(), "\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_SHORT).show();

                    break;
                case 2:
                    mDialog.cancel();
                    Toast.makeText(getApplicationContext(), "URL\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    break;
                case 3:

                    Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                    break;

                case 4:

                    Toast.makeText(getApplicationContext(), "\u6b64\u7248\u672c\u8f6f\u4ef6\u5fc5\u987b\u66f4\u65b0\u4e4b\u540e\u624d\u80fd\u4f7f\u7528", Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
        }

    };

    /*
     * 当登录界面被遮挡一部分后，返回此界面时检测网络是否可用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so an offline start calls CheckNetworkState twice: once
        // in onCreate's else branch and once here.
        IntentUtil.CheckNetworkState(context);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the same login layout; passing false lets the fragment framework attach the
            // view to its container.
            return inflater.inflate(R.layout.login, container, false);
        }
    }

}
