package com.p2p.microtransmit.utils;

public class StringUtils {

	/**
	 * null、空白字符串或文本 "null"（toJsonString 对 null 字段写出的内容）都视为空
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
