// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Options of a text overlay; the stand-in keeps the styling but draws nothing. */
public class TextOptions extends OverlayOptions {
	private int bgColor;
	private int fontSize;
	private int fontColor;
	private String text;
	private float rotate;
	private LatLng position;

	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions rotate(float rotate) {
		this.rotate = rotate;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	@Override
	Overlay getOverlay() {
		return new Text(text, position);
	}
}
