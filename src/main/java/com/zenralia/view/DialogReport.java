package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 举报原因选择
 */
public class DialogReport extends DialogFragment implements View.OnClickListener {

	private View.OnClickListener mOnClick;

	public DialogReport() {
	}

	public DialogReport(View.OnClickListener onClick) {
		this.mOnClick = onClick;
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
		View view = inflater.inflate(R.layout.dialog_report, container, false);
		view.findViewById(R.id.dialog_report_ad).setOnClickListener(this);
		view.findViewById(R.id.dialog_report_obscenity).setOnClickListener(this);
		view.findViewById(R.id.dialog_report_notoneself).setOnClickListener(this);
		view.findViewById(R.id.dialog_report_cancel).setOnClickListener(this);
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
		if (v.getId() != R.id.dialog_report_cancel && mOnClick != null)
			mOnClick.onClick(v);
	}
}
