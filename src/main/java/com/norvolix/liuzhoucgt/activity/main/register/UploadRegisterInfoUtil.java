/*
 * Uploads registrations stored on the device. UploadRegisterDate reads pending records from
 * RegisterInfoDAO and, for each one, sends its photos (found through PicturePathDAO by relation
 * string) as hand-built multipart POSTs. It then posts the record's fields, together with the
 * photo paths the server returned, as a URL-encoded form. Photo results pass through the shared
 * path and type arrays, which uploadPhotoData resets and fills and UploadRegisterDate reads right
 * afterwards. UploadRegisterDate has to run first, because it sets the context and the DAOs that
 * the other methods and the toast handler use.
 */
package com.norvolix.liuzhoucgt.activity.main.register;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.dao.PicturePathDAO;
import com.norvolix.liuzhoucgt.dao.RegisterInfoDAO;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.PicturePathVO;
import com.norvolix.liuzhoucgt.vo.RegisterInfor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 注册信息上传
 */
public class UploadRegisterInfoUtil {
	private Context mContext;
	private String responseMsg = "";
	private RegisterInfoDAO registerDAO = null;
	private PicturePathDAO picDAO = null;
	/**
	 * Both arrays are indexed by photo position in uploadPhotoData, so at most two photos per
	 * record fit. A third one throws ArrayIndexOutOfBounds. uploadPhotoData clears them for each record.
	 */
	String[] path = new String[2];					//path[0]:身份证正面     path[1]:身份证反面	
	String[] type = new String[2];
	int count;
	boolean threadDisable;
	
