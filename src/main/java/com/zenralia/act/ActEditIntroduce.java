/*
 * Edits the current user's profile text, stored in the mind field. The text box starts with the
 * stored value, or with a fixed placeholder when nobody is logged in. The done button saves
 * through ProtocolManager.setProfile before finishing.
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

public class ActEditIntroduce extends ActBase {

	private EditText introduceEt;
	private MJUser user;
	private String introduce, oldIntroduce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit_introduce);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.title_introduce),
				getString(R.string.done));
		introduceEt = (EditText) findViewById(R.id.act_edit_introduce_et);
		user = MJUser.getCurrentUser(MJUser.class);
		oldIntroduce = user == null ? "个人简介" : user.getMind();
		introduceEt.setText(oldIntroduce);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			introduce = introduceEt.getText().toString();
			// Empty or unchanged text is not saved and no result is set, so the caller gets the
			// default cancelled result; the screen still closes.
			if (user != null && !TextUtils.isEmpty(introduce)
					&& !TextUtils.equals(oldIntroduce, introduce)) {
				user.setMind(introduce);
				ProtocolManager.setProfile(user, new SaveCallback() {

					@Override
					public void done(AVException arg0) {
						// Runs after the save returns and refreshes the cached current user
						// regardless of arg0.
						MJUser.changeCurrentUser(user, true);
					}
				});
				setResult(RESULT_OK, new Intent().putExtra("introduce",
						introduce));
			}
			finish();
			break;
		}
	}
}
