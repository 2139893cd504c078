/*
 * Lets the logged-in user bind driving-licence details by attaching two licence photos and an
 * archive number. Photos picked through SelectPicActivity are previewed here, and on submit a
 * worker thread uploads each one as a multipart POST and keeps a path field from each reply. It
 * then posts the archive number and those paths to a second URL. onActivityResult sets path_zj and
 * path_fy, and the preview's long-press dialog clears them; uploadPicture reads them and writes
 * JSZ1LJ, JSZ2LJ and the uploadPicture flag, which the submit thread reads next. Each outcome
 * reaches the UI as a numbered message to handler, which closes the progress dialog and shows a
 * toast.
 */
package com.norvolix.liuzhoucgt.activity.main.business.inforBonding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.SelectPicActivity;
import com.norvolix.liuzhoucgt.appliaction.ApplicationUtil;
import com.norvolix.liuzhoucgt.dao.user.SearchUserInfoDAO;
import com.norvolix.liuzhoucgt.util.DESKey;
import com.norvolix.liuzhoucgt.util.DesUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.photoScrollActivity;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;
import com.norvolix.liuzhoucgt.vo.UserVO;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 驾驶证信息绑定
 */

public class LicenseBondingActivity extends Activity {
    TextView menu;
    private LayoutInflater mInflater;
    private ProgressDialog mDialog;

    private Button btn_submit;
    private LinearLayout jszzjzp, jszfyzp;
    private ImageButton button_jszzjzp, button_jszfyzp;

    /**
     * Rebuilt on each upload pass, with the front photo at index 0 and the second page at index 1;
     * uploadPicture relies on this order to fill JSZ1LJ and JSZ2LJ.
     */
    List<PicturePathVO> picList = new ArrayList<PicturePathVO>();
    private EditText dabh;
    /**
     * path_zj and path_fy are local file paths returned by the picker, null until chosen or after
     * removal; JSZ1LJ and JSZ2LJ hold the first comma-separated field of each upload reply and are
     * sent with the binding request.
     */
    private String path_fy, path_zj, JSZ1LJ, JSZ2LJ;// 图片路径
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell which
     * photo came back.
     */
    public static final int TO_SELECT_zjPHOTO = 3;// 驾驶证件照携带标志
    public static final int TO_SELECT_fyPHOTO = 4;// 驾驶证副页照片携带标志

    /**
     * Written by uploadPicture on the worker thread, and true after a pass only when both photos
     * uploaded.
     */
    boolean uploadPicture = false;// 照片上传成功
    UserVO user;
    String username;

    private TextView yhdh;

    Button button_back;
    Button userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView and set with
        // setFeatureInt after it, or the title bar layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.licence_bonding_more);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar);

        button_back = (Button) findViewById(R.id.back);
        userinfo = (Button) findViewById(R.id.userinfo);

        button_back.setOnClickListener(titleListener);
        userinfo.setOnClickListener(titleListener);

        menu = (TextView) findViewById(R.id.menu);
        menu.setVisibility(TextView.VISIBLE);
        menu.setText("驾驶证信息绑定");

        // Pan mode keeps the focused field visible without resizing the layout, and the keyboard
        // stays hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 初始化显示图片
        mInflater = LayoutInflater.from(this);

        // 加载框
        mDialog = new ProgressDialog(this);

        // The user record is looked up by the username the application holds; it supplies YHDH and
        // SFZMHM for display, upload file names and the request fields.
        username = ((ApplicationUtil) this.getApplication()).getUsername();
        SearchUserInfoDAO dao = new SearchUserInfoDAO(getApplicationContext());
        user = dao.SearchUserInfoByTelOrIDCard(username);

        yhdh = (TextView) findViewById(R.id.yhdh);
        yhdh.setText(user.getYHDH());

        dabh = (EditText) findViewById(R.id.dabh);

