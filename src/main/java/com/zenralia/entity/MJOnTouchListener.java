/*
 * Callback for passing a raw MotionEvent on to a listener.
 */
package com.zenralia.entity;

import android.view.MotionEvent;

public interface MJOnTouchListener {
    public void onTouchEvent(MotionEvent event);
}
