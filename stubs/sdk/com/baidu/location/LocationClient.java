// Stand-in for the Baidu location SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * On start() hands each registered listener one fix at the point set by the system properties
 * "stub.location.lat" and "stub.location.lng" (default: a point in Liuzhou); started until stop().
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Calls the listeners once, synchronously, ignoring the option; the real SDK reports fixes
	 * asynchronously.
	 */
	public void start() {
		started = true;
		double lat = Double.parseDouble(System.getProperty("stub.location.lat", "24.3264"));
		double lng = Double.parseDouble(System.getProperty("stub.location.lng", "109.4281"));
		BDLocation location = new BDLocation(lat, lng, 0f);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
