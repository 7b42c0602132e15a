/*
 * Base for the button dialogs in this package. Subclasses pass a layout, a style, a cancelable
 * flag, a cancel button id and the ids to wire. Each wired click first closes the dialog, then
 * goes to the listener unless it came from the cancel button.
 */
package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralia.R;

/**
 * 按钮对话框的基类：点击按钮先关闭，再把点击交给调用者；取消键（cancelId，0 为没有）只关闭
 */
public class DialogBase extends DialogFragment implements View.OnClickListener {

	private View.OnClickListener mOnClick;
	private int layout, style, cancelId;
	private int[] buttons;
	private boolean cancelable;

	/**
	 * buttons are the ids to wire, so cancelId must also be among them to receive clicks; 0 means
	 * no cancel button.
	 */
	protected DialogBase(View.OnClickListener onClick, int layout, int style,
			boolean cancelable, int cancelId, int... buttons) {
		this.mOnClick = onClick;
		this.layout = layout;
		this.style = style;
		this.cancelable = cancelable;
		this.cancelId = cancelId;
		this.buttons = buttons;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(cancelable);
		// STYLE_NO_TITLE removes the title area, and style supplies the theme.
		this.setStyle(DialogFragment.STYLE_NO_TITLE, style);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		for (int id : buttons)
			view.findViewById(id).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the dialog exists, so the transparent window lets the layout's own background
		// show.
		getDialog().getWindow()
				.setBackgroundDrawableResource(R.drawable.transparent);
	}

	@Override
	public void onClick(View v) {
		// Dismiss comes first, so the dialog is gone before the listener runs, even if the
		// listener opens another dialog.
		dismiss();
		// With a null listener, a click only closes the dialog.
		if (v.getId() != cancelId && mOnClick != null)
			mOnClick.onClick(v);
	}
}
