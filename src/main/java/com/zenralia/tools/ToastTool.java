/*
 * Shows short centered toasts in two styles: the platform default toast restyled with a rounded
 * black background, and a toast built from a custom layout with an optional icon. Both do nothing
 * when the context is null.
 */
package com.zenralia.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralia.R;

public class ToastTool {

	// 普通Toast
	public static void normalToast(Context context, String msg) {
		if (context != null) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Casts the default toast view to LinearLayout so it can be re-centered and given the
			// black background; this relies on that view being a LinearLayout.
			LinearLayout layout = (LinearLayout) toast.getView();
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundResource(R.drawable.shape_coner_black);
			toast.show();
		}
	}

	public static void zenraliaToast(Context context, String msg, int icon) {
		if (context != null) {
			View toastRoot = LayoutInflater.from(context).inflate(
					R.layout.view_toast, null);
			// An icon of 0 or less leaves the image view as inflated.
			if (icon > 0) {
				ImageView iv = (ImageView) toastRoot
						.findViewById(R.id.view_toast_iv);
				iv.setImageResource(icon);
			}
			TextView tv = (TextView) toastRoot.findViewById(R.id.view_toast_tv);
			tv.setText(msg);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setView(toastRoot);
			toast.show();
		}
	}
}
