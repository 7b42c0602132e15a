/*
 * Sends the text the current user types as a feedback record when the done button is tapped, then
 * closes the screen. The record uses the user's nickname as its title and points to the user
 * through a new MJUser that carries only the current user's objectId.
 */
package com.zenralia.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.R;
import com.zenralia.entity.MJFeedback;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

/**
 * 意见反馈界面
 */
public class ActFeedback extends ActBase {

	private EditText feedbackEt;
	private String feedback;
	private MJUser user;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_feedback);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.feedback), getString(R.string.done));
		feedbackEt = (EditText) findViewById(R.id.act_feedback_et);
		user = MJUser.getCurrentUser(MJUser.class);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			feedback = feedbackEt.getText().toString();
			// If there is no current user or the text is empty, nothing is sent, but the screen
			// still closes. The send result is never checked before closing.
			if (user != null && !TextUtils.isEmpty(feedback)) {
				// Only the objectId is copied into this object, so that id is all the feedback's
				// user field carries.
				MJUser author=new MJUser();
				author.setObjectId(user.getObjectId());
				MJFeedback fb = new MJFeedback();
				fb.setTitle(user.getNickname());
				fb.setContent(feedback);
				fb.setUser(author);
				ProtocolManager.feedback(fb, new SaveCallback() {
					@Override
					public void done(AVException e) {
					}
				});
			}
			finish();
			break;
		default:
			break;
		}
	}
}
