/*
 * Wraps WifiManager for the Wi-Fi radio, the current connection and the hotspot. Radio and
 * connection calls use the public API directly. Hotspot calls are looked up by name and run
 * through invoke, which turns any exception into a log line and null; the boolean callers then
 * read that null as false. closeWifiAp reads the current hotspot configuration first and passes it
 * back along with false.
 */
package com.p2p.microtransmit.wifihot;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.p2p.microtransmit.utils.log.Log;

import java.lang.reflect.Method;

/**
 * Wi-Fi radio and hotspot of the device. The hotspot calls are hidden WifiManager methods, reached
 * through reflection; a failure there is logged and read as "no hotspot".
 */
public class WifiHotAdmin {
	private static final String TAG = "WifiHotAdmin";

	/**
	 * Taken from the application context in the constructor, so it does not keep the caller's
	 * Activity alive.
	 */
	private WifiManager mWifiManager;

	public static WifiHotAdmin newInstance(Context context) {
		return new WifiHotAdmin(context);
	}

	private WifiHotAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean wifiIsOpen() {
		return mWifiManager.isWifiEnabled();
	}

	public boolean openWifi() {
		return mWifiManager.setWifiEnabled(true);
	}

	public boolean closeWifi() {
		return mWifiManager.setWifiEnabled(false);
	}

	public boolean disconnectWifi() {
		return mWifiManager.disconnect();
	}

	public WifiInfo getCurrentConnectedWifiInfo() {
		return mWifiManager.getConnectionInfo();
	}

	/**
	 * 已连上 Wi-Fi：关联了热点(BSSID)、认证完成(COMPLETED)并且拿到了 IP。
	 */
	public boolean isConnectedValidWifi() {
		// getConnectionInfo returns an object even without a network, so each field is checked.
		// The BSSID can be null when the device is not associated, and the IP is 0 until an
		// address is assigned.
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info != null && info.getBSSID() != null
				&& info.getSupplicantState() == SupplicantState.COMPLETED
				&& info.getIpAddress() != 0;
	}

	/**
	 * The IP address as dotted text ("192.168.1.5"), or "" without one. WifiInfo keeps the
	 * first byte in the lowest bits.
	 */
	public String getLocalIpAddress() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		if (ip == 0) {
			return "";
		}
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "."
				+ ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
	}

	public String getLocalMacAddress() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * ****************************************************************************************
	 * -热点
	 * ****************************************************************************
	 * *
	 */
	public boolean isApEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// An empty parameter list selects the no-argument method. A missing method, or any result
		// other than Boolean.TRUE, gives false.
		Object enabled = invoke(wifiManager, "isWifiApEnabled", new Class[0]);
		return Boolean.TRUE.equals(enabled);
	}

	public boolean closeWifiAp() {
		Object ret = invoke(mWifiManager, "setWifiApEnabled", new Class[] {
				WifiConfiguration.class, boolean.class }, getWifiApConfiguration(), false);
		return Boolean.TRUE.equals(ret);
	}

	public WifiConfiguration getWifiApConfiguration() {
		return (WifiConfiguration) invoke(mWifiManager, "getWifiApConfiguration",
				new Class[0]);
	}

	public boolean setWifiApConfiguration(WifiConfiguration config) {
		Object ret = invoke(mWifiManager, "setWifiApConfiguration",
				new Class[] { WifiConfiguration.class }, config);
		return Boolean.TRUE.equals(ret);
	}

	/**
	 * Catches every exception: NoSuchMethodException, IllegalAccessException, SecurityException,
	 * and the InvocationTargetException that wraps whatever the target threw. Each one is logged
	 * with the method name and the method returns null.
	 */
	private Object invoke(WifiManager wifiManager, String name, Class<?>[] types,
			Object... args) {
		try {
			// getMethod finds only public methods and needs exact parameter types. For example,
			// the setter needs the primitive boolean.class, not Boolean.class.
			Method method = wifiManager.getClass().getMethod(name, types);
			return method.invoke(wifiManager, args);
		} catch (Exception e) {
			Log.e(TAG, name + " failed: " + e);
			return null;
		}
	}
}
