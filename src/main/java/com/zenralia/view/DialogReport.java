/*
 * Builds the report-reason dialog on DialogBase with the dialog_report layout, the
 * dialog_translate style, and the cancel and three reason view ids; the listener may be null.
 */
package com.zenralia.view;

import android.view.View;

import com.zenralia.R;

/**
 * 举报原因选择
 */
public class DialogReport extends DialogBase {

	public DialogReport() {
		this(null);
	}

	public DialogReport(View.OnClickListener onClick) {
		super(onClick, R.layout.dialog_report, R.style.dialog_translate, true,
				R.id.dialog_report_cancel, R.id.dialog_report_ad, R.id.dialog_report_obscenity,
				R.id.dialog_report_notoneself, R.id.dialog_report_cancel);
	}
}
