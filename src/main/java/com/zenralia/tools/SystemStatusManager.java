/*
 * Colours the status bar area on KitKat and later when the window already has
 * FLAG_TRANSLUCENT_STATUS. The constructor adds a hidden, full-width view of status bar height at
 * the top of the decor view, and the two setters show it and set its background. Without the flag,
 * both setters do nothing.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：窗口设置了 FLAG_TRANSLUCENT_STATUS 时，在状态栏位置放一个着色的 View
 */
public class SystemStatusManager {

	private boolean mStatusBarAvailable;
	private View mStatusBarTintView;

	public SystemStatusManager(Activity activity) {
		Window win = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int flags = win.getAttributes().flags;
			// Only reads the flag; this class never sets it, so it must be on the window before
			// construction.
			mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		}
		if (mStatusBarAvailable) {
			// The framework dimen is used because the window may not be laid out yet when the
			// constructor runs.
			int height = DeviceTool.getSystemStatusBarHeight(activity);
			mStatusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, height);
			params.gravity = Gravity.TOP;
			mStatusBarTintView.setLayoutParams(params);
			mStatusBarTintView.setVisibility(View.GONE);
			((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarAvailable)
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** res 为 0 时不着色（透明） */
	public void setStatusBarTintResource(int res) {
		if (mStatusBarAvailable)
			mStatusBarTintView.setBackgroundResource(res);
	}
}
