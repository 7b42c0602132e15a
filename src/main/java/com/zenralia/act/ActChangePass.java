/*
 * Lets a logged-in user change their password. onClick checks the three fields, then passes the
 * old and new values to ProtocolManager.changePass. The screen finishes only when the callback
 * reports no error; otherwise it shows ActBase's generic error toast.
 */
package com.zenralia.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.ToastTool;

public class ActChangePass extends ActBase {

	private EditText oldPassEt, newPassEt1, newPassEt2;
	private Button doneBtn;
	private String oldPass, newPass;
	private MJUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_changepass);
		super.onCreate(savedInstanceState);
		initView();
		user = MJUser.getCurrentUser(MJUser.class);
	}

	private void initView() {
		// The empty image string and the Integer 0 make setTitle hide both the title icon and the
		// right-hand image.
		setTitle(R.drawable.selector_back_black, "", getResources().getString(
				R.string.title_change_pass), 0);

		oldPassEt = (EditText) findViewById(R.id.act_changepass_old_et);
		newPassEt1 = (EditText) findViewById(R.id.act_changepass_new_et);
		newPassEt2 = (EditText) findViewById(R.id.act_changepass_new_et2);
		doneBtn = (Button) findViewById(R.id.act_changepass_done);
		doneBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Handles the back button itself, because ActBase.onClick is not called here.
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.act_changepass_done:
			if (MJUser.getCurrentUser() == null) {
				ToastTool.zenraliaToast(context, "未登录", 0);
				break;
			}
			oldPass = oldPassEt.getText().toString();
			newPass = newPassEt1.getText().toString();
			// Empty fields end the click without a message, while the later checks show a toast.
			// For example, old "abc" and new "abc" stop at the same-password check before the
			// confirmation field is read.
			if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass))
				break;
			if (TextUtils.equals(oldPass, newPass)) {
				ToastTool.zenraliaToast(context, "新旧密码相同", 0);
				break;
			}
			if (!TextUtils.equals(newPass, newPassEt2.getText().toString())) {
				ToastTool.zenraliaToast(context, "两次新密码输入不一致", 0);
				break;
			}
			ProtocolManager.changePass(user, oldPass, newPass,
					new UpdatePasswordCallback() {

						@Override
						public void done(AVException e) {
							if (e == null) {
								finish();
							} else {
								showError(e);
							}
						}
					});
			break;

		default:
			break;
		}
	}
}
