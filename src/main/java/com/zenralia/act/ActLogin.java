/*
 * Logs the user in with a phone number and password through ProtocolManager.login, and on success
 * returns RESULT_OK to the caller. The phone field is prefilled with the number last saved by
 * SysConfigTool. A password-recovery screen is started for a result, and an OK result from it also
 * closes this screen with OK.
 */
package com.zenralia.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.LogInCallback;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;

public class ActLogin extends ActBase {
    private static final int FIND_PASS = 18;
    private Button loginBtn;
    private TextView findPassTV;
    private EditText phoneET, passET;
    private String phone, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_login);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle(R.drawable.selector_back_black, "", getString(R.string.title_login), 0);

        phoneET = (EditText) findViewById(R.id.act_login_phone);
        passET = (EditText) findViewById(R.id.act_login_pass);
        loginBtn = (Button) findViewById(R.id.act_login_btn);
        findPassTV = (TextView) findViewById(R.id.act_login_findpass);

        // Prefills the last phone used and moves the cursor to its end.
        phoneET.setText(SysConfigTool.getLastLoginPhone());
        phoneET.setSelection(phoneET.getText().length());

        loginBtn.setOnClickListener(this);
        findPassTV.setOnClickListener(this);
        // When a phone is already filled in, typing starts in the password field.
        if (!TextUtils.isEmpty(phoneET.getText())) {
            passET.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_title_back:
            finish();
            break;
        case R.id.act_login_btn:
            phone = phoneET.getText().toString();
            // The phone is saved on every tap, before it is checked, so even an empty entry
            // replaces the stored number.
            SysConfigTool.saveLastLoginPhone(phone);
            // If the phone or the password is empty, the tap does nothing: no request is sent and
            // no message is shown.
            if (!TextUtils.isEmpty(phone)) {
                pass = passET.getText().toString();
                if (!TextUtils.isEmpty(pass)) {
                    loading(false, "Loading");
                    ProtocolManager.login(phone, pass, new LogInCallback<MJUser>() {

                        @Override
                        public void done(MJUser user, AVException e) {
                            // The loading dialog is closed before either outcome is handled.
                            dismissLoading();
                            if (e == null) {
                                finishWithOk();
                            } else {
                                showError(e);
                            }
                        }
                    });
                }
            }
            break;
        case R.id.act_login_findpass:
            phone = phoneET.getText().toString();
            Intent intent = new Intent();
            // A filled-in phone is passed to the recovery screen; an empty one adds no extra.
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("phone", phone);
            }
            intent.setAction("com.zenralia.findpass1");
            startActivityForResult(intent, FIND_PASS);
            break;

        default:
            break;
        }
    }

    /**
     * A successful login and an OK recovery both end here, reporting RESULT_OK to whoever started
     * this screen.
     */
    private void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whatever its request code, closes this screen with OK;
        // other results leave it open.
        if (resultCode == RESULT_OK) {
            finishWithOk();
        }
    }
}
