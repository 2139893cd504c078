/*
 * Shows one fast-news item whose id arrives as the fastNewsID string extra. It requests that item
 * from the server, puts its title and date in fixed text views, and builds the body inside
 * ll_content. ImageAndTextUtil splits the content into a text list and an image-path list. Each
 * text becomes a TextView and each path an ImageView filled by ImageLoader, and the two are
 * interleaved with text first.
 */
package com.norvolix.liuzhoucgt.activity.main.more;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.ImageAndTextUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.imageLoader.ImageLoader;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动平台独立出来的新闻
 */
public class NewsShowActivity extends Activity {
	Button button_back;
	Button userinfo;
	TextView menu;

	private LayoutInflater inflater;
	private LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.news_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		button_back = (Button) this.findViewById(R.id.back);
		userinfo = (Button) this.findViewById(R.id.userinfo);
		button_back.setOnClickListener(titleListener);
		// userinfo shares titleListener, but only the back id is handled, so its taps do nothing.
		userinfo.setOnClickListener(titleListener);

		menu = (TextView) this.findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setText("活动平台");
		ll_content = (LinearLayout) this.findViewById(R.id.ll_content);

		inflater = LayoutInflater.from(this);

		Intent intent = this
				.getIntent();
		String fastNewsID = intent.getStringExtra("fastNewsID");
		System.out.println("fastNewsID" + fastNewsID);

		// On failure this returns a FastNewsVO with no fields set, so the title, date and content
		// used below may be null; a null content is split as an empty text.
		FastNewsVO news = getDataFromService(fastNewsID);
		TextView ZT = (TextView) findViewById(R.id.ZT);
		ZT.setText(news.getTitle());
		TextView SJ = (TextView) findViewById(R.id.SJ);
		SJ.setText(news.getUpdateDate());

		// The result is read with index 0 as text pieces and index 1 as image paths; an empty
		// result adds nothing to ll_content.
		List<List<String>> list = ImageAndTextUtil
				.getImageAndTextRource(news.getContent() == null ? "" : news.getContent());
		if (list.size() > 0) {
			List<String> textList = list.get(0);
			List<String> imageList = list.get(1);
			List<TextView> textViewList = new ArrayList<TextView>();
			List<ImageView> iamgeViewList = new ArrayList<ImageView>();
			// 文字
			for (int i = 0; i < textList.size(); i++) {
				TextView textView = new TextView(this);
				textView.setText(textList.get(i));
				ColorStateList csl = getApplicationContext().getResources()
						.getColorStateList(R.color.white);
				textView.setTextColor(csl);
				textView.setTextSize(18);
				textView.setPadding(5, 5, 5, 0);
				textViewList.add(textView);
			}

			// 图片
			if (imageList.size() > 0) {
				// The same drawable is set as each ImageView's background and handed to
				// DisplayImage with that view.
				int defaultPic = R.drawable.mr;
				ImageLoader loader = new ImageLoader(getApplicationContext(),
						true);
				for (int j = 0; j < imageList.size(); j++) {
					ImageView image = (ImageView) inflater.inflate(
							R.layout.scroll_vew_item, null);
					image.setBackgroundResource(defaultPic);
					iamgeViewList.add(image);
					// Paths are appended to MyConstant.ip and any backslashes become forward
					// slashes, so a path like upload\a.jpg is requested as upload/a.jpg.
					String URL = MyConstant.ip + imageList.get(j);
					if (URL.contains("\\")) {
						URL = URL.replace("\\", "/");
					}
					loader.DisplayImage(URL, image, defaultPic);
				}
			}

			// 添加到LinearLayout中
			for (int i = 0; i < textViewList.size(); i++) {
				ll_content.addView(textViewList.get(i));
				if (iamgeViewList.size() > i) {
					ll_content.addView(iamgeViewList.get(i));
				}
			}
		}
	}

	View.OnClickListener titleListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				NewsShowActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Requests the id from getNewsByIDUrl with function name GGXXCX and fills one FastNewsVO; when
	 * the FastNews array has several entries each overwrites the same VO, so the last one wins.
	 */
	private FastNewsVO getDataFromService(String fastNewsID) {
		FastNewsVO news = new FastNewsVO();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("fastNewsID", fastNewsID);
		mapData.put("functionName", "GGXXCX");
		MyAsyncTask task = new MyAsyncTask(getApplicationContext(),
				MyConstant.getNewsByIDUrl, "", mapData);
		try {
			String result = task.execute("").get();
			if (result != null && result.contains("]")) {
				System.out.println("result +" + result);
				// Trims the reply to its outer JSON object by cutting the first character and
				// everything from the last ']'.
				result = result.substring(1, result.lastIndexOf("]"));
				JSONObject result2 = new JSONObject(result);
				JSONArray jsonList = result2.getJSONArray("FastNews");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObj = new JSONObject(jsonList.get(i)
							.toString());
					news.setFastNewsID(Integer.parseInt(jsonObj
							.getString("fastNewsID")));
					news.setTitle(jsonObj.getString("title"));
					news.setContent(jsonObj.getString("content"));
					news.setUpdateDate(jsonObj.getString("updateDate"));
				}
			}
			return news;
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

}
