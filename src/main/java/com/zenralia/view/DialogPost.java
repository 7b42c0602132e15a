package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 发布照片前的提示
 */
public class DialogPost extends DialogFragment implements View.OnClickListener {

	private View.OnClickListener mOnClick;

	public DialogPost() {
	}

	public DialogPost(View.OnClickListener onClick) {
		this.mOnClick = onClick;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(true);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_sacle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_post, container, false);
		view.findViewById(R.id.dialog_post_yes).setOnClickListener(this);
		view.findViewById(R.id.dialog_post_no).setOnClickListener(this);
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
		if (v.getId() != R.id.dialog_post_no && mOnClick != null)
			mOnClick.onClick(v);
	}
}
