/*
 * Holds a static array of thumbnail image URL strings, currently empty.
 */
package com.norvolix.liuzhoucgt.util.adapter;

public class Images {
	public static final String[] imageThumbUrls = new String[] {
	};
}
