/*
 * Push-notification settings screen that sets up a title bar with back and done, looks up a text
 * field and the current user, and closes on either title button.
 */
package com.zenralia.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenralia.R;
import com.zenralia.entity.MJUser;

/**
 * 推送通知设置界面
 */
public class ActSettingNofify extends ActBase {

	private MJUser user;

	private String feedback;
	private EditText feedbackEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_setting_notify);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		setTitle(R.drawable.selector_back_black, null, getString(R.string.push_notify), getString(R.string.done));

		feedbackEt = (EditText) findViewById(R.id.act_feedback_et);
		
		user = MJUser.getCurrentUser(MJUser.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		// The done button also just closes the screen, without returning a result.
		case R.id.view_title_right_tv:
			finish();

			break;
		}
	}

}
