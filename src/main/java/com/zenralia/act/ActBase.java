/*
 * Base activity that wires a shared title bar, tints the status bar, offers a reusable loading
 * dialog and reports resumes and pauses to the Umeng analytics agent. Subclasses call
 * setContentView before super.onCreate so the title views can be found, then call setTitle to fill
 * them. Clicks on the title buttons come back to onClick, which subclasses override. The title-bar
 * fields stay null when the layout has no act_title view.
 */
package com.zenralia.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.tools.SystemStatusManager;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogLoading;
import com.umeng.analytics.MobclickAgent;

public class ActBase extends Activity implements View.OnClickListener {

	protected Activity context;

	protected RelativeLayout titleRL;
	protected TextView left;
	protected TextView rightTv;
	protected ImageView rightIv;
	protected SimpleDraweeView icon;
	protected TextView titleTV;
	protected ProgressDialog pd;
	protected ProgressBar pb;

	protected SystemStatusManager tintManager;
	protected DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so subclasses and anonymous callbacks can pass the activity wherever a
		// Context is needed.
		context = this;
		titleRL = findViewById(R.id.act_title) == null ? null
				: (RelativeLayout) findViewById(R.id.act_title);
		if (titleRL != null) {
			left = (TextView) titleRL.findViewById(R.id.view_title_back);
			rightTv = (TextView) titleRL.findViewById(R.id.view_title_right_tv);
			rightIv = (ImageView) titleRL.findViewById(R.id.view_title_right_iv);
			icon = (SimpleDraweeView) titleRL.findViewById(R.id.view_title_ll_iv);
			titleTV = (TextView) titleRL.findViewById(R.id.view_title_ll_tv);
			pb = (ProgressBar) titleRL.findViewById(R.id.view_title_pb);
		}
		initTranslucentStatus();
		setTranslucentStatus(R.color.status_bar_tint);
	}

	/**
	 * On API 19 and above, sets the translucent-status flag so content draws under the status bar.
	 * The tint manager is created on every version, and it must exist before setTranslucentStatus
	 * is called.
	 */
	private void initTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 透明状态栏，小于4.4没处理
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
	}

	protected void setTranslucentStatus(int color) {
		tintManager.setStatusBarTintResource(color);// 设置状态栏颜色
	}

	/**
	 * left, icon and titleTV are used without null checks, so this needs a layout that includes
	 * the title bar. titleImage gets a fixed resize and format query appended before it is loaded.
	 * right picks the right-hand widget by type: a String sets or hides rightTv, and an Integer
	 * resource id shows rightIv, or hides it when the id is 0 or below. Anything else, including
	 * null, leaves both untouched.
	 */
	protected void setTitle(int leftBtn, String titleImage, String title,
			Object right) {
		if (leftBtn > 0) {
			left.setBackgroundResource(leftBtn);
		}

		if (!TextUtils.isEmpty(titleImage)) {
			icon.setVisibility(View.VISIBLE);
			icon.setAspectRatio(1f);
			Uri uri = Uri.parse(titleImage
                    + "?imageView/2/w/128/h/128/q/92/format/jpg");
            icon.setImageURI(uri);
		} else {
			icon.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(title)) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setText(title);
			titleTV.setVisibility(View.VISIBLE);
		}

		if (left != null)
			left.setOnClickListener(this);
		if (rightTv != null)
			rightTv.setOnClickListener(this);
		if (rightIv != null)
			rightIv.setOnClickListener(this);

		if (right instanceof String) {
			String str = (String) right;
			if (TextUtils.isEmpty(str)) {
				rightTv.setVisibility(View.GONE);
			} else {
				rightTv.setText(str);
				rightTv.setVisibility(View.VISIBLE);
			}
		} else if (right instanceof Integer) {
			int rightResId = (Integer) right;
			if (rightResId > 0) {
				rightIv.setVisibility(View.VISIBLE);
				rightIv.setImageResource(rightResId);
			} else {
				rightIv.setVisibility(View.GONE);
			}
		}
	}

	protected void showError(AVException e) {
		ToastTool.zenraliaToast(context, "不成功！", 0);
	}

	/**
	 * Creates the dialog on first use and reuses that instance afterwards; dismissLoading does
	 * nothing if the dialog was never created.
	 */
	protected void loading(boolean canceledOnTouchOutside, String text) {
		if (loading == null) {
			loading = new DialogLoading(context);
		}
		loading.loading(canceledOnTouchOutside);
	}

	protected void dismissLoading() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
