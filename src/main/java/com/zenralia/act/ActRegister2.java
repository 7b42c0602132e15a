/*
 * Second registration step: checks the SMS code against the phone number from step one and
 * collects a password, then opens step three with both. A countdown locks the resend button.
 * CountDownTimerTool posts TICK and FINISH messages to the handler, which disables the button
 * while counting and re-enables it at the end. The countdown starts on entry, because step one
 * already sent a code, and starts again after each resend. Success from step three is relayed
 * upward as RESULT_OK.
 */
package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.zenralia.R;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CountDownTimerTool;
import com.zenralia.tools.ToastTool;

/**
 * 注册 第二步：验证码 密码
 */
public class ActRegister2 extends ActBase {

	private final static int REGISTER = 0x0011;
	private String phone, code, pass;
	private EditText codeET, passET;
	private Button nextBtn, codeBtn;
	private CountDownTimerTool timer;
	/**
	 * A Handler built with no looper binds to the creating thread, the main thread. So the timer's
	 * messages are handled where the button may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 倒计时进行中
			case CountDownTimerTool.TICK:
				codeBtn.setEnabled(false);
				codeBtn.setBackgroundResource(R.drawable.shape_coner_gray_dark);
				// The number in arg1 is put in front of the resend text, so the label changes with
				// each tick.
				codeBtn.setText(msg.arg1
						+ getString(R.string.resend_verification_code2));
				break;
			// 倒计时结束
			case CountDownTimerTool.FINISH:
				codeBtn.setEnabled(true);
				codeBtn.setBackgroundResource(R.drawable.selector_coner_blue_stroke);
				codeBtn.setText(getString(R.string.resend_verification_code));
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_register2);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// ActRegister1 已发送验证码
		startTimer(60);
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.title_register), 0);
		phone = getIntent().getStringExtra("phone");
		codeET = (EditText) findViewById(R.id.act_register2_code_et);
		passET = (EditText) findViewById(R.id.act_register2_pass);
		nextBtn = (Button) findViewById(R.id.act_register2_next);
		codeBtn = (Button) findViewById(R.id.act_register2_code_btn);
		codeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	private void startTimer(int time) {
		// The total is in milliseconds with a one-second interval, so 60 gives 60000 ms ticking
		// every 1000 ms. Each call replaces timer, and onDestroy cancels whichever timer the field
		// holds then.
		timer = new CountDownTimerTool(handler, time * 1000, 1000L);
		timer.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_register2_code_btn:
			ProtocolManager.sendVerifyCodeRegister(phone,
					new RequestMobileCodeCallback() {

						@Override
						public void done(AVException e) {
							// The countdown restarts whatever e is, so the button is locked again
							// after any reply.
							startTimer(60);
						}
					});
			break;
		case R.id.act_register2_next:
			code = codeET.getText().toString();
			pass = passET.getText().toString();
			// Both fields must be filled in; otherwise the tap does nothing.
			if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pass)) {
				// The code goes first and the phone number second in this call.
				ProtocolManager.verifyCodeRegister(code, phone,
						new AVMobilePhoneVerifyCallback() {

							@Override
							public void done(AVException e) {
								// On success the password typed now is carried forward. On failure
								// a fixed toast is shown rather than the server's message.
								if (e == null)
									next();
								else
									ToastTool.zenraliaToast(context, "验证码错误", 0);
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

	private void next() {
		Intent intent = new Intent("com.zenralia.register3");
		intent.putExtra("phone", phone);
		intent.putExtra("pass", pass);
		// The same request code as step one is used. Only the result code is checked below.
		startActivityForResult(intent, REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This relays step three's success to step one, which then closes too.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would otherwise keep posting to this screen's handler after it is gone.
		timer.cancel();
	}
}
