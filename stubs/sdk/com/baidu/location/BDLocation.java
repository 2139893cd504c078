// Stand-in for the Baidu location SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.location;

/** A location fix: a point and its accuracy radius in metres. */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
