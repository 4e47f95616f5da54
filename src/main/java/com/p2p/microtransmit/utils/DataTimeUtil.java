/*
 * Formats dates as text in the device's default locale.
 */
package com.p2p.microtransmit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class DataTimeUtil {

	/**
	 * 日期转成 "yyyy-MM-dd HH:mm:ss" 文本，例如 2026-12-16 09:05:00
	 */
	public static String parseSSToDateTime(Date date) {
		// A new formatter on every call, because a shared SimpleDateFormat is not safe across
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
	}
}
