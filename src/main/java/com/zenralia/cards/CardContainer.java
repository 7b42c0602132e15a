/*
 * Stack of swipeable cards built from a ListAdapter. At most four items become child views, with
 * item 0 on top, and every data change rebuilds the whole stack. Dragging the top card moves and
 * tilts it. On release the card either flies sideways or springs back. A like or dislike button
 * instead flies it toward that button. When the fly-off ends, the item's CardModel listener learns
 * whether it was liked, and the caller removes the item, which triggers the rebuild. The like-view
 * listener, button rectangle callback and no-login callback must all be set before the first touch
 * or button tap.
 */
package com.zenralia.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zenralia.act.FraFresh;
import com.zenralia.common.Constant;
import com.zenralia.tools.SysConfigTool;

/**
 * 卡片栈：最上面的卡片向右滑为喜欢，向左滑为不喜欢。
 * 卡片随适配器数据重建，消失后由 CardModel 的 OnCardDismissedListener 通知调用者移除数据。
 */
public class CardContainer extends AdapterView<ListAdapter> {
	private static final int MAX_VISIBLE = 4;

	private ListAdapter mListAdapter;
	private View mTopCard;
	/**
	 * This is true from the start of a dismissal until the next fillStack. While it is set,
	 * touches and responseLike do nothing.
	 */
	private boolean mDismissing;

	private float mDownX, mDownY;
	/**
	 * This is set by the first MOVE that reaches onTouchEvent. A release with no such move never
	 * counts as a swipe.
	 */
	private boolean mDragging;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	/**
	 * The fling threshold is four times the system minimum fling velocity, in pixels per second.
	 */
	private final int mFlingSlop;

