package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 评论操作：复制（COPY 时只能复制），删除
 */
public class DialogComment extends DialogFragment implements View.OnClickListener {
	public static final int COPY = 1;
	private int type;

	private View.OnClickListener mOnClick;

	public DialogComment() {
	}

	public DialogComment(View.OnClickListener onClick, int type) {
		this.mOnClick = onClick;
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(true);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_translate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_comment, container, false);
		if (type == COPY) {
			view.findViewById(R.id.dialog_comment_delete).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_comment_line).setVisibility(View.GONE);
		}
		view.findViewById(R.id.dialog_comment_copy).setOnClickListener(this);
		view.findViewById(R.id.dialog_comment_delete).setOnClickListener(this);
		view.findViewById(R.id.dialog_comment_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow()
				.setBackgroundDrawableResource(R.drawable.transparent);
	}

	@Override
	public void onClick(View v) {
		// 先关闭，再把点击交给调用者；取消只关闭
		dismiss();
		if (v.getId() != R.id.dialog_comment_cancel && mOnClick != null)
			mOnClick.onClick(v);
	}
}
