/*
 * Shows a toast through ToastTool.zenraliaToast, then reads it back with
 * ShadowToast.getLatestToast to check its text, icon resource and duration.
 */
package com.zenralia.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's own toast: view_toast inflated from src/main/res, its views found by R.java's ids. */
@RunWith(RobolectricTestRunner.class)
public class ToastToolTest {

	/**
	 * The running test's application, so the toast layout is inflated with the app's own
	 * resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheMessageWithTheGivenIcon() {
		ToastTool.zenraliaToast(context, "已复制", R.drawable.emoji_ok);

		Toast toast = ShadowToast.getLatestToast();
		assertEquals("已复制", ((TextView) toast.getView().findViewById(R.id.view_toast_tv)).getText().toString());
		ImageView iv = (ImageView) toast.getView().findViewById(R.id.view_toast_iv);
		// getCreatedFromResId ties the icon to the resource it was loaded from, so the check fails
		// if any other drawable is set.
		assertEquals(R.drawable.emoji_ok, shadowOf(iv.getDrawable()).getCreatedFromResId());
		// The call passes no duration, so the short one is expected.
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
	}
}
