/*
 * Detects the soft keyboard by watching global layouts of the activity's content view and
 * comparing the visible frame with the height of the root view.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起，只在状态变化时回调
 */
public class OnKeyboardVisibilityTool {

	public interface OnKeyboardVisibilityListener {
		void onVisibilityChanged(boolean visible);
	}

	public static void setKeyboardListener(Activity activity, final OnKeyboardVisibilityListener listener) {
		// First child of android.R.id.content; if no content view has been set, no listener is
		// installed.
		final View parentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (parentView == null)
			return;
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					// Starts false, so the first callback fires only once the keyboard is judged
					// shown.
					private boolean alreadyOpen;
					private final Rect rect = new Rect();

					@Override
					public void onGlobalLayout() {
						parentView.getWindowVisibleDisplayFrame(rect);
						int rootHeight = parentView.getRootView().getHeight();
						// 可见区域比整个窗口矮四分之一以上，认为键盘弹出
						boolean isShown = rootHeight - rect.height() > rootHeight / 4;
						if (isShown == alreadyOpen)
							return;
						alreadyOpen = isShown;
						listener.onVisibilityChanged(isShown);
					}
				});
	}
}
