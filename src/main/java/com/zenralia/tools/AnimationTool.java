/*
 * Stateless helpers for short view animations: a height spring-back after a pull, a reset of the
 * profile list and background, and a scale-in show and scale-out hide. The height animation sets
 * layout params on every frame; the others use ViewPropertyAnimator.
 */
package com.zenralia.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动画工具类
 */
public class AnimationTool {

	/** 下拉拉高的图片回弹到原高度：从 normalHeight * fromRatio 变回 normalHeight */
	public static void pullBackAnimation(float fromRatio, final View view, final int normalHeight) {
		// The values are whole pixels. With fromRatio 1.5 and normalHeight 400, the height runs
		// from 600 down to 400 over 256 ms.
		ValueAnimator animator = ValueAnimator.ofInt((int) (normalHeight * fromRatio), normalHeight);
		animator.setDuration(256);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				// Setting the params back on each frame forces a relayout at the new height.
				lp.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});
		animator.start();
	}

	/** 个人主页下拉回弹：列表位移回到 0，背景缩放回到 1 */
	public static void profileAnimation(float dy, View list, View background) {
		// The list jumps to dy at once, then eases back to 0. The background eases from whatever
		// scale it has back to 1.
		list.setTranslationY(dy);
		list.animate().translationY(0).setDuration(256).start();
		background.animate().scaleX(1f).scaleY(1f).setDuration(256).start();
	}

	/** 放大显示 */
	public static void scaleIn(View view, long duration) {
		// It starts from zero scale and full opacity, so a view that was hidden or faded shows
		// again. The null listener drops any leftover scaleOut listener, so the view is not hidden
		// at the end.
		view.setScaleX(0f);
		view.setScaleY(0f);
		view.setAlpha(1f);
		view.animate().scaleX(1f).scaleY(1f).setDuration(duration).setListener(null).start();
	}

	/** 缩小消失，结束后 GONE */
	public static void scaleOut(final View view, long duration) {
		view.animate().scaleX(0f).scaleY(0f).setDuration(duration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The listener is removed and the scale reset to 1 after hiding. A later
						// setVisibility(VISIBLE) then shows the view at full size.
						view.animate().setListener(null);
						view.setVisibility(View.GONE);
						view.setScaleX(1f);
						view.setScaleY(1f);
					}
				}).start();
	}
}
