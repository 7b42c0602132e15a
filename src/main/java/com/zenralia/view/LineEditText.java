/*
 * Extends EditText to draw one dark-purple underline along its bottom edge, on top of the normal
 * drawing, using a stroke paint made once in the constructor.
 */
package com.zenralia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenralia.R;

public class LineEditText extends EditText{
	private Paint mPaint;
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(getResources().getColor(R.color.purple_dark));
	}
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Drawn at height minus 1 so the line falls on the last visible pixel row inside the
		// view's bounds.
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
	}
	
}
