/*
 * Detects a double tap from raw touch events: two ACTION_DOWN events less than timeSpan
 * milliseconds apart call the callback once.
 */
package com.zenralia.tools;

import android.view.MotionEvent;
import android.view.View;

public class DoubleClickListener implements View.OnTouchListener {
	private long timeSpan = 300;//双击时间差
	private long time = 0;
    public interface DoubleCallback{
        public void onDoubleTap(MotionEvent e);
    }
    
    private DoubleCallback dCallback;
    
    
	public DoubleClickListener(DoubleCallback dCallback) {
		this.dCallback = dCallback;
	}



	@Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag=false;
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
        	long now = System.currentTimeMillis();
        	if(now - time < timeSpan){
        		if(dCallback != null){
        			dCallback.onDoubleTap(event);
        		}

        		// Resetting to 0 makes a third quick tap start a new pair instead of firing again;
        		// only the second down is consumed.
        		time = 0;
        		flag = true;
        	}else{
        		time = now;
        	}
            break;
        default:
            break;
        }
        return flag;
    }

}
