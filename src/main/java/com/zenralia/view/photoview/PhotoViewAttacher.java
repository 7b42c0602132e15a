/*
 * Adds pinch zoom, double-tap zoom and drag to an ImageView by taking over its touch listener and
 * switching it to MATRIX scaling. The displayed matrix is the base matrix, which fits the drawable
 * centred in the view, followed by a supplementary matrix that gestures scale and translate.
 * update rebuilds the base and clears the gestures. Each gesture ends in checkAndDisplayMatrix,
 * which shifts the image back so it cannot leave the view and then applies the combined matrix.
 * Single taps that are not part of a double tap go to the OnViewTapListener.
 */
package com.zenralia.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 让 ImageView 可以双指缩放、双击放大、拖动，并回调单击
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	/**
	 * Zoom limits relative to the fitted size, read from the supplementary matrix; a pinch stays
	 * between MIN and MAX, and a double tap goes to MID from below it and back to MIN otherwise.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * Scratch buffer that getScale fills from the supplementary matrix.
	 */
	private final float[] mValues = new float[9];
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (mViewTapListener != null)
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// At scale 1 the factor is 2, and at 2.5 it is 0.4; either way the zoom is
						// about the tapped point.
						float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
						float factor = target / getScale();
						mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
						checkAndDisplayMatrix();
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						// Scroll distances give the finger's movement reversed, so they are
						// negated to make the image follow the finger.
						mSuppMatrix.postTranslate(-dx, -dy);
						checkAndDisplayMatrix();
						return true;
					}
				});
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						// Clamps the pinch: at scale 2.8 a factor of 1.2 would give 3.36, so the
						// factor becomes 3/2.8, about 1.07, landing exactly on MAX.
						float scale = getScale() * factor;
						if (scale < MIN_SCALE)
							factor = MIN_SCALE / getScale();
						else if (scale > MAX_SCALE)
							factor = MAX_SCALE / getScale();
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						checkAndDisplayMatrix();
						return true;
					}
				});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both detectors see every event, and returning true consumes it, so the ImageView's own
		// onTouchEvent is not called.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	/** 图片或大小改变后重新居中适配 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		float viewW = mImageView.getWidth();
		float viewH = mImageView.getHeight();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		// With no drawable, an unmeasured view or a drawable without intrinsic size, the base
		// stays the identity.
		if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewW, viewH);
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		checkAndDisplayMatrix();
	}

	/**
	 * Reading only the x scale works because every scale applied here uses the same factor on both
	 * axes.
	 */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** 不让图片拖出视图：小于视图时居中，大于视图时边缘不留空 */
	private void checkAndDisplayMatrix() {
		Drawable d = mImageView.getDrawable();
		if (d != null) {
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
			// Maps the drawable's bounds through the combined matrix to find where the image lands
			// in the view.
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mDrawMatrix.mapRect(rect);
			float dx = fix(rect.left, rect.right, mImageView.getWidth());
			float dy = fix(rect.top, rect.bottom, mImageView.getHeight());
			// The correction goes into the supplementary matrix so later gestures start from the
			// corrected position; the draw matrix is then rebuilt with it.
			mSuppMatrix.postTranslate(dx, dy);
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	/**
	 * Correction along one axis: an image no larger than the view is centred, so a 200 px image
	 * from 50 to 250 in a 400 px view gets 50 and moves to 100..300. A larger image is pulled back
	 * only when a gap shows at its start or end.
	 */
	private static float fix(float start, float end, float viewSize) {
		float size = end - start;
		if (size <= viewSize)
			return (viewSize - size) / 2 - start;
		if (start > 0)
			return -start;
		if (end < viewSize)
			return viewSize - end;
		return 0;
	}
}
