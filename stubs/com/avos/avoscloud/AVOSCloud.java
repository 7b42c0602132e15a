// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.content.Context;

/** Stand-in for LeanCloud's AVOSCloud (the LeanCloud SDK is not served): starts the in-process service and sends SMS codes. */
public class AVOSCloud {

	/** Starts an empty in-process store (the app calls this once per process) with no current user. */
	public static void initialize(Context context, String appId, String appKey) {
		Store.reset(context.getApplicationContext());
	}

	/** With it on, each cloud-function call is logged under the tag "AVOSCloud". */
	public static void setDebugLogEnabled(boolean enabled) {
		Store.debug = enabled;
	}

	/** Sends a random code to the phone: this stand-in writes it to the log, "SMS code for &lt;phone&gt;: &lt;code&gt;". */
	public static void requestSMSCodeInBackground(String phone, String name, String op,
			RequestMobileCodeCallback callback) {
		AVException e;
		synchronized (Store.class) {
			e = phone == null || !phone.matches("1\\d{10}") ? new AVException(127, "Invalid mobile phone number") : null;
			if (e == null)
				Store.newSmsCode(phone);
		}
		Store.answer(callback, null, e);
	}

	/** Succeeds once with the code last sent to the phone. */
	public static void verifySMSCodeInBackground(String code, String phone, AVMobilePhoneVerifyCallback callback) {
		AVException e;
		synchronized (Store.class) {
			e = code != null && code.equals(Store.smsCodes.get(phone)) ? null : new AVException(603, "Invalid SMS code");
			if (e == null)
				Store.smsCodes.remove(phone);
		}
		Store.answer(callback, null, e);
	}
}
