/*
 * Splits text in the form ${image}$text into two lists, texts first and images second. Text before
 * the first marker is dropped. Input without a marker comes back as the only text, with an empty
 * image list.
 */
package com.norvolix.liuzhoucgt.util;

import java.util.ArrayList;
import java.util.List;

public class ImageAndTextUtil {
	private static String regularExpression1 = "${";
	private static String regularExpression2 = "}$";
	public static List<List<String>> getImageAndTextRource(String gjfs){
		List<List<String>> list = new ArrayList<List<String>>();
		List<String> TextRource = new ArrayList<String>();
		List<String> ImageRource = new ArrayList<String>();
		if(gjfs.contains(regularExpression1)){
		// 按 ${图片}$文字 的格式拆分，分隔符需按正则转义
		String[] arr = gjfs.split("\\$\\{");
		for(int i  =1 ; i<arr.length;i++){
			// The -1 limit keeps an empty trailing text, so ${a}$ gives image "a" and text "". A
			// segment lacking }$ throws ArrayIndexOutOfBoundsException.
			String[] newArr = arr[i].split("\\}\\$", -1);
			TextRource.add(newArr[1]);
			ImageRource.add(newArr[0]);
		}
		list.add(TextRource);
		list.add(ImageRource);
		return  list;
		}else {
			TextRource.add(gjfs);
			list.add(TextRource);
			list.add(ImageRource);
			return  list;
		}
		
		
	}

}
