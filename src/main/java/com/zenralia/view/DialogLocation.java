/*
 * Non-cancelable prompt with one button, which closes the dialog and goes to the listener.
 */
package com.zenralia.view;

import android.view.View;

import com.zenralia.R;

/**
 * 定位未开启时的提示，按钮交给调用者去打开定位设置
 */
public class DialogLocation extends DialogBase {

	public DialogLocation() {
		this(null);
	}

	public DialogLocation(View.OnClickListener onClick) {
		// cancelable false blocks back and outside touches; cancelId 0 matches no button, so the
		// click is always forwarded.
		super(onClick, R.layout.dialog_location, R.style.dialog_alpha, false, 0,
				R.id.dialog_location_btn);
	}
}
