/*
 * Edits the current user's birth date. Tapping the date text opens a date picker limited to 1935
 * through 2011, and the chosen date is kept in birth. The title's done button saves it through
 * ProtocolManager.setProfile and returns it to the caller as the "birth" extra.
 */
package com.zenralia.act;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.DateTool;

import java.util.Calendar;
import java.util.Date;

public class ActEditBirth extends ActBase {

	private TextView birthTv;
	private MJUser user;
	private Date birth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit_birth);
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.title_change_birth),
				getString(R.string.done));
		birthTv = (TextView) findViewById(R.id.act_edit_birth_tv);
		birthTv.setOnClickListener(this);

		user = MJUser.getCurrentUser(MJUser.class);
		birth = user == null ? null : user.getBirth();
		birthTv.setText(DateTool.formatBirth(birth));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_edit_birth_tv:
			int[] ymd = DateTool.getYMd(birth);
			DatePickerDialog datePickerDialog = new DatePickerDialog(context,
					new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are zero-based like Calendar's, so monthOfYear
							// goes in unchanged; the time-of-day fields keep the current time from
							// getInstance.
							Calendar calendar = Calendar.getInstance();
							calendar.set(year, monthOfYear, dayOfMonth);
							birth = calendar.getTime();
							birthTv.setText(DateTool.formatBirth(birth));
						}
					}, ymd[0], ymd[1], ymd[2]);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			datePicker.setMinDate(DateTool.toDate("1935-01-01 00:00:00")
					.getTime());
			datePicker.setMaxDate(DateTool.toDate("2011-12-31 23:59:59")
					.getTime());
			datePickerDialog.show();
			break;
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			// Saves only when the picked date differs from the stored one, comparing in a
			// null-safe way: a stored null with a picked date saves, and equal dates skip the
			// save. The result is set before the save completes, and the callback refreshes the
			// cached current user whatever arg0 holds.
			if (user != null && (user.getBirth() == null ? birth != null
					: !user.getBirth().equals(birth))) {
				user.setBirth(birth);
				ProtocolManager.setProfile(user, new SaveCallback() {

					@Override
					public void done(AVException arg0) {
						MJUser.changeCurrentUser(user, true);
					}
				});
				setResult(RESULT_OK, new Intent().putExtra("birth", birth));
			}
			finish();
			break;
		}
	}
}
