/*
 * A TextView subclass with no behaviour of its own; its one constructor passes the context and XML
 * attributes through.
 */
package com.zenralia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MJTextView extends TextView {

	public MJTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
