/*
 * Empty abstract BaseAdapter subclass that CardStackAdapter builds on.
 */
package com.zenralia.cards;

import android.widget.BaseAdapter;

public abstract class CardBaseStackAdapter extends BaseAdapter {
}
