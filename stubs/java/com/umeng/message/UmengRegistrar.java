package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's UmengRegistrar: the registration id that PushAgent.enable() made for
 * this install, or "" before that.
 */
public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return context.getApplicationContext()
				.getSharedPreferences(PushAgent.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PushAgent.KEY_REGISTRATION_ID, "");
	}
}
