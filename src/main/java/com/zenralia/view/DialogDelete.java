package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralia.R;

/**
 * 删除确认，title 为空时用默认文字
 */
public class DialogDelete extends DialogFragment implements View.OnClickListener {
	private String title;

	private View.OnClickListener mOnClick;

	public DialogDelete() {
	}

	public DialogDelete(View.OnClickListener onClick, String title) {
		this.mOnClick = onClick;
		this.title = title;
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
		View view = inflater.inflate(R.layout.dialog_delete, container, false);
		if (title != null)
			((TextView) view.findViewById(R.id.dialog_delete_title)).setText(title);
		view.findViewById(R.id.dialog_delete_delete).setOnClickListener(this);
		view.findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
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
		if (v.getId() != R.id.dialog_delete_cancel && mOnClick != null)
			mOnClick.onClick(v);
	}
}
