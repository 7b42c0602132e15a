/*
 * Comment action dialog with copy, delete and cancel buttons. Copy and delete go to the listener
 * and cancel only closes; type COPY hides delete.
 */
package com.zenralia.view;

import android.os.Bundle;
import android.view.View;

import com.zenralia.R;

/**
 * 评论操作：复制（COPY 时只能复制），删除
 */
public class DialogComment extends DialogBase {
	public static final int COPY = 1;
	private int type;

	public DialogComment() {
		// Type 0 keeps the delete button, and there is no listener.
		this(null, 0);
	}

	public DialogComment(View.OnClickListener onClick, int type) {
		super(onClick, R.layout.dialog_comment, R.style.dialog_translate, true,
				R.id.dialog_comment_cancel, R.id.dialog_comment_copy, R.id.dialog_comment_delete,
				R.id.dialog_comment_cancel);
		this.type = type;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The divider is hidden with the delete button so no stray line remains.
		if (type == COPY) {
			view.findViewById(R.id.dialog_comment_delete).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_comment_line).setVisibility(View.GONE);
		}
	}
}
