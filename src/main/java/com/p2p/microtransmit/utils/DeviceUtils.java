/*
 * Static getters for device facts: the model, brand and Android release from Build, the Wi-Fi MAC
 * address, and the fixed OS type code.
 */
package com.p2p.microtransmit.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {
	/**
	 * 发给传输引擎的系统类型：1 为 Android（iOS 设备以其他值出现）
	 */
	public static final int OS_TYPE_ANDROID = 1;

	public static String getLocalHostName() {
		return Build.MODEL;
	}

	public static String getMacAddress(Context context) {
		// The Wi-Fi service is fetched from the application context.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// Gives null when the Wi-Fi service or its connection info is unavailable, so callers must
		// handle a null MAC.
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public static String getPhoneBrandName() {
		return Build.BRAND;
	}

	public static int getOsType() {
		return OS_TYPE_ANDROID;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