	/**
	 * 开始上传注册信息
	 * @param context
	 * @return true 有数据上传，并回调结果；false，没有需要上传的数据或照片上传失败
	 */
	public Boolean UploadRegisterDate(Context context){
		mContext = context;
		registerDAO=new RegisterInfoDAO(mContext);
		picDAO=new PicturePathDAO(mContext);
		// Each call builds fresh DAOs on the given context; the count check avoids loading the
		// list when nothing is pending.
		int registerCounts= registerDAO.getCount();
		if (registerCounts > 0) {
			List<RegisterInfor> registerList = new ArrayList<RegisterInfor>();
			registerList = registerDAO.getAllLocalRegister();
			for (int i = 0; i < registerList.size(); i++) {
				RegisterInfor register=new RegisterInfor();
				register=registerList.get(i);
				// A record whose photos fail is skipped and the loop moves on to the next one. The
				// first record whose photos succeed ends the call with true, whether or not its
				// data upload worked, so one call sends at most one record.
				if(uploadPhotoData(register.getRegisterIDCard(), register.getRelationStr())==true){
					// The order is the order in which findPhoto returned the photos; a record with
					// one photo sends null for the second path, and one with none sends null for
					// both.
					register.setRegisterPictureP(path[0]);
					register.setRegisterPictureN(path[1]);
					if (uploadRegisterData(register)) {
						registerDAO.deleteRegisterInfo(register.getRegisterIDCard());
						// The photo rows go with the record; a failed upload keeps both for a retry.
						picDAO.deletePhoto(register.getRelationStr());
						System.out.println("上传数据成功");
					}else {
						System.out.println("上传数据失败");
					}
					return true;
				}
			}
		}else {
			System.out.println("没有要上传的数据");
		}
		return false;
	}
	
	
	/**
	 * 上传照片数据，上传照片返回值为 {filepath,picType}，使用path和type来接收
	 * 
	 * @param IDcard
	 * @param relation
	 * @return true:照片上传成功或没有照片；false:照片上传失败
	 */
	public boolean uploadPhotoData(String IDcard,String relation) {
		boolean flag=false;
		// Fresh arrays for each record, so paths from an earlier record are never sent with this
		// one.
		path = new String[2];
		type = new String[2];
		ArrayList<PicturePathVO> photoList = new ArrayList<PicturePathVO>();
		photoList = picDAO.findPhoto(relation);
		if (photoList.size() > 0) {			
			for(int i=0;i<photoList.size();i++){
				String picturepath = photoList.get(i).getPicPath();
				// Keeps the text after the last '/', e.g. /sdcard/pic/a.jpg gives a.jpg.
				String photoname = picturepath.substring(picturepath.lastIndexOf("/"))
						.replaceAll("/", "");
				System.out.println("picturepath:" + picturepath);
				System.out.println("photoname:" + photoname);
				
				String pictureType = photoList.get(i).getPictureType();
				String result = uploadFile(photoname, picturepath, pictureType);
				
				// uploadFile 出错时返回空字符串，空响应时返回null
				if (result == null || result.equals("false") || result.equals("")) {
					// One failed photo fails the record: the remaining photos are not sent.
					flag=false;
					System.out.println("照片上传失败！");
					break;
				}else {
					flag=true;
					// The reply is split on the comma after removing the braces, e.g. {a.jpg,b}
					// gives path a.jpg and type b; a reply without a comma makes strArr[1] throw
					// out of this method.
					String[] strArr = result.replace("{", "").replace("}", "")
							.split(",");
					path[i]=strArr[0];
					type[i]=strArr[1];

					System.out.println("照片上传成功！");
				}
			}
		}else {
			flag=true;
			System.out.println("没有文件上传");
		}
		return flag;
	}
	
	
	/**
	 * 上传照片，带返回值
	 * @param photoname
	 * @param srcPath
	 * @param pictureType
	 * @return 返回 照片名称 和 照片类型
	 */
	private String uploadFile(String photoname, String srcPath, String pictureType) {
		// Stays "" on any exception. If the server sends an empty body, readLine returns null.
		String result = "";
		String uploadUrl = MyConstant.uploadRegisterPictureUrl;
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			// The same boundary appears in the Content-Type header; each part opens with -- plus
			// the boundary, and the body closes with -- boundary --.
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
			dos.writeBytes(twoHyphens + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\""
					+ " picName " + "\"" + "\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(URLEncoder.encode(photoname, "UTF-8") + "\r\n");
			dos.writeBytes(twoHyphens + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\""
					+ " picType  " + "\"" + "\r\n");
			dos.writeBytes("\r\n");
			dos.writeBytes(URLEncoder.encode(pictureType, "UTF-8") + "\r\n");
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ srcPath.substring((srcPath.lastIndexOf("/") + 1))
					+ "\""+end);
			dos.writeBytes(end);
			// File bytes are streamed in 8 KB chunks directly after the file part's headers and
			// blank line, then CRLF and the closing boundary follow.
			FileInputStream fis = new FileInputStream(srcPath);
			byte[] buffer = new byte[8192]; // 8k
			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			// getInputStream completes the request and waits for the reply, and only the first
			// line is kept; an error status throws into the catch, so the result stays "".
			InputStream is = httpURLConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			result = br.readLine();
			dos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 注册时数据上传
	 * @param register
	 * @return 服务器响应成功返回true； 否则返回 false
	 */
	public boolean uploadRegisterData(RegisterInfor register) {
		// Only a "success" reply counts as success; any other reply, a non-200 status or an
		// exception returns false, and the record is kept for retry.
		boolean result = true;
		String urlStr = MyConstant.uploadRegisterDataUrl;
		HttpPost request = new HttpPost(urlStr);
		request.addHeader("charset", HTTP.UTF_8);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("SFZHM", register.getRegisterIDCard()));
		params.add(new BasicNameValuePair("SJHM", register.getRegisterTel()));
		// These are the paths the server returned in uploadPhotoData, not local file paths.
		params.add(new BasicNameValuePair("ZJZMLJ", register.getRegisterPictureP()));
		params.add(new BasicNameValuePair("ZJFMLJ", register.getRegisterPictureN()));
		params.add(new BasicNameValuePair("MM", register.getRegisterPassword()));
		params.add(new BasicNameValuePair("captchaNum", register.getCode()));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpClient client = getHttpClient();
			HttpResponse response = client.execute(request);
			// Handler codes: 0 for success, 1 for failed, 2 for an empty body; any other body
			// sends no message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseMsg = EntityUtils.toString(response.getEntity());
				//此处处理返回数据
				Message msg = handler.obtainMessage();
				if(!responseMsg.equals("") && responseMsg != null){
					//返回数据不为空则解析
					if (responseMsg.equals("success")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else if(responseMsg.equals("failed")){
						msg.what = 1;
						handler.sendMessage(msg);
						result = false;
					}else{
						result = false;
					}
					
				}else {
					msg.what = 2;
					handler.sendMessage(msg);
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result=false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The connection timeout limits connecting, and the socket timeout limits each wait for data,
	 * both in milliseconds.
	 */
	private static final int REQUEST_TIMEOUT = 5 * 1000;  // 设置请求超时5秒钟  
    private static final int SO_TIMEOUT = 2 * 5 * 1000;   //设置等待数据超时时间10秒钟  
	
	/**
     *  获得超时的HttpClient
     */  
    public HttpClient getHttpClient() { 
        BasicHttpParams httpParams = new BasicHttpParams();  
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        // A new client is built on every call, so no connection is shared between uploads.
        return new DefaultHttpClient(httpParams);
    }  
	
	/**
	 * new Handler() binds to the looper of the thread that constructs this object, so construction
	 * needs a looper thread; the toasts use mContext, which stays null until UploadRegisterDate
	 * has run.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//上传成功
				Toast.makeText(UploadRegisterInfoUtil.this.mContext, "数据上传成功！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				//上传失败
				Toast.makeText(UploadRegisterInfoUtil.this.mContext, "数据上传失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				//网络错误
				Toast.makeText(UploadRegisterInfoUtil.this.mContext, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

}
