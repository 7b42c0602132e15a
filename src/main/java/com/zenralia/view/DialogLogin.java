package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 需要登录时的提示：注册或登录
 */
public class DialogLogin extends DialogFragment implements View.OnClickListener {

	private View.OnClickListener mOnClick;

	public DialogLogin() {
	}

	public DialogLogin(View.OnClickListener onClick) {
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
		View view = inflater.inflate(R.layout.dialog_login, container, false);
		view.findViewById(R.id.dialog_login_reg).setOnClickListener(this);
		view.findViewById(R.id.dialog_login_login).setOnClickListener(this);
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
		// 先关闭，再把点击交给调用者
		dismiss();
		if (mOnClick != null)
			mOnClick.onClick(v);
	}
}
