// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

/** The options an overlay is made from. */
public abstract class OverlayOptions {
	abstract Overlay getOverlay();
}
