// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A text overlay: a label at a point. */
public class Text extends Overlay {
	private final String text;
	private final LatLng position;

	Text(String text, LatLng position) {
		this.text = text;
		this.position = position;
	}
}