        // 加载图片
        button_jszzjzp = (ImageButton) findViewById(R.id.button_jszzjzp);
        jszzjzp = (LinearLayout) findViewById(R.id.jszzjzp);
        button_jszzjzp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LicenseBondingActivity.this,
                        SelectPicActivity.class);
                // The chosen path comes back in onActivityResult under this request code.
                startActivityForResult(intent, TO_SELECT_zjPHOTO);
            }
        });

        button_jszfyzp = (ImageButton) findViewById(R.id.button_jszfyzp);
        jszfyzp = (LinearLayout) findViewById(R.id.jszzjzp);
        button_jszfyzp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LicenseBondingActivity.this,
                        SelectPicActivity.class);
                startActivityForResult(intent, TO_SELECT_fyPHOTO);
            }
        });

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.setTitle("验证");
                mDialog.setMessage("正在验证数据是否正确，请稍后...");
                mDialog.show();

                // Uploads and the request run off the main thread; results go back through handler
                // because the dialog and toasts must be touched on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        picList.clear();
                        uploadPicture();
                        Message msg = handler.obtainMessage();
                        // Short-circuit order: checkInputData runs only after both photos
                        // uploaded, so an empty archive number is reported after the upload. A
                        // missing photo makes uploadPicture post code 17, and this branch then
                        // also posts code 4, so two toasts appear.
                        if (uploadPicture && checkInputData()) {
                            // 执行验证操作
                            String dabhStr = dabh.getText().toString();

                            Map<String, String> mapData = new HashMap<String, String>();
                            mapData.put("YHDH", user.getYHDH());
                            mapData.put("SFZMHM", user.getSFZMHM());
                            mapData.put("YHLX", "1");
                            mapData.put("DABH", dabhStr);
                            mapData.put("JSZ1LJ", JSZ1LJ);
                            mapData.put("JSZ2LJ", JSZ2LJ);
                            mapData.put("functionName", "JSZBDXX");

                            // MyAsyncTask receives the URL and the field map; get() blocks this
                            // worker thread until the task returns its result string.
                            MyAsyncTask task = new MyAsyncTask(
                                    getApplicationContext(),
                                    MyConstant.LicenceBondingMoreUrl, "",
                                    mapData);
                            try {
                                String result = task.execute("").get();
                                System.out.println("dataresult:" + result);
                                // Server replies map to handler codes: "success" gives 1,
                                // "failed1" gives 2, and anything else, including null, gives 3.
                                if (result != null && result.equals("success")) {
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else if ("failed1".equals(result)) {
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                }

                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }

                        } else {
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }
                    }
                });
                thread.start();
            }

        });
    }

    /**
     * 上传图片
     */
    protected void uploadPicture() {
        picList.clear();

        PicturePathVO pic1 = new PicturePathVO();
        pic1.setPicPath(path_zj);
        pic1.setPictureType("JSZ1LJ");
        pic1.setPicture_relation(username + "jszzm");
        picList.add(pic1);

        PicturePathVO pic2 = new PicturePathVO();
        pic2.setPicPath(path_fy);
        pic2.setPictureType("JSZ2LJ");
        pic2.setPicture_relation(username + "jszfy");
        picList.add(pic2);

        // 判断是否有图片
        if (path_zj == null || path_zj.equals("") || path_fy == null
                || path_fy.equals("") || picList.size() <= 0) {
            uploadPicture = false;
            System.out.println("照片为空 ");
            Message msg = handler.obtainMessage();
            msg.what = 17;
            handler.sendMessage(msg);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                String picturepath = picList.get(i).getPicPath();
                System.out.println("picturepath:" + picturepath);
                // The upload name is ID number + type + extension from the last dot. For example,
                // path /x/a.jpg with type JSZ1LJ gives <SFZMHM>JSZ1LJ.jpg. The path must contain a
                // dot, or substring(-1) throws.
                String photoname = user.getSFZMHM()
                        + picList.get(i).getPictureType()
                        + picturepath.substring(picturepath.lastIndexOf("."));

                String photo_relation = picList.get(i).getPicture_relation();
                String pictureType = picList.get(i).getPictureType();
                String result = uploadFile(picturepath, photoname,
                        photo_relation, pictureType);
                // A reply counts as failed when it is null, equals "failed", or has no closing
                // brace past index 0; the empty string returned after a connection error gives
                // lastIndexOf -1 and lands here.
                if (result == null || result.equals("failed")
                        || result.lastIndexOf("}") < 1) {
                    uploadPicture = false;
                    System.out.println("照片上传失败！");
                } else {
                    // The reply is read as a braced comma list and only its first field is kept:
                    // "{p,q}" becomes "p,q" and yields "p". Index 0 fills JSZ1LJ and index 1 fills
                    // JSZ2LJ.
                    String[] arr = (result.substring(1, result.lastIndexOf("}")))
                            .split(",");
                    if (i == 0) {
                        JSZ1LJ = arr[0];
                    } else {
                        JSZ2LJ = arr[0];
                    }
                    // The first photo sets the flag to true on success, and a failure leaves it
                    // false. The second photo keeps that value on success and clears it on
                    // failure, so the flag ends true only when both uploads succeeded.
                    uploadPicture = i == 0 || uploadPicture;// 前一张上传失败则仍算失败
                    System.out.println("照片上传成功！");
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private String uploadFile(String srcPath, String photoname,
            String photo_relation, String pictureType) {
        // Returns the decrypted reply, the raw reply if decryption throws, an empty string if
        // building or sending fails, or null if no input stream is returned.
        String result = "";
        String uploadUrl = MyConstant.LicenceBondingPicUrl;
        try {
            String end = "\r\n";
            String twoHyphens = "--";
            // Each part opens with "--" + boundary + CRLF, and the body closes with "--" +
            // boundary + "--" + CRLF; the boundary has to match the one in the Content-Type
            // header.
            String boundary = "******";
            URL url = new URL(uploadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);

            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\" picName \""
                    + end);
            dos.writeBytes(end);
            // Text values are URL-encoded in UTF-8 first, since writeBytes keeps only the low byte
            // of each char.
            dos.writeBytes(URLEncoder.encode(photoname, "UTF-8") + end);
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\" picture_relation \""
                    + end);
            dos.writeBytes(end);
            dos.writeBytes(URLEncoder.encode(photo_relation, "UTF-8") + end);
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\" picType  \""
                    + end);
            dos.writeBytes(end);

            dos.writeBytes(URLEncoder.encode(pictureType, "UTF-8") + end);
            dos.writeBytes(twoHyphens + boundary + end);

            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + photoname + "\"" + end);
            dos.writeBytes(end);

            FileInputStream fis = new FileInputStream(srcPath);
            byte[] buffer = new byte[8192]; // 每次传送字节数目 8kb
            int count = 0;
            // File bytes are copied in chunks until read returns -1, after which a CRLF ends the
            // file part.
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            fis.close();
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();

            // Opening the input stream completes the request and waits for the server's reply.
            InputStream is = httpURLConnection.getInputStream();
            if (is == null) {
                return null;
            }
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            byte[] b = bout.toByteArray();
            result = new String(new String(b, "UTF-8"));
            dos.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building, sending or reading returns the current result, normally
            // the empty string.
            return result;
        }
        try {
            // The reply is DES-decrypted with the app key; if that throws, the catch leaves result
            // as the raw reply text.
            result = DesUtil.decrypt(result, DESKey.getKey());
            result = new String(result.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked: any non-null data replaces the stored path with its
        // photo_path extra and refreshes that preview.
        switch (requestCode) {
        case TO_SELECT_zjPHOTO:
            if (data != null) {
                path_zj = data.getStringExtra("photo_path");
                initView(path_zj, "JSZ1LJ");
            }
            break;
        case TO_SELECT_fyPHOTO:
            if (data != null) {
                path_fy = data.getStringExtra("photo_path");
                initView(path_fy, "JSZ2LJ");
            }
            break;
        default:
            break;
        }

    }

    /**
     * 将路径“path”对应的照片初始化到"type"指定的Gallery中
     */
    private void initView(final String path, String type) {
        // The type picks the container: JSZ1LJ uses the jszzjzp layout, JSZ2LJ uses jszfyzp, and
        // any other value falls back to jszzjzp.
        final LinearLayout mGallery;
        if ("JSZ1LJ".equals(type)) {
            mGallery = (LinearLayout) findViewById(R.id.jszzjzp);
        } else if ("JSZ2LJ".equals(type)) {
            mGallery = (LinearLayout) findViewById(R.id.jszfyzp);
        } else {
            mGallery = (LinearLayout) findViewById(R.id.jszzjzp);
        }

        // Clearing first keeps at most one preview per container when a photo is picked again.
        mGallery.removeAllViewsInLayout();

        View view = mInflater.inflate(
                R.layout.activity_index_gallery_item, mGallery, false);

        final ImageView img = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);

        img.setVisibility(View.VISIBLE);
        mGallery.setVisibility(View.VISIBLE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 4000x3000 photo becomes 1000x750, to
        // limit preview memory.
        options.inSampleSize = 4;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        img.setImageBitmap(bm);
        // A tap opens the full-size viewer and passes the local path in the "path" extra.
        img.setOnClickListener(new OnClickListener() {
            // 图片单击到大图查看
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LicenseBondingActivity.this,
                        photoScrollActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        img.setOnLongClickListener(new OnLongClickListener() {
            // The captured copy lets the dialog callback reach the container chosen above.
            final LinearLayout layout = mGallery;

            @Override
            public boolean onLongClick(View view) {
                // 长按出现删除图片的弹出框
                AlertDialog alert = new AlertDialog.Builder(
                        LicenseBondingActivity.this).create();
                alert.setIcon(R.drawable.goh);
                alert.setTitle("移除？");
                alert.setMessage("确定要移除照片吗？");
                alert.setButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        // Confirming hides the preview and clears the stored path, so the next
                        // submit reports a missing photo with code 17.
                        layout.removeAllViewsInLayout();
                        img.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);

                        if ("JSZ1LJ".equals(type)) path_zj = null; else path_fy = null;
                    }
                });
                alert.show();
                return false;
            }

        });
        mGallery.addView(view);
    }

    /**
     * Runs on the main thread. Every handled code cancels the progress dialog before showing its
     * toast, and only code 1 also closes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("msg.what----" + msg.what);
            switch (msg.what) {
            case 1:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "提交成功，我们会在一周内给你短信提醒", 3000).show();
                finish();
                break;
            case 2:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "已存在绑定信息或该信息目前待审核", 3000).show();
                break;
            case 3:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "上传失败", 3000).show();
                break;
            case 4:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "照片文件上传失败", 2000)
                        .show();
                break;
            case 11:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "身份证号码为空", 2000)
                        .show();
                break;
            case 12:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "顺序号为空", 2000)
                        .show();
                break;
            case 13:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "档案编号为空", 2000).show();
                break;
            case 14:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "机动车序号为空", 2000)
                        .show();
                break;
            case 15:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "所有人为空", 2000)
                        .show();
                break;
            case 17:
                mDialog.cancel();
                Toast.makeText(LicenseBondingActivity.this, "有照片为空", 2000)
                        .show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 执行提交前，进行数据校验
     */
    protected boolean checkInputData() {
        // Only the archive number is checked. When it is empty, code 13 is posted and false is
        // returned, which makes the submit thread post code 4 as well.
        boolean flag = true;
        String dabhStr = dabh.getText().toString();

        Message msg = handler.obtainMessage();

        if (dabhStr.equals("")) {
            flag = false;
            msg.what = 13;
            handler.sendMessage(msg);
            return flag;
        }

        return flag;
    }

    /**
     * Only the back button is handled; any other id, including userinfo, falls to default and does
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
