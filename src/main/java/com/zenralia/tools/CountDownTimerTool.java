/*
 * Wraps the platform CountDownTimer so each tick and the finish arrive as messages on the given
 * Handler, which handles them on that handler's thread.
 */
package com.zenralia.tools;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时：每次计时发送 0x888（arg1 为剩余秒数），结束时发送 0x999
 */
public class CountDownTimerTool extends CountDownTimer {

	public static final int TICK = 0x888;
	public static final int FINISH = 0x999;

	private Handler handler;

	public CountDownTimerTool(Handler handler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Message msg = handler.obtainMessage(TICK);
		// Rounds the remaining time up to whole seconds, so 4001 ms sends 5 and 4000 ms sends 4; a
		// tick with less than a second left still sends 1, not 0.
		msg.arg1 = (int) ((millisUntilFinished + 999) / 1000);
		handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {
		handler.sendEmptyMessage(FINISH);
	}
}
