/*
 * Lets the user drag a square crop frame over a photo shown with FIT_CENTER, and reports where the
 * frame sits. updateRects maps the drawable's bounds through the image matrix into view
 * coordinates. It also places the square, whose side is the photo's shorter edge, at the centre
 * when the square is empty or its size no longer matches. onDraw, onTouchEvent and getImageLabel
 * each call it first and skip their work when there is no usable drawable. Drags shift the square,
 * clamped to the photo, and getImageLabel turns its edges into fractions of the photo.
 */
package com.zenralia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenralia.entity.ImageLabel;

/**
 * 选择照片区域：整张照片居中显示，上面有一个可拖动的正方形选框（边长为照片的短边），
 * 选框外变暗。getImageLabel 返回照片宽高比和选框占照片的比例。
 */
public class TranslateImageView extends ImageView {

	private final RectF imageRect = new RectF();
	private final RectF square = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pointer position from the previous DOWN or MOVE; each move shifts the square by the
	 * difference.
	 */
	private float lastX, lastY;

	public TranslateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Emptying the square makes the next updateRects re-centre it on the new photo.
		square.setEmpty();
		invalidate();
	}

	/** 照片在视图中的位置；选框还没定时放在中间 */
	private boolean updateRects() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return false;
		imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageMatrix().mapRect(imageRect);
		imageRect.offset(getPaddingLeft(), getPaddingTop());
		float side = Math.min(imageRect.width(), imageRect.height());
		// A width mismatch of more than one pixel means the layout or photo size changed, so the
		// square is rebuilt; smaller drift from float mapping keeps the user's position.
		if (square.isEmpty() || Math.abs(square.width() - side) > 1) {
			float l = imageRect.centerX() - side / 2;
			float t = imageRect.centerY() - side / 2;
			square.set(l, t, l + side, t + side);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!updateRects())
			return;
		// Four bands shade the photo outside the square: full width above and below it, then left
		// and right only between its top and bottom, so no corner is shaded twice.
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, square.top, shadePaint);
		canvas.drawRect(imageRect.left, square.bottom, imageRect.right, imageRect.bottom, shadePaint);
		canvas.drawRect(imageRect.left, square.top, square.left, square.bottom, shadePaint);
		canvas.drawRect(square.right, square.top, imageRect.right, square.bottom, shadePaint);
		canvas.drawRect(square, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!updateRects())
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			moveSquare(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
		return true;
	}

	/** 选框只在照片范围内移动 */
	private void moveSquare(float dx, float dy) {
		// Clamps the step so the square's edges stay inside imageRect; for example, with 5 px
		// between the photo's left edge and the square and dx = -20, dx becomes -5.
		dx = Math.max(imageRect.left - square.left, Math.min(dx, imageRect.right - square.right));
		dy = Math.max(imageRect.top - square.top, Math.min(dy, imageRect.bottom - square.bottom));
		square.offset(dx, dy);
		invalidate();
	}

	public ImageLabel getImageLabel() {
		ImageLabel il = new ImageLabel();
		if (!updateRects()) {
			// Without a usable drawable the label has scale 1, x2 and y2 set to 1, and x1 and y1
			// left unset.
			il.setScale(1);
			il.setX2(1);
			il.setY2(1);
			return il;
		}
		Drawable d = getDrawable();
		// Scale is width over height, so an 800x600 photo gives about 1.333; the square's edges
		// become fractions from 0 to 1 of the displayed photo.
		il.setScale((double) d.getIntrinsicWidth() / d.getIntrinsicHeight());
		il.setX1((square.left - imageRect.left) / imageRect.width());
		il.setX2((square.right - imageRect.left) / imageRect.width());
		il.setY1((square.top - imageRect.top) / imageRect.height());
		il.setY2((square.bottom - imageRect.top) / imageRect.height());
		return il;
	}
}
