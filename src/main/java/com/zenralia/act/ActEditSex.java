/*
 * Lets the current user choose male or female and saves a changed value when the done button is
 * tapped. The radio listener tracks the selection in sex, starting from the stored value. The done
 * handler compares that value with user.getSex(); only if they differ does it set the new value,
 * send it through ProtocolManager.setProfile and return RESULT_OK with a "sex" extra. Back, or an
 * unchanged value, finishes without a result.
 */
package com.zenralia.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

/**
 * 编辑性别界面
 */
public class ActEditSex extends ActBase {

	private RadioGroup sexRg;
	private RadioButton maleRb, femaleRb;
	private MJUser user;
	private int sex;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit_sex);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.title_change_sex),
				getString(R.string.done));
		sexRg = (RadioGroup) findViewById(R.id.act_edit_sex_rg);
		maleRb = (RadioButton) findViewById(R.id.act_edit_sex_male);
		femaleRb = (RadioButton) findViewById(R.id.act_edit_sex_female);

		user = MJUser.getCurrentUser(MJUser.class);
		sex = user.getSex();
		if (user.getSex() == MJUser.MALE) {
			maleRb.setChecked(true);
		}else
			femaleRb.setChecked(true);
		sexRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The male button gives 0 and the other button gives 1.
				if (checkedId == R.id.act_edit_sex_male) {
					sex = 0;
				}else {
					sex=1;
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			if (user != null) {
				if (user.getSex() == sex) {
				} else {
					user.setSex(sex);
					// The save callback ignores its outcome, and the result is set and the screen
					// finishes without waiting for the save to complete.
					ProtocolManager.setProfile(user,
							new SaveCallback() {

								@Override
								public void done(AVException e) {
								}
							});
					setResult(RESULT_OK, new Intent().putExtra("sex", sex));
				}
			}finish();
			break;
		default:
			break;
		}
	}
}
