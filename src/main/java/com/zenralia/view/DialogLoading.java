/*
 * Wraps a small fixed-size loading dialog: the constructor reads its width and height once,
 * loading builds and shows a new dialog on each call, and dismiss closes it. Only the latest
 * dialog is held, so dismiss closes only the one from the most recent loading call.
 */
package com.zenralia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenralia.R;

public class DialogLoading {
	private View layout;
	private Dialog mLoading;
	private Context mContext;
	private ImageView iv;
	private int width, height;

	public DialogLoading(Context context) {
		mContext = context;
		width = context.getResources().getDimensionPixelSize(
				R.dimen.padding128);
		height = context.getResources()
				.getDimensionPixelSize(R.dimen.padding64);
	}

	public void loading(boolean canceledOnTouchOutside) {
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading,
				null);
		mLoading = new Dialog(mContext, R.style.loading_dialog);
		mLoading.setCanceledOnTouchOutside(canceledOnTouchOutside);
		mLoading.setContentView(layout);
		initView(layout);

		// Size and background are applied to the window after setContentView; width and height are
		// pixels from the dimension resources.
		Window dialogWindow = mLoading.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = width;
		lp.height = height;
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawableResource(R.drawable.shape_coner_black);

		mLoading.show();
	}

	public void dismiss() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
			// Cleared so a second dismiss does nothing until loading runs again.
			mLoading = null;
		}
	}

	private void initView(View view) {
		iv = (ImageView) view.findViewById(R.id.loading_dialog_retry);
		// The retry image is hidden so only the loading content shows.
		iv.setVisibility(View.GONE);
	}
}
