package com.zenralia.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * A second ACTION_DOWN within 300 ms of the previous one is a double tap. time resets to 0, so a
 * third quick tap starts a new pair. Only that second tap is consumed.
 */
public class DoubleClickListener implements View.OnTouchListener {
	private long timeSlap = 300;//双击时间差
	private long time = 0;
    public interface DoubleCallback{
        public void onDoubleTab(MotionEvent e);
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
        	long zTime = System.currentTimeMillis();
        	if(zTime - time < timeSlap){
        		if(dCallback != null){
        			dCallback.onDoubleTab(event);
        		}

        		time = 0;
        		flag = true;
        	}else{
        		time = zTime;
        	}
            break;
        default:
            break;
        }
        return flag;
    }

}
