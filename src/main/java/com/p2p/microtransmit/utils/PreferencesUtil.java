/*
 * Reads and writes string, int, long and boolean settings by key in one private SharedPreferences
 * file. Each getter returns the given default when the key is absent. Each setter uses apply,
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.p2p.microtransmit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置读写，全部存在同一个 SharedPreferences 文件中
 */
public class PreferencesUtil {
	/**
	 * Changing this name points the app at a new, empty file, and values saved under the old name
	 * are no longer read.
	 */
	private static final String PREFS_NAME = "microtransmit";

	private final SharedPreferences mPrefs;

	public PreferencesUtil(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	/**
	 * Reading a key that was stored with another type makes SharedPreferences throw
	 * ClassCastException instead of returning the default.
	 */
	public int getValue(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public long getValue(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void setValue(String key, String value) {
		mPrefs.edit().putString(key, value).apply();
	}

	public void setValue(String key, int value) {
		mPrefs.edit().putInt(key, value).apply();
	}

	public void setValue(String key, long value) {
		mPrefs.edit().putLong(key, value).apply();
	}

	public void setValue(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).apply();
	}
}
