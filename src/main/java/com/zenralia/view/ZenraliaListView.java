package com.zenralia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ZenraliaListView extends ListView {

	public ZenraliaListView(Context context) {
		super(context);
	}

	public ZenraliaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZenraliaListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
