package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's PushAgent, which no package registry serves. It keeps only what the
 * app calls: enable() gives this install a registration id (read back through UmengRegistrar), and
 * addAlias keeps the alias and its type in the stand-in's own preferences. No push server is reached.
 */
public class PushAgent {
	static final String PREFS_NAME = "push_agent_stub";
	static final String KEY_REGISTRATION_ID = "registration_id";

	private final SharedPreferences mPrefs;

	private PushAgent(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		if (!mPrefs.contains(KEY_REGISTRATION_ID)) {
			mPrefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString()).commit();
		}
	}

	public boolean addAlias(String alias, String type) throws Exception {
		if (alias == null || type == null) {
			throw new IllegalArgumentException("alias and type must not be null");
		}
		return mPrefs.edit().putString("alias_" + type, alias).commit();
	}
}
