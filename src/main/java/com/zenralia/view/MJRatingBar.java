/*
 * Shows a rating as a horizontal row of image children and, when clickable, lets a touch choose a
 * whole-number rating. The constructor reads size, count, spacing, drawables, the clickable flag
 * and the cool-down length from styled attributes and adds starCount empty children.
 * setRating(double) repaints them: whole units filled, a half image only for 2.5, 3.5 or 4.5, the
 * rest empty. onTouchEvent sends each touch position through setStar, which maps x to a count and
 * repaints; on release the count goes to the listener and a cool-down of duration times 2.5
 * begins.
 */
package com.zenralia.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralia.R;
import com.zenralia.tools.DateTool;

public class MJRatingBar extends LinearLayout {

    /**
     * Style value for setRating(double, int) that stores the rating so setStar can redraw it
     * later.
     */
    public static final int RATING_KEEP = 1;
	
    private double width;

    /**
     * Stored rating redrawn when a touch lands at a negative x or y; 0 unless set with
     * RATING_KEEP.
     */
    private double rating;

    private int starCount;
    
    /**
     * Time of the last ACTION_UP; touches within the cool-down after it are refused.
     */
    private long lastClick;

    /**
     * Default 512 gives a cool-down of 1280 in DateTool.getCurrentTime units.
     */
    private int duration;

    private int starPadding;

    private float starImageSize;

    private Drawable starEmptyDrawable;

    private Drawable starFillDrawable;

    private Drawable starHalfDrawable;

    /**
     * False by default, in which case onTouchEvent returns false and no rating can be picked by
     * touch.
     */
    private boolean mClickable;

    private OnRatingChangeListener onRatingChangeListener;

    public MJRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MJRatingBar);
        starImageSize = typedArray.getDimension(
                R.styleable.MJRatingBar_starImageSize, 20.0f);
        starCount = typedArray.getInteger(R.styleable.MJRatingBar_starCount,
                5);
        duration = typedArray.getInteger(
                R.styleable.MJRatingBar_duration, 512);
        starPadding = (int) typedArray.getDimension(
                R.styleable.MJRatingBar_starPadding, 8.0f);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.MJRatingBar_starEmpty);
        starFillDrawable = typedArray.getDrawable(R.styleable.MJRatingBar_starFill);
        mClickable = typedArray.getBoolean(R.styleable.MJRatingBar_clickable, false);
        typedArray.recycle();

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context, i);
            addView(imageView);
        }
    }

    private ImageView getStarImageView(Context context, int i) {
        ImageView imageView = new ImageView(context);
        LayoutParams para = new LayoutParams(Math.round(starImageSize),
                Math.round(starImageSize));
        // Spacing goes only between children, so the last one has no right margin.
        if (i < starCount - 1) {
            para.rightMargin = starPadding;
        }
        imageView.setLayoutParams(para);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * Any other style stores 0 but still draws the given value, so a later negative-coordinate
     * touch redraws 0 rather than this value.
     */
    public void setRating(double rating, int style) {
        if (style == RATING_KEEP) {
            this.rating = rating;
        } else {
            this.rating = 0;
        }
        setRating(rating);
    }

    private void setRating(double rating) {
    	Resources res = getResources();
        // Exact equality: 1.5 or 3.4 get no half image and show only the whole units.
        if (rating == 2.5 || rating == 3.5 || rating == 4.5) {
        	starHalfDrawable = res.getDrawable(R.drawable.heart_half);
        }
         else {
            starHalfDrawable = null;
        }
        if (rating > starCount) rating = starCount;
        if (rating < 0) rating = 0;
        int i = 0;
        for (; i < (int) rating; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starFillDrawable);
        }
        // For 3.5, the loop above fills children 0 to 2 and leaves i at 3 for the half image; the
        // empty loop below stops before index 3 because 3 is less than 3.5.
        if (starHalfDrawable != null) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starHalfDrawable);
        }
        // Runs from the last child down while the index is at least the rating, so for 3 it
        // empties children 4 and 3.
        for (i = starCount - 1; i >= rating; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starEmptyDrawable);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cached per touch so setStar divides by the current width.
        width = getWidth();
        long now = DateTool.getCurrentTime();
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (now - lastClick <= duration * 2.5 || !mClickable) {
            return false;
        }
        float x, y;
        int rating;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                setStar(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag while the finger moves along
                // the row.
                getParent().requestDisallowInterceptTouchEvent(true);
                x = event.getX();
                y = event.getY();
                setStar(x, y);
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                rating = setStar(x, y);
                // A count of 0, from x at 0 or a negative coordinate, is not reported.
                if (rating > 0 && null != onRatingChangeListener) {
                    onRatingChangeListener.onRatingChange(rating);
                }
                this.lastClick = now;
                break;
        }
        return true;
    }

    /**
     * Maps x to a star by rounding 1/starCount steps of width up, at most starCount. With 5 stars,
     * width 200 and x 85 give 2.125, so 3. x 0 gives 0. Negative x or y redraws the stored rating
     * and returns 0.
     */
    private int setStar(double x, double y) {
        int rating = 0;
        if (x < 0 || y < 0) {
            setRating(this.rating);
        } else {
            double f = x / width;
            f *= starCount;
            rating = (int) f;
            if (f - rating > 0) rating += 1;
            // x past the right edge overshoots: width 200 and x 250 give 6.25, rounded up to 7,
            // then clamped to 5.
            if (rating > starCount) rating = starCount;
            setRating(rating);
        }
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
    
    public interface OnRatingChangeListener {
        /**
         * Receives the whole count from 1 to starCount picked on release.
         */
        void onRatingChange(int ratingCount);
    }

    public void setMClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    /**
     * Setters only store the value; drawables are used on the next setRating, and the size is
     * applied only when the constructor builds the children.
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Changes the cool-down, which is 2.5 times this value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
