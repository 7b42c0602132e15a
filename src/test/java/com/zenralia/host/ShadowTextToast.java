package com.zenralia.host;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host side (test tree): for an app targeting SDK 22 a phone's Toast.makeText builds the classic
 * text view (a LinearLayout holding the text), which ToastTool styles; Robolectric's ShadowToast
 * builds none. This keeps ShadowToast's bookkeeping and adds that view. Registered in
 * robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}
}
