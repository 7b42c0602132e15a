/*
 * Login prompt whose register and login buttons both close it and go to the listener; back or an
 * outside touch closes it with no callback.
 */
package com.zenralia.view;

import android.view.View;

import com.zenralia.R;

/**
 * 需要登录时的提示：注册或登录
 */
public class DialogLogin extends DialogBase {

	public DialogLogin() {
		this(null);
	}

	public DialogLogin(View.OnClickListener onClick) {
		super(onClick, R.layout.dialog_login, R.style.dialog_sacle, true, 0,
				R.id.dialog_login_reg, R.id.dialog_login_login);
	}
}
