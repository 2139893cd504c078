/*
 * Converts between two-digit code strings and Chinese display names for plate types, vehicle
 * categories and inspection categories, and between exam names and exam type codes. The three
 * HashMaps are filled once in the static block and only read afterwards. Each lookup walks all
 * entries, keeps the last match, and falls back to a fixed default when nothing matches. The exam
 * conversions use string switches instead of maps.
 */
package com.norvolix.liuzhoucgt.util;

import java.util.HashMap;
import java.util.Map;

public class TypeUtil {

	private static Map<String, String> typeMap = new HashMap<>();
	private static Map<String, String> CarTypeMap = new HashMap<>();
	private static Map<String, String> checkTypeMap = new HashMap<>();

	static {
		typeMap.put("01", "大型汽车");
		typeMap.put("02", "小型汽车");
		typeMap.put("03", "使馆汽车");
		typeMap.put("04", "领馆汽车");
		typeMap.put("05", "境外汽车");
		typeMap.put("06", "外籍汽车");
		typeMap.put("07", "普通摩托车");
		typeMap.put("08", "轻便摩托车");
		typeMap.put("09", "使馆摩托车");
		typeMap.put("10", "领馆摩托车");
		typeMap.put("11", "境外摩托车");
		typeMap.put("12", "外籍摩托车");
		typeMap.put("13", "低速车");
		typeMap.put("14", "拖拉机");
		typeMap.put("15", "挂车");
		typeMap.put("16", "教练汽车");
		typeMap.put("17", "教练摩托车");
		typeMap.put("18", "试验汽车");
		typeMap.put("19", "试验摩托车");
		typeMap.put("20", "临时入境汽车");
		typeMap.put("21", "临时入境摩托车");
		typeMap.put("22", "临时行驶车");
		typeMap.put("23", "警用汽车");
		typeMap.put("24", "警用摩托");
		typeMap.put("25", "原农机号牌");
		typeMap.put("26", "香港入境汽车");
		typeMap.put("27", "澳门入境汽车");

		CarTypeMap.put("01", "大型车");
		CarTypeMap.put("02", "小型车");
		CarTypeMap.put("03", "两轮摩托车");
		CarTypeMap.put("04", "两轮电动车");
		CarTypeMap.put("05", "三轮摩托车");
		CarTypeMap.put("06", "农用车");
		CarTypeMap.put("07", "其他车辆");

		checkTypeMap.put("01", "载客汽车(非运营小型、微型)");
		checkTypeMap.put("02", "载客汽车(其他类)");
		checkTypeMap.put("03", "载货汽车(三轮车除外)、专项作业车");
		checkTypeMap.put("04", "挂车");
		checkTypeMap.put("05", "三轮车");
		checkTypeMap.put("06", "摩托车");
	}

	/**
	 * Compares every key with equals instead of calling get, so a null or unknown ID yields 未知类型
	 * rather than null; for example, 02 returns 小型汽车.
	 */
	public static String getTypeNameByID(String ID) {
		String name = "未知类型";
		for (Map.Entry<String, String> entry : typeMap.entrySet()) {
			if (entry.getKey().equals(ID)) {
				name = entry.getValue();
			}
		}
		return name;
	}

	public static String getTypeIDByName(String name) {
		// 00 is not a key in any of the maps, so it marks a name with no match, including a null
		// name.
		String ID = "00";
		for (Map.Entry<String, String> entry : typeMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				ID = entry.getKey();
			}
		}
		return ID;
	}

	public static String getCheckTypeNameByID(String ID) {
		String name = "未知类型";
		for (Map.Entry<String, String> entry : checkTypeMap.entrySet()) {
			if (entry.getKey().equals(ID)) {
				name = entry.getValue();
			}
		}
		return name;
	}

	public static String getCheckTypeIDByName(String name) {
		String ID = "00";
		for (Map.Entry<String, String> entry : checkTypeMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				ID = entry.getKey();
			}
		}
		return ID;
	}

	public static String getCarTypeNameByID(String ID) {
		// The fallback here is 其他类型, not the 未知类型 used by the other name lookups.
		String name = "其他类型";
		for (Map.Entry<String, String> entry : CarTypeMap.entrySet()) {
			if (entry.getKey().equals(ID)) {
				name = entry.getValue();
			}
		}
		return name;
	}

	/**
	 * 获取考试类型
	 * @param str 考试名称
	 * @return 考试类型代码，未知时为空串
	 */
	public static String getExamTypeCodeByStr(String str){
		String result="";
		// A null str throws NullPointerException from the switch, and any unlisted name such as
		// 科目五 leaves result empty; 科目二, 科目三, 科目四 and 恢复驾驶资格考试 all yield 5.
		switch (str){
			case "科目一":
				result="1";
				break;
			case "科目二":
			case "科目三":
				result="5";
				break;
			case "科目四":
				result="5";
				break;
			case "恢复驾驶资格考试":
				result="5";
				break;
		}
		return result;
	}

	/**
	 * 考试类型
	 * @param code 考试类型代码
	 * @return 考试名称，未知时为空串
	 */
	public static String getExamTypeStrByCode(String code){
		String result="";
		// Only 1 maps back to its own name, and null throws from the switch; 2 through 5 all
		// return 恢复驾驶资格考试, so 科目三 converted to 5 and back gives 恢复驾驶资格考试.
		switch (code){
			case "1":
				result="科目一";
				break;
			case "2":
			case "3":
			case "4":
			case "5":
				result="恢复驾驶资格考试";
				break;
		}
		return result;
	}

}
