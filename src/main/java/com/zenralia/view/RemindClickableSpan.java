package com.zenralia.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenralia.R;

/**
 * Colors a span and opens the "com.zenralia.user_info" action with the span text minus its first
 * character.
 */
public class RemindClickableSpan extends ClickableSpan {
	public static final  int REMIND_TYPE = 0x111111;
	String name;
	Context context;

	public RemindClickableSpan(String text,Context context) {
		// text must be non-empty; substring(1, 0) on an empty string throws.
		this.name = text.substring(1,text.length());
		this.context = context;
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {// 点击超链接的样式
        // Sets only the color; without the ClickableSpan default there is no underline.
        ds.setColor(context.getResources().getColor(R.color.blue_text));
    }

    @Override
    public void onClick(View widget) {
		Intent intent = new Intent("com.zenralia.user_info");
		intent.putExtra("name", name);
		intent.putExtra("type",RemindClickableSpan.REMIND_TYPE);
		context.startActivity(intent);
    }
}
