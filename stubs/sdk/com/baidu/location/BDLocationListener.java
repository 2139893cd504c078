// Stand-in for the Baidu location SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
