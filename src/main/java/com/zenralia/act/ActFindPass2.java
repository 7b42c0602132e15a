/*
 * Second step of password recovery: reads the verification code and a new password, then resets
 * the password for the number in the "phone" extra. A 60-second countdown starts as the screen
 * opens. CountDownTimerTool posts TICK and FINISH messages to the handler, which disables the
 * resend button and shows the count, then enables the button again. A successful reset returns
 * RESULT_OK, which ActFindPass1 passes up to its own caller.
 */
package com.zenralia.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.zenralia.R;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CountDownTimerTool;

/**
 * 效验码 密码
 */
public class ActFindPass2 extends ActBase {

	private String phone, code, pass;
	private EditText codeET, passET;
	private Button doneBtn, codeBtn;
	private CountDownTimerTool timer;
	/**
	 * The handler is created as an activity field, so it is bound to the main thread, and its
	 * button updates run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 倒计时进行中
			case CountDownTimerTool.TICK:
				codeBtn.setEnabled(false);
				codeBtn.setBackgroundResource(R.drawable.shape_coner_gray_dark);
				// arg1 from the timer message is placed in front of the resend_verification_code2
				// text.
				codeBtn.setText(msg.arg1
						+ getString(R.string.resend_verification_code2));
				break;
			// 倒计时结束
			case CountDownTimerTool.FINISH:
				codeBtn.setEnabled(true);
				codeBtn.setBackgroundResource(R.drawable.selector_coner_blue_stroke);
				codeBtn.setText(getResources().getString(
						R.string.resend_verification_code));
				break;

			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_findpass2);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		startTimer(60);
		setTitle(R.drawable.selector_back_black, "", getResources().getString(
				R.string.set_new_pass), 0);
		phone = getIntent().getStringExtra("phone");
		codeET = (EditText) findViewById(R.id.act_findpass2_code_et);
		passET = (EditText) findViewById(R.id.act_findpass2_pass);
		doneBtn = (Button) findViewById(R.id.act_findpass2_done);
		codeBtn = (Button) findViewById(R.id.act_findpass2_code_btn);
		codeBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
	}

	private void startTimer(int time) {
		// For 60 seconds this builds a 60 * 1000 = 60000 ms countdown that ticks every 1000 ms.
		timer = new CountDownTimerTool(handler, time * 1000, 1000L);
		timer.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_findpass2_code_btn:
			ProtocolManager.sendVerifyCodeFindPass(phone,
					new RequestMobileCodeCallback() {

						@Override
						public void done(AVException e) {
							// The countdown restarts whether or not the code was sent; a send
							// error is not shown.
							startTimer(60);
						}
					});
			break;
		case R.id.act_findpass2_done:
			code = codeET.getText().toString();
			// An empty code or an empty password sends nothing and shows no message.
			if (!TextUtils.isEmpty(code)) {
				pass = passET.getText().toString();
				if (!TextUtils.isEmpty(pass)) {
					ProtocolManager.resetPass(phone, code, pass,
							new UpdatePasswordCallback() {
								@Override
								public void done(AVException e) {
									if (e == null) {
										setResult(Activity.RESULT_OK);
										finish();
									} else {
										// On failure the screen stays open so the code or password
										// can be entered again; showError is inherited.
										showError(e);
									}
								}
							});
				}
			}
			break;
		case R.id.view_title_back:
			// There is no break here, so the back button falls through to default, which only
			// breaks.
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would otherwise keep posting to this screen's handler after it is gone.
		timer.cancel();
	}
}
