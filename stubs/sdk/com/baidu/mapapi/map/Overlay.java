// Stand-in for the Baidu map SDK, which cannot be had (not rebuilt): only what this project's code calls.
package com.baidu.mapapi.map;

/** Something drawn on the map, made by BaiduMap.addOverlay from its options. */
public abstract class Overlay {
}
