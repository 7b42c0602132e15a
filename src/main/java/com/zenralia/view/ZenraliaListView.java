/*
 * A ListView subclass that adds nothing of its own.
 */
package com.zenralia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ZenraliaListView extends ListView {

	/**
	 * Layout inflation calls this constructor, so the view can be declared in XML.
	 */
	public ZenraliaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
