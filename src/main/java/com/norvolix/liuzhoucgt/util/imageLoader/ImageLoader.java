/*
 * Shows network images in ImageViews: DisplayImage sets a placeholder, downloads on a pool thread
 * and posts the bitmap back to the main thread. The imageViews map remembers the last address
 * asked for each view, so a late download for an earlier address is dropped, and its weak keys let
 * views be collected. With useCache, downloads go into a static map shared by every loader
 * instance and are shown straight from it next time.
 */
package com.norvolix.liuzhoucgt.util.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载图片后显示到ImageView，下载完成前（或失败时）显示默认图片
 */
public class ImageLoader {

	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further ones wait in the executor's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean useCache;

	/**
	 * @param useCache 是否把下载的图片保存在内存中，同一地址再次显示时不再下载
	 */
	public ImageLoader(Context context, boolean useCache) {
		this.useCache = useCache;
	}

	public void DisplayImage(final String url, final ImageView imageView, int defaultResId) {
		// Recorded before anything else, so an older download still running for this view sees
		// that it is no longer wanted.
		imageViews.put(imageView, url);
		Bitmap bitmap = useCache ? memoryCache.get(url) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(defaultResId);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap downloaded = download(url);
				// A failed download leaves the placeholder showing and caches nothing.
				if (downloaded == null) {
					return;
				}
				if (useCache) {
					memoryCache.put(url, downloaded);
				}
				handler.post(new Runnable() {
					public void run() {
						// the view may have been given another address meanwhile
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(downloaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			// Six-second limits for both connecting and reading; any exception ends in null, and
			// decodeStream also yields null for data it cannot decode.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
