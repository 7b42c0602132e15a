/*
 * Resizes an activity's content view to fit above the soft keyboard. assistActivity attaches a
 * global-layout listener to the first child of android.R.id.content. On each layout pass, if the
 * visible frame's bottom has changed, the child's height becomes the visible height when more than
 * a quarter of the root is hidden, or the full root height otherwise. Call it after
 * setContentView: with no child, it does nothing.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏下 adjustResize 失效：键盘弹出时手动把内容高度改为可见区域高度
 */
public class AndroidBug5497Workaround {

	public static void assistActivity(Activity activity) {
		// The listener it registers keeps the instance alive, so nothing needs to be returned.
		new AndroidBug5497Workaround(activity);
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		if (mChildOfContent == null)
			return;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// r.bottom is used rather than r.height(), so the area above r.top, such as the status
		// bar, still counts as usable.
		int usableHeightNow = r.bottom;
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Example with a 1920 px root: a visible bottom of 1100 hides 820 px, which is more
			// than 480, so the height becomes 1100. A bottom of 1820 hides only 100 px, so the
			// height goes back to 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// 键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			// The new value is stored only after a change. Repeat layout passes with the same
			// frame then do nothing, which stops requestLayout from looping.
			usableHeightPrevious = usableHeightNow;
		}
	}
}
