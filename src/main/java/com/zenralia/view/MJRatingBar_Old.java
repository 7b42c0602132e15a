/*
 * Shows a rating as a horizontal row of image children and, when clickable, lets a touch choose a
 * whole-number rating. The constructor reads styled attributes and adds starCount empty children.
 * setRating(double) first picks a fill image per rating level, and for 2.5, 3.5 and 4.5 a matching
 * half image, then repaints the row; unlisted values are treated as 3. Touches go through
 * onTouchEvent to setStar, which splits the width into fifths whatever starCount is, repaints, and
 * on release reports the count and starts a cool-down of duration times 2.5.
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

public class MJRatingBar_Old extends LinearLayout{
	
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
     * False by default, in which case onTouchEvent returns false and touch selection is off.
     */
    private boolean mClickable;

    private OnRatingChangeListener onRatingChangeListener;

    public MJRatingBar_Old(Context context, AttributeSet attrs) {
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
     * touch redraws 0.
     */
    public void setRating(double rating, int style) {
        if (style == RATING_KEEP) {
            this.rating = rating;
        } else {
            this.rating = 0;
        }
        setRating(rating);
    }

    /**
     * The fill image depends on the level, so every filled child takes the color of the current
     * rating rather than one fixed image.
     */
    private void setRating(double rating) {
    	Resources res = getResources();
    	 // Rating 0 keeps whichever fill image was last chosen; it only matters for children drawn
    	 // later with a nonzero count.
    	 if (rating == 0) {
             starHalfDrawable = null;
         }else if (rating == 1) {
        	 starFillDrawable = res.getDrawable(R.drawable.star1);
             starHalfDrawable = null;
         }else if (rating == 2) {
        	 starFillDrawable = res.getDrawable(R.drawable.star2);
             starHalfDrawable = null;
         }
         else if (rating == 2.5) {
        	 starFillDrawable = res.getDrawable(R.drawable.star3);
        	 starHalfDrawable = res.getDrawable(R.drawable.star_half3);
         }
         else if (rating == 3) {
        	 starFillDrawable = res.getDrawable(R.drawable.star3);
        	 starHalfDrawable = null;
         }else if (rating == 3.5) {
        	 starFillDrawable = res.getDrawable(R.drawable.star4);
             starHalfDrawable = res.getDrawable(R.drawable.star_half4);
         }
         else if (rating == 4) {
        	 starFillDrawable = res.getDrawable(R.drawable.star4);
             starHalfDrawable = null;
         }else if (rating == 4.5) {
        	 starFillDrawable = res.getDrawable(R.drawable.star5);
             starHalfDrawable = res.getDrawable(R.drawable.star_half5);
         }else if (rating == 5) {
        	 starFillDrawable = res.getDrawable(R.drawable.star5);
             starHalfDrawable = null;
         }else {
        	 // Any value not listed shows 3, e.g. 1.5 or 6 given to setRating(double, int). The
        	 // recursive call draws 3 stars, then this call draws the same again.
        	 rating = 3.0;
        	 setRating(rating);
         }
        // Negative values already went to the else branch and became 3, so only the upper clamp
        // can change them here.
        if (rating > starCount) rating = starCount;
        if (rating < 0) rating = 0;
        int i = 0;
        for (; i < (int) rating; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starFillDrawable);
        }
        // For 4.5 the loop above fills children 0 to 3 and leaves i at 4 for the half image; the
        // empty loop below stops before it.
        if (starHalfDrawable != null) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starHalfDrawable);
        }
        // Runs from the last child down while the index is at least the rating, so for 2 it
        // empties children 4, 3 and 2.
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
     * Rounds fifths of width up, at most starCount: width 200, x 85 gives 3. Negative x or y
     * redraws the stored rating and returns 0.
     */
    private int setStar(double x, double y) {
        int rating = 0;
        if (x < 0 || y < 0) {
            setRating(this.rating);
        } else {
            double f = x / width;
            // Always fifths, whatever starCount is: with 3 children, width 300 and x 250 give
            // 4.17, rounded up to 5, then clamped to 3.
            f *= 5;
            rating = (int) f;
            if (f - rating > 0) rating += 1;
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
         * Receives the whole count picked on release.
         */
        void onRatingChange(int ratingCount);
    }

    public void setMClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    /**
     * Setters only store the value; the fill image is replaced again by setRating for any rating
     * other than 0, and the size is applied only when the constructor builds the children.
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
