package com.norvolix.liuzhoucgt.util;

/**
 * The earlier name of TypeUtil's plate-type lookup (the updateInformation screens call it by this
 * name): one lookup, so it hands on to TypeUtil.
 */
public class VehicleTypeUtil {

	/** 号牌种类名称 -> 代码 ("01".."27"), "00" when the name is unknown. */
	public static String getTypeIDByName(String name) {
		// Delegates so both names always return the same code for a name.
		return TypeUtil.getTypeIDByName(name);
	}
}