	private CardLikeViewChangeListener likeViewChangeListener;
	private FraFresh.LikeBtnRectF likeBtnRectF;
	private FraFresh.NologinCallback nologinCallback;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillStack();
		}
	};

	public CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mFlingSlop = vc.getScaledMinimumFlingVelocity() * 4;
	}

	/** 用适配器的前 MAX_VISIBLE 项重建卡片 */
	private void fillStack() {
		// The stack is rebuilt from scratch each time. mDismissing is cleared here, so a dismissal
		// ends only when the caller changes the data.
		removeAllViewsInLayout();
		mDismissing = false;
		// 后面的卡片放在下层
		for (int i = 0; i < mListAdapter.getCount() && i < MAX_VISIBLE; i++)
			addViewInLayout(mListAdapter.getView(i, null, this), 0,
					new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), false);
		// Each view was inserted at index 0, so the last child, drawn on top, is item 0. With six
		// items, items 0 to 3 are shown and item 3 is at the bottom.
		mTopCard = getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// AT_MOST with the container's own size lets each card wrap its content but never exceed
		// the container.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Cards are centred horizontally and aligned to the top edge, so they all overlap in
			// the same place.
			int left = (getWidth() - child.getMeasuredWidth()) / 2;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no cards, or while a dismissal runs, every touch goes straight to the children.
		if (mTopCard == null || mDismissing)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN is recorded but not intercepted, so a plain tap still reaches the card.
			startTouch(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			// Once the finger passes the slop on either axis, the gesture is taken from the card,
			// and later events arrive in onTouchEvent.
			mVelocityTracker.addMovement(ev);
			// 移动超过 touchSlop 才开始拖动，点击仍交给卡片
			return Math.abs(ev.getX() - mDownX) > mTouchSlop
					|| Math.abs(ev.getY() - mDownY) > mTouchSlop;
		default:
			return false;
		}
	}

	/**
	 * A fresh velocity tracker is made for each gesture. DOWN can arrive here from either
	 * onInterceptTouchEvent or onTouchEvent.
	 */
	private void startTouch(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDragging = false;
		if (mVelocityTracker != null)
			mVelocityTracker.recycle();
		mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTopCard == null || mDismissing)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			mVelocityTracker.addMovement(ev);
			float dx = ev.getX() - mDownX;
			// The tilt is 15 degrees per full container width: a 240 px drag in a 720 px container
			// tilts 5 degrees. The like view shows once the horizontal drag passes the slop, with
			// 0 for right and 1 for left.
			mDragging = true;
			mTopCard.setTranslationX(dx);
			mTopCard.setTranslationY(ev.getY() - mDownY);
			mTopCard.setRotation(dx / getWidth() * 15);
			likeViewChangeListener.onLike(Math.abs(dx) > mTouchSlop, dx > 0 ? 0 : 1);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.addMovement(ev);
			mVelocityTracker.computeCurrentVelocity(1000);
			float vx = mVelocityTracker.getXVelocity();
			float x = ev.getX() - mDownX;
			// A release counts as a swipe if the drag covered more than a third of the width, or
			// if the fling was faster than mFlingSlop in the same direction as the drag (vx * x >
			// 0). CANCEL never swipes. For a width of 720, a 250 px drag swipes; a 100 px drag
			// swipes only with a fast fling.
			boolean swiped = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& (Math.abs(x) > getWidth() / 3 || (Math.abs(vx) > mFlingSlop && vx * x > 0));
			// A user who is not logged in can swipe away only a model marked first. Any other card
			// springs back, and nologinCallback runs.
			if (swiped && !SysConfigTool.isLogin() && !topModel().isFirst()) {
				// 未登录时真实照片不能滑走
				swiped = false;
				nologinCallback.callback();
			}
			// A swiped card flies 1.5 widths off-screen on the side it was dragged to. It keeps
			// its vertical offset and scale 1.
			if (swiped)
				dismissTop(x > 0, x > 0 ? getWidth() * 1.5f : -getWidth() * 1.5f,
						mTopCard.getTranslationY(), 1);
			else
				resetTop();
			mDragging = false;
			return true;
		}
		return false;
	}

	private CardModel topModel() {
		// Item 0 matches mTopCard because fillStack puts item 0 on top.
		return (CardModel) mListAdapter.getItem(0);
	}

	private void resetTop() {
		likeViewChangeListener.onLike(false, 0);
		// This runs at half the card duration. Clearing the listener stops an earlier dismissal
		// listener from firing at the end of this animation.
		mTopCard.animate().translationX(0).translationY(0).rotation(0)
				.setDuration(Constant.FRESH_CARD_DURATION / 2).setListener(null).start();
	}

	private void dismissTop(final boolean like, float toX, float toY, float toScale) {
		mDismissing = true;
		// The model is captured before the animation, so the end callback reports the card that
		// was actually animated.
		final CardModel model = topModel();
		mTopCard.animate().translationX(toX).translationY(toY).scaleX(toScale).scaleY(toScale)
				.setDuration(Constant.FRESH_CARD_DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						likeViewChangeListener.onLike(false, 0);
						// 调用者移除这张卡片的数据，卡片随之重建
						model.getOnCardDismissedListener().onDismiss(like);
					}
				}).start();
	}

	/**
	 * 点击喜欢/不喜欢按钮：顶部卡片飞向对应按钮后消失
	 */
	public void responseLike(boolean like) {
		if (mTopCard == null || mDismissing)
			return;
		// Index 0 is the like button and 1 the dislike button. The target x is btn[0], and the
		// target y is the midpoint of btn[1] and btn[3], in screen pixels.
		int[] btn = likeBtnRectF.get()[like ? 0 : 1];
		int[] me = new int[2];
		mTopCard.getLocationOnScreen(me);
		likeViewChangeListener.onLike(true, like ? 0 : 1);
		// Subtracting the card's screen position and half its size moves the card's centre onto
		// the target. For a card at x=40 that is 640 wide with the button at x=200, toX = 200 - 40
		// - 320 = -160, so the centre goes from 360 to 200 as it shrinks to 0.1.
		dismissTop(like, btn[0] - me[0] - mTopCard.getWidth() / 2,
				(btn[1] + btn[3]) / 2 - me[1] - mTopCard.getHeight() / 2, 0.1f);
	}

	public void setLikeViewChangeListener(CardLikeViewChangeListener listener) {
		this.likeViewChangeListener = listener;
	}

	public void setLikeBtnRectFCallback(FraFresh.LikeBtnRectF callback) {
		this.likeBtnRectF = callback;
	}

	public void setNologinCallback(FraFresh.NologinCallback callback) {
		this.nologinCallback = callback;
	}

	@Override
	public ListAdapter getAdapter() {
		return mListAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// FraFresh 只设置一次
		mListAdapter = adapter;
		// From here on, every change notified by the adapter rebuilds the stack through
		// mDataSetObserver.
		adapter.registerDataSetObserver(mDataSetObserver);
		fillStack();
	}

	@Override
	public View getSelectedView() {
		return mTopCard;
	}

	/**
	 * Selection has no meaning here; the top card is item 0.
	 */
	@Override
	public void setSelection(int position) {
	}
}
