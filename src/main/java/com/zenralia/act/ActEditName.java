/*
 * Edits the current user's nickname in the same way as the other profile editors. The field starts
 * with the stored nickname, and the done button saves a non-empty, changed value through
 * ProtocolManager.setProfile and returns it as the "name" extra.
 */
package com.zenralia.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

/**
 * 修改用户名
 * 
 */
public class ActEditName extends ActBase {

	private EditText nameEt;
	private MJUser user;

	private String newName;
	private String oldName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit_name);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.title_change_name),
				getString(R.string.done));
		nameEt = (EditText) findViewById(R.id.act_edit_name_et);
		user = MJUser.getCurrentUser(MJUser.class);
		if (user != null) {
			oldName = user.getNickname();
		}
		// Without a user, oldName stays null and the field starts empty; the save check also
		// requires a user.
		nameEt.setText(oldName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			newName = nameEt.getText().toString();
			if (user != null && !TextUtils.isEmpty(newName) && !TextUtils.equals(oldName, newName)) {
				user.setNickname(newName);
				ProtocolManager.setProfile(user, new SaveCallback() {

					@Override
					public void done(AVException arg0) {
						MJUser.changeCurrentUser(user, true);
					}
				});
				// The result is set as soon as the save starts rather than in the callback, so the
				// caller receives the new name whatever the save's outcome.
				setResult(RESULT_OK, new Intent().putExtra("name", newName));
			}
			finish();
			break;
		}
	}
}
