/*
 * Tab strip for a ViewPager: the first tabCount children (visible_tab_count, default 3) act as
 * tabs, and a line the width of the first child is drawn under the current position. setViewPager
 * installs the pager's page-change listener. That listener keeps offset in step with scrolling and
 * selection and relays each callback to the optional PageOnChangeListener. A tab click tells the
 * optional tabClick first and then switches the pager. dispatchDraw places the line from offset,
 * so the line slides between tabs as pages scroll.
 */
package com.zenralia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralia.R;

/**
 * 主界面顶部的标签栏：前 visible_tab_count 个子 view 是标签，当前标签下画一条线
 */
public class ViewPagerIndicator extends LinearLayout {

	public interface PageOnChangeListener {
		public void onPageSelected(int position);

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels);

		public void onPageScrollStateChanged(int state);
	}

	private int tabCount;
	private ViewPager viewPager;
	private PageOnChangeListener listener;
	private View.OnClickListener tabClick;
	private Paint paint = new Paint();
	private float lineHeight;
	/**
	 * 当前位置，带滑动的小数部分
	 */
	private float offset;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ViewPagerIndicator);
		tabCount = a.getInt(R.styleable.ViewPagerIndicator_visible_tab_count, 3);
		a.recycle();
		paint.setColor(getResources().getColor(R.color.indicator_line));
		// Line thickness is 3 dp in pixels, for example 9 px at density 3.
		lineHeight = 3 * getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children within both tabCount and the real child count get click handlers; any
		// further children are left alone.
		for (int i = 0; i < tabCount && i < getChildCount(); i++) {
			final int position = i;
			getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 先通知外部（外部据此判断是否点击了当前页），再切换
					if (tabClick != null)
						tabClick.onClick(v);
					if (viewPager != null)
						viewPager.setCurrentItem(position);
				}
			});
		}
	}

	public void setViewPager(ViewPager vp, int position) {
		viewPager = vp;
		// This replaces any listener the pager already had, so other code must listen through this
		// view's setOnPageChangeListener instead.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (listener != null)
					listener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Position plus the fraction scrolled; page 1 dragged 40% toward page 2 gives 1.4.
				offset = position + positionOffset;
				invalidate();
				if (listener != null)
					listener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null)
					listener.onPageScrollStateChanged(state);
			}
		});
		// selectTab is also called directly because setCurrentItem on the page already shown may
		// not fire onPageSelected.
		vp.setCurrentItem(position);
		selectTab(position);
	}

	private void selectTab(int position) {
		// Drops any fractional part so the line snaps under the selected tab.
		offset = position;
		for (int i = 0; i < tabCount && i < getChildCount(); i++)
			getChildAt(i).setSelected(i == position);
		invalidate();
	}

	public void setOnPageChangeListener(PageOnChangeListener listener) {
		this.listener = listener;
	}

	public void setTabClick(View.OnClickListener onClick) {
		this.tabClick = onClick;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0)
			return;
		View tab = getChildAt(0);
		// Treats every tab as having the first child's width and sitting side by side: with 120 px
		// tabs starting at 0 and offset 1.4, the line spans 168 to 288.
		float left = tab.getLeft() + offset * tab.getWidth();
		canvas.drawRect(left, getHeight() - lineHeight, left + tab.getWidth(),
				getHeight(), paint);
	}
}
