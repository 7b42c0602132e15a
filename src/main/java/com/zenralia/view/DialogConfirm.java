/*
 * Shows a non-cancelable confirm dialog with a title, a message and two buttons through the static
 * show method. show stores the texts and listeners in static fields before creating the dialog,
 * and onCreate reads them when it builds the view, so each call replaces the values behind the one
 * tracked dialog.
 */
package com.zenralia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenralia.R;

public class DialogConfirm extends Dialog {

	/**
	 * Most recent dialog created by show; dismiss acts only on this one.
	 */
	private static DialogConfirm dialog;
	private Context context;
	private TextView titleTV;
	private static String titleStr;
	private TextView contentTV;
	private static String contentStr;
	private Button ok, cancel;
	private static View.OnClickListener onOK, onCancel;

	private DialogConfirm(Context context) { // context传递该对话框所属的activity
		super(context, R.style.dialog_translate);

	}

	public static void show(Context act, String title, String content,
			View.OnClickListener ok, View.OnClickListener cancel) {
		titleStr = title;
		contentStr = content;
		onOK = ok;
		onCancel = cancel;
		dialog = new DialogConfirm(act);
		// The back key does not close it; closing is left to the button listeners or dismiss.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismiss(Context act) {
		// Does nothing when no dialog has been shown or it is already closed.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_confirm);
		initView();
	}

	private void initView() {
		titleTV = (TextView) findViewById(R.id.confirm_dialog_title);
		contentTV = (TextView) findViewById(android.R.id.message);
		ok = (Button) findViewById(android.R.id.button1);
		cancel = (Button) findViewById(android.R.id.button2);
		titleTV.setText(titleStr);
		contentTV.setText(contentStr);
		// Listeners are attached as given, so a button closes the dialog only if its listener does
		// so.
		cancel.setOnClickListener(onCancel);
		ok.setOnClickListener(onOK);
	}
}
