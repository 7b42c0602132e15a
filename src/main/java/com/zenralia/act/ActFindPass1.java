/*
 * First step of password recovery by phone. It takes the number, prefilled from the "phone" extra,
 * and asks the server to send a verification code. On success it opens the second step with that
 * number. When that step returns RESULT_OK, this screen passes RESULT_OK to its own caller and
 * closes, so a finished reset closes both screens.
 */
package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.zenralia.R;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.ToastTool;

/**
 * 找回密码 通过手机找回
 */
public class ActFindPass1 extends ActBase {

	private Button codeBtn;
	private EditText phoneET;
	private final static int FIND_PASS = 0x0011;
	private String phone;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_findpass1);
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		phone = getIntent().getStringExtra("phone");
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.find_pass), 0);
		codeBtn = (Button) findViewById(R.id.act_findpass1_btn);
		phoneET = (EditText) findViewById(R.id.act_findpass1_phone);
		phoneET.setText(phone);
		codeBtn.setOnClickListener(this);
		// Moves the cursor to the end of the prefilled number.
		phoneET.setSelection(phoneET.getText().length());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_findpass1_btn:
			phone = phoneET.getText().toString();
			// An empty number sends nothing and shows no message. A failed send shows a toast and
			// stays on this screen.
			if (!TextUtils.isEmpty(phone))
				ProtocolManager.sendVerifyCodeFindPass(phone,
						new RequestMobileCodeCallback() {

							@Override
							public void done(AVException e) {
								if (e == null)
									next();
								else {
									ToastTool.zenraliaToast(context, "发送验证码失败", 0);
								}
							}
						});
			break;
		case R.id.view_title_back:
			// There is no break here, so the back button falls through to default, which only
			// breaks.
			finish();
		default:
			break;
		}
	}

	private void next() {
		Intent intent = new Intent();
		intent.putExtra("phone", phone);
		intent.setAction("com.zenralia.findpass2");
		startActivityForResult(intent, FIND_PASS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
