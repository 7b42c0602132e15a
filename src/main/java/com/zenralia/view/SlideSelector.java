/*
 * A two-sided LinearLayout that draws a filled, rounded rectangle behind its children and lets a
 * horizontal drag slide it between the left and right halves, snapping on release. onSizeChanged
 * sizes the rectangle and sets its two left-edge stops; dispatchDraw paints it offset by
 * mRealTranslationX before the children. onInterceptTouchEvent claims every touch, so drags reach
 * onTouchEvent rather than the children: ACTION_MOVE follows the finger, ACTION_UP picks a side,
 * and moveToDest animates there and updates isLeft when it ends. padding and tabWidth are static,
 * so all instances share the values from the latest one built or resized.
 */
package com.zenralia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.tools.DeviceTool;

public class SlideSelector extends LinearLayout {

    private int mRectangleHeight;// 长方形的高度
    private int mRectangleWidth;// 长方形的宽度
    /**
     * Static and reset by every constructor, so instances on screens of different densities share
     * the latest value.
     */
    private static int padding;
    private Path mPath;// 长方形的路径
    /**
     * Changes only when the snap animation ends, so a drag begun mid-animation measures from the
     * old side.
     */
    private boolean isLeft = true;//标识当前选中的是哪个
    public SlideSelectorListener mListener;
    private Paint mPaint = new Paint();
    /**
     * Raw finger offset measured from the left stop; may run past either end.
     */
    private float mTranslationX;
    /**
     * Offset actually drawn, kept between 0 and tabWidth during drags and set by the snap
     * animation afterwards.
     */
    private float mRealTranslationX;
    private int frontRect_left;
    private static int tabWidth;
    private int eventStartX;// ACTION_DOWN时候的
    private int eventLastX;// ACTION_MOVE时候的
    private int max_left;// 左边距的最大值
    private int min_left;// 左边距的最小值

    public SlideSelector(Context context) {
        this(context, null);
    }

    public SlideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.purple_light));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(new CornerPathEffect(2));
        // 2 dp, used as the inset around the rectangle and added to both stops.
        padding = DeviceTool.dp2Px(context, 2);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	
        canvas.save();
        // The path is built with negative y, so moving the origin to the bottom edge places it
        // inside the view.
        canvas.translate(mRealTranslationX, getHeight());
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        // Drawn after the rectangle so the children appear on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Width 400 with padding 4 gives a rectangle 192 wide, a tabWidth of 200 and stops at 4
    	// and 204.
    	mRectangleWidth = w / 2 - padding * 2;
        mRectangleHeight = h - padding * 2;
        tabWidth = w / 2;
        
        // Both bounds include padding and differ by exactly tabWidth.
        max_left = padding + tabWidth;
        min_left = padding;
        initRectangle();
    	
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cCount = getChildCount();
        if (cCount != 0) {
            // Each child gets a click listener whose body is empty.
            setItemClickEvent();
        }
    }

    
    private void initRectangle() {
        mPath = new Path();
        // With height 100 and padding 4, the path spans x 4 to 192 and y -4 to -96, which the
        // bottom translation turns into y 96 to 4.
        mPath.moveTo(padding, 0 - padding);
        mPath.lineTo(mRectangleWidth, 0 - padding);
        mPath.lineTo(mRectangleWidth, -mRectangleHeight - padding);
        mPath.lineTo(padding, -mRectangleHeight - padding);
        mPath.close();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch, including taps on the children, is routed to this view's onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
        		// Raw screen x, so the offset is unaffected by the layout's own position.
        		eventStartX = (int) event.getRawX();
        		// Reset so a tap with no movement leaves 0 and ACTION_UP skips the snap.
        		mTranslationX = 0;
        		break;
            case MotionEvent.ACTION_MOVE:
            	eventLastX = (int)event.getRawX();
            	mTranslationX = eventLastX -eventStartX;
            	if(!isLeft){
            		// From the right side the offset is shifted by the right stop: dragging 50 px
            		// left gives -50 plus 204, so 154.
            		mTranslationX = mTranslationX + max_left;
            	}
            	// Only offsets in (0, tabWidth] move the rectangle freely. Beyond either end it stops
            	// at that end, and the snap on release still runs.
            	if(mTranslationX <=tabWidth && mTranslationX>0){
            		mRealTranslationX = mTranslationX;
            		invalidateView();
            	}else{
            		mRealTranslationX = mTranslationX > 0 ? tabWidth : 0;
            		invalidateView();
            	}
                break;
            case MotionEvent.ACTION_UP:
            	if(mTranslationX != 0){
            		boolean toLeft = false;
	            	// Measured from the selected side: below 36 px, left stays left. From 36 px on,
	            	// right moves to left. Every other case moves to the right.
	            	if((isLeft ? mRealTranslationX : tabWidth - mRealTranslationX) < 36 ){
	            		if(isLeft){
	            			toLeft = true;
	            		}
	            	}else{
	            		if(!isLeft){
	            			toLeft = true;
	            		}
	            	}
	            	
	            	// Converts the drawn offset to the same coordinates as the stops: 150 with
	            	// padding 4 starts the animation at 154.
	            	frontRect_left = (int) (min_left + mRealTranslationX);
	        		moveToDest(toLeft);
            	}
                break;
        }
        return true;
    }
    private void setSelector(boolean isLeft){
    	this.isLeft = isLeft;
    }
    private void invalidateView() {
        // invalidate is used on the main thread and postInvalidate from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
    private void moveToDest(final boolean toLeft){
    	int dest;
    	if(toLeft){
    		dest = min_left;
    	}else{
    		dest = max_left;
    	}
    	// Animates from the current position to the chosen stop over 300 ms, easing in and out.
    	ValueAnimator toDestAnim = ValueAnimator.ofInt(frontRect_left, dest);
        toDestAnim.setDuration(300);
        toDestAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        toDestAnim.start();
        toDestAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                // Subtracting padding undoes the offset added to frontRect_left, so reaching
                // max_left 204 draws at 200, exactly tabWidth.
                mRealTranslationX = currentValue - padding;
                invalidateView();
            }
        });
        toDestAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // Setting the side only once the animation ends keeps isLeft matching where the
                // rectangle rests.
                setSelector( toLeft);
            }
        });
    }
    
    public void setSelectorListener(SlideSelectorListener listener) {
        this.mListener = listener;
    }

 
    private void resetTextViewColor() {
    	for (int i = 0; i < getChildCount(); i ++) {
    		View view =  getChildAt(i);
    		if (view instanceof TextView) {
    			((Button)view).setTextColor(getResources().getColor(R.color.purple_gray));
    		}
    	}
    }
    private void highLightTextView(int pos) {
    	resetTextViewColor();
        View view = getChildAt(pos);
        if (view instanceof TextView) {
            ((Button)view).setTextColor(getResources().getColor(R.color.white_text));
        }
    }
    private void setItemClickEvent() {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i ++) {
            final View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public interface SlideSelectorListener {
        void onSelectorSelected(int pos);
    }
}
