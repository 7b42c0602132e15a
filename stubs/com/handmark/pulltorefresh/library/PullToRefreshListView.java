// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library), served only as an apklib without classes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		// as the library's list extras: its own header frame (for the loading layout) comes first
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	/** Whether the list shows nothing, so that either end may be pulled. */
	private static boolean showsNothing(ListView lv) {
		Adapter adapter = lv.getAdapter();
		return adapter == null || adapter.isEmpty() || lv.getChildCount() == 0;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		return showsNothing(lv)
				|| lv.getFirstVisiblePosition() <= 1 && lv.getChildAt(0).getTop() >= lv.getPaddingTop(); // 0: its header
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		return showsNothing(lv) || lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/** As in the library, the empty view moves into this frame, over the list. */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		addView(emptyView);
		getRefreshableView().setEmptyView(emptyView);
	}

	public static class InternalListView extends ListView {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public int computeVerticalScrollOffset() {
			return super.computeVerticalScrollOffset();
		}

		@Override
		public int computeVerticalScrollExtent() {
			return super.computeVerticalScrollExtent();
		}

		@Override
		public int computeVerticalScrollRange() {
			return super.computeVerticalScrollRange();
		}
	}
}
