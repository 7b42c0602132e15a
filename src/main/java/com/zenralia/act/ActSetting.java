/*
 * Settings screen for the logged-in user, which closes at once when there is no current user. It
 * shows the avatar, nickname, phone number and cache size. Each row either opens another screen by
 * an intent action with its own request code, or acts in place: clearing the cache, or opening a
 * logout dialog. The id of the dialog's confirm button is also handled in onClick, where it logs
 * out and closes the screen. Results from the screens opened here lead to no action.
 */
package com.zenralia.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.DataCleanManager;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogLogout;

/**
 * 设置界面
 * 
 */
public class ActSetting extends ActBase {
	private RelativeLayout accountRL;
	private RelativeLayout notifyRL;
	private RelativeLayout clearCacheRL;
	private RelativeLayout feedbackRL;
	private TextView changePassTV;
	private TextView cacheTV;
	
	private SimpleDraweeView avatar;
	private TextView nameTv, mobileTv;
	
	/**
	 * Request codes passed to startActivityForResult; the two public ones can be used by other
	 * classes.
	 */
	public final static int EDIT_PROFILE = 0x10;
	public final static int CHANGE_PASS = 0x11;
	private final static int SETTING_NOTIFY = 0x12;
	private final static int FEEDBACK = 0x13;
	
	private MJUser user;

	
	DialogLogout dialogLogout;
	
	private Button logoutBtn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_setting);
		super.onCreate(savedInstanceState);
		user = MJUser.getCurrentUser(MJUser.class);
		// Every other method reads user, so without a current user the views are never set up.
		if (user == null) {
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, "", getString(R.string.title_setting), 0);
		
		accountRL = (RelativeLayout) findViewById(R.id.act_setting_account_rl);
		notifyRL = (RelativeLayout) findViewById(R.id.act_setting_notify);
		clearCacheRL = (RelativeLayout) findViewById(R.id.act_setting_clear);
		feedbackRL = (RelativeLayout) findViewById(R.id.act_setting_feedback);
		changePassTV = (TextView) findViewById(R.id.act_setting_changepass);
		cacheTV = (TextView) findViewById(R.id.act_setting_cache);
		logoutBtn = (Button) findViewById(R.id.act_logout_btn);
		
		avatar = (SimpleDraweeView) findViewById(R.id.act_setting_avatar);
		nameTv = (TextView) findViewById(R.id.act_setting_name);
		mobileTv = (TextView) findViewById(R.id.act_setting_phone);
		
		showUserInfo();

		accountRL.setOnClickListener(this);
		notifyRL.setOnClickListener(this);
		clearCacheRL.setOnClickListener(this);
		feedbackRL.setOnClickListener(this);
		changePassTV.setOnClickListener(this);
		cacheTV.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
	}
	
	private void showUserInfo() {
		// String.valueOf turns a null url into the text "null" before a fixed image-processing
		// query is appended.
		Uri uri=Uri.parse(String.valueOf(user.getAvatar().getUrl())+"?imageView/2/w/128/h/128/q/92/format/jpg");
		avatar.setImageURI(uri);
		nameTv.setText(user.getNickname());
		mobileTv.setText(user.getMobilePhoneNumber());
		// If the cache size cannot be read, the error is only printed and cacheTV keeps its layout
		// text.
		try {
			cacheTV.setText(DataCleanManager.getTotalCacheSize(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_setting_account_rl:
			// The profile editor opens only when SysConfigTool reports a login; otherwise the tap
			// does nothing.
			if (SysConfigTool.isLogin()) {
				Intent modifyIntent = new Intent("com.zenralia.edit_profile");
				startActivityForResult(modifyIntent, EDIT_PROFILE);
			}
			break;
		case R.id.act_setting_changepass:
			MJUser currentUser = MJUser.getCurrentUser();
			if (currentUser != null) {
				Intent changePassIntent = new Intent("com.zenralia.changepass");
				startActivityForResult(changePassIntent, CHANGE_PASS);
			}
			break;
		case R.id.act_setting_notify:
			Intent notifyIntent = new Intent("com.zenralia.setting_notify");
			startActivityForResult(notifyIntent, SETTING_NOTIFY);
			break;
		case R.id.act_setting_clear:
			// After clearing, the text is set to "0Kb" directly and is not recomputed from the
			// cache.
			DataCleanManager.clearAllCache(context);
			cacheTV.setText("0Kb");
			ToastTool.zenraliaToast(context, "已清理", R.drawable.emoji_ok);
			break;
		case R.id.act_setting_feedback:
			Intent feedbackIntent = new Intent("com.zenralia.feedback");
			startActivityForResult(feedbackIntent, FEEDBACK);
			break;
		case R.id.act_logout_btn:
			dialogLogout = new DialogLogout(this);
			dialogLogout.show(getFragmentManager(), "");
			break;
			
		// Handles the id of the logout dialog's confirm button: it logs out through SysConfigTool
		// and closes the screen.
		case R.id.dialog_logout_sure:
			SysConfigTool.logout();
			finish();		
			break;
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No request code has its own case, so results from the screens started here do not change
		// what this screen shows.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				default:
					break;
			}
		}
	}
}
