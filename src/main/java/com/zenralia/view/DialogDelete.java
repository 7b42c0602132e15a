/*
 * Delete confirmation: the delete button goes to the listener and cancel only closes. A custom
 * title replaces the layout's text.
 */
package com.zenralia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralia.R;

/**
 * 删除确认，title 为空时用默认文字
 */
public class DialogDelete extends DialogBase {
	private String title;

	public DialogDelete() {
		this(null, null);
	}

	public DialogDelete(View.OnClickListener onClick, String title) {
		super(onClick, R.layout.dialog_delete, R.style.dialog_translate, true,
				R.id.dialog_delete_cancel, R.id.dialog_delete_delete, R.id.dialog_delete_cancel);
		this.title = title;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only null keeps the layout's title; an empty string is set as is and shows blank.
		if (title != null)
			((TextView) view.findViewById(R.id.dialog_delete_title)).setText(title);
	}
}
