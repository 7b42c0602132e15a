/*
 * Confirmation before posting: yes closes and goes to the listener, no only closes, and back or an
 * outside touch also closes with no callback.
 */
package com.zenralia.view;

import android.view.View;

import com.zenralia.R;

/**
 * 发布照片前的提示
 */
public class DialogPost extends DialogBase {

	public DialogPost() {
		this(null);
	}

	public DialogPost(View.OnClickListener onClick) {
		super(onClick, R.layout.dialog_post, R.style.dialog_sacle, true,
				R.id.dialog_post_no, R.id.dialog_post_yes, R.id.dialog_post_no);
	}
}
