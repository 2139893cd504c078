// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/** The map of a MapView: keeps its overlays, status, location data and marker click listener. */
public class BaiduMap {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float zoom;
	private LatLng center;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfigeration myLocationConfigeration;
	private OnMarkerClickListener onMarkerClickListener;

	/** Called when a marker on the map is clicked. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			center = update.target;
		}
	}

	/** There is no animation here: the status is set at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfigeration configeration) {
		myLocationConfigeration = configeration;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	/** No info window is ever shown by this stand-in, so there is nothing to hide. */
	public void hideInfoWindow() {
	}
}
