// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Options of a marker overlay. */
public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay getOverlay() {
		return new Marker(position, icon, zIndex);
	}
}
