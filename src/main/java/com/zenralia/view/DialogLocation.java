package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 定位未开启时的提示，按钮交给调用者去打开定位设置
 */
public class DialogLocation extends DialogFragment implements View.OnClickListener {

	private View.OnClickListener mOnClick;

	public DialogLocation() {
	}

	public DialogLocation(View.OnClickListener onClick) {
		this.mOnClick = onClick;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(false);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_alpha);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_location, container, false);
		view.findViewById(R.id.dialog_location_btn).setOnClickListener(this);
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
