/*
 * Logout confirmation: the sure button closes the dialog and goes to the listener, while the
 * cancel button only closes it.
 */
package com.zenralia.view;

import android.view.View;

import com.zenralia.R;

/**
 * 退出登录确认
 */
public class DialogLogout extends DialogBase {

	public DialogLogout() {
		this(null);
	}

	public DialogLogout(View.OnClickListener onClick) {
		super(onClick, R.layout.dialog_logout, R.style.dialog_translate, true,
				R.id.dialog_logout_cancel, R.id.dialog_logout_sure, R.id.dialog_logout_cancel);
	}
}
