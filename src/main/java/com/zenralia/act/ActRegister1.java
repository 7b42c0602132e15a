/*
 * First registration step: reads the phone number and asks the server, through ProtocolManager, to
 * send a registration code. On success it opens step two with that number. Two text views open the
 * terms and privacy addresses in the web view screen. Success is relayed upward: when a later step
 * returns RESULT_OK, this screen also returns RESULT_OK and closes, so whoever opened step one
 * learns that registration finished.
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
import com.zenralia.common.Constant;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.ToastTool;

/**
 * 注册 第一步：手机号
 */
public class ActRegister1 extends ActBase {

	/**
	 * This is the request code for launching step two. onActivityResult checks only the result
	 * code, not this value.
	 */
	private final static int REGISTER = 0x0011;
	private EditText phoneET;
	private Button nextBtn;
	private String phone;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_register1);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.title_register), 0);
		phoneET = (EditText) findViewById(R.id.act_register1_phone);
		nextBtn = (Button) findViewById(R.id.act_register1_next);
		nextBtn.setOnClickListener(this);
		findViewById(R.id.act_register1_service_terms).setOnClickListener(this);
		findViewById(R.id.act_register1_policy).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_register1_next:
			phone = phoneET.getText().toString();
			// An empty field makes the tap do nothing: no request and no message.
			if (!TextUtils.isEmpty(phone)) {
				// The loading view covers the screen while the request runs. The callback
				// dismisses it on both success and failure.
				loading(false, "Loading");
				// 已注册的手机号返回“用户已存在”
				ProtocolManager.sendVerifyCodeRegister(phone,
						new RequestMobileCodeCallback() {

							@Override
							public void done(AVException e) {
								dismissLoading();
								// On failure, the server's own error text is shown as a toast and
								// the user stays here to edit the number.
								if (e == null)
									next();
								else
									ToastTool.zenraliaToast(context, e.getMessage(), 0);
							}
						});
			}
			break;
		case R.id.act_register1_service_terms:
			web(Constant.URL_TERMS, getString(R.string.about_terms));
			break;
		case R.id.act_register1_policy:
			web(Constant.URL_PRIVACY, getString(R.string.privacy_policy));
			break;
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void web(String url, String title) {
		// The screen is opened by action string. It passes the "url" and "title" extras that
		// ActWebView reads.
		Intent intent = new Intent("com.zenralia.webview");
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	private void next() {
		Intent intent = new Intent("com.zenralia.register2");
		intent.putExtra("phone", phone);
		// Step two is started for a result so that success from steps two and three reaches
		// onActivityResult below.
		startActivityForResult(intent, REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册完成，逐级返回 RESULT_OK
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
