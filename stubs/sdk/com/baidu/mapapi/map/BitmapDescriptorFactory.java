// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

/** Makes BitmapDescriptors; needs no Context, as callers use it in static initialisers. */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
