// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/** Stand-in for LeanCloud's PushService (the LeanCloud SDK is not served). */
public class PushService {
	/** Names the screen a push without its own action opens; the app's pushes all carry an action, so none is kept. */
	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}
}
