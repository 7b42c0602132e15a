/*
 * Final registration step: collects a nickname, birth date, sex, a free text field and an optional
 * avatar, then signs up through ProtocolManager.register. The phone and password carried from step
 * two are sent with these fields. The avatar comes back from the gallery picker as a file path,
 * which is both shown and kept for upload. On success the screen returns RESULT_OK, which steps
 * two and one pass back. On failure the error is shown and the form stays.
 */
package com.zenralia.act;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SignUpCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.PhotoTool;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 注册 第三步：完善资料
 */
public class ActRegister3 extends ActBase {

	private final static int PICK_AVATAR = 0x0013;
	private String phone, pass;
	private SimpleDraweeView avatarIv;
	private EditText nameET, mindET;
	private TextView birthTv;
	private RadioGroup sexRg;
	private Button doneBtn;
	/**
	 * This stays null until a pick yields a non-empty path. If it is still null at sign-up, no
	 * file is sent.
	 */
	private File avatar;
	/**
	 * This stays null until a date is set in the dialog, and sign-up requires it.
	 */
	private Date birth;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_register3);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.complete_profile), 0);
		phone = getIntent().getStringExtra("phone");
		pass = getIntent().getStringExtra("pass");
		avatarIv = (SimpleDraweeView) findViewById(R.id.act_register3_top);
		nameET = (EditText) findViewById(R.id.act_register3_name);
		birthTv = (TextView) findViewById(R.id.act_register3_birth);
		sexRg = (RadioGroup) findViewById(R.id.act_register3_sex_rg);
		mindET = (EditText) findViewById(R.id.act_register3_mind);
		doneBtn = (Button) findViewById(R.id.act_register3_done);
		avatarIv.setOnClickListener(this);
		birthTv.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_register3_top:
			startActivityForResult(PhotoTool.getPhotoPickIntent(), PICK_AVATAR);
			break;
		case R.id.act_register3_birth:
			// The dialog opens on the chosen date, or on 1994-01-01 if none has been chosen.
			// getYMd's three values are passed to the dialog as year, month and day.
			int[] ymd = DateTool.getYMd(birth == null ? DateTool
					.toDate("1994-01-01 00:00:00") : birth);
			DatePickerDialog datePickerDialog = new DatePickerDialog(context,
					new OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// getInstance starts at the current moment, and set replaces only the
							// year, month and day, so the stored time keeps today's hour and
							// minute. monthOfYear is zero-based in both DatePicker and Calendar,
							// so it is passed through unchanged.
							Calendar calendar = Calendar.getInstance();
							calendar.set(year, monthOfYear, dayOfMonth);
							birth = calendar.getTime();
							birthTv.setText(DateTool.formatBirth(birth));
						}
					}, ymd[0], ymd[1], ymd[2]);
			datePickerDialog.show();
			break;
		case R.id.act_register3_done:
			String name = nameET.getText().toString();
			// Only the name and birth date are required; otherwise the tap does nothing.
			if (!TextUtils.isEmpty(name) && birth != null) {
				// 男 0，女 1
				int sex = sexRg.getCheckedRadioButtonId() == R.id.act_register3_sex_female ? MJUser.FEMALE : MJUser.MALE;
				AVFile file = null;
				// If wrapping the file throws, the trace is printed and sign-up continues with
				// file still null.
				try {
					if (avatar != null)
						file = AVFile.withFile("avatar.jpg", avatar);
				} catch (Exception e) {
					e.printStackTrace();
				}
				loading(false, "Loading");
				ProtocolManager.register(name, phone, pass, sex, mindET.getText()
						.toString(), file, birth, new SignUpCallback() {

					@Override
					public void done(AVException e) {
						dismissLoading();
						// RESULT_OK here is what steps two and one wait for to close in turn.
						if (e == null) {
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							showError(e);
						}
					}
				});
			}
			break;
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing intent leaves any earlier avatar and preview in place.
		if (requestCode == PICK_AVATAR && resultCode == Activity.RESULT_OK
				&& data != null) {
			// PhotoTool turns the returned content URI into a file path. An empty path is ignored.
			String path = PhotoTool.getPath(context, data.getData());
			if (!TextUtils.isEmpty(path)) {
				avatar = new File(path);
				avatarIv.setImageURI(Uri.fromFile(avatar));
			}
		}
	}
}
