package com.zenralia.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link android.widget.Adapter} that manages a set of {@link CardModel}s.
 */
public abstract class CardStackAdapter extends CardBaseStackAdapter {


    private final Object mLock = new Object();

    private final Context mContext;

    private ArrayList<CardModel> mData;

    /**
     * Constructor
     *
     * @param context The current context.
     */
    public CardStackAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<CardModel>();
    }

    /**
     * Constructor
     *
     * @param context The current context.
     * @param items   The items to create the adapter with.
     */
    public CardStackAdapter(Context context, Collection<? extends CardModel> items) {
        mContext = context;
        // Copies the items, so later changes to the passed collection do not reach the adapter.
        mData = new ArrayList<CardModel>(items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FrameLayout wrapper = (FrameLayout) convertView;

        // If the convertView is null then this should probably be a new view
        if (wrapper == null) {
            wrapper = new FrameLayout(mContext);
        }

        // Always remove the views
        wrapper.removeAllViews();

        // A null convertView is always passed, so the wrapper is reused but its card is always
        // rebuilt.
        View cardView = getCardView(position, (CardModel) getItem(position), null, parent);
        wrapper.addView(cardView);


        return wrapper;
    }

    protected abstract View getCardView(int position, CardModel model, View convertView, ViewGroup parent);
    /**
     * @return true if this adapter should add its padding and background to the inside card
     */
    public boolean shouldFillCardBackground() {
        return true;
    }

    public void add(CardModel item) {
        // mLock guards changes to mData. Notification happens after the lock is released.
        synchronized (mLock) {
            mData.add(item);
        }
        notifyDataSetChanged();
    }


    public void addCards(ArrayList<CardModel> cms) {
        if (cms == null || cms.size() == 0) return;
        synchronized (mLock) {
            mData.addAll(cms);
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 is the top card, the one that remove() takes.
     */
    public void addFront(CardModel item) {
        synchronized (mLock) {
            mData.add(0, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the top card. When the list is empty it does nothing and sends no notification.
     */
    public void remove() {
        synchronized (mLock) {
            if (mData.size() <= 0) {
                return;
            }else{
                mData.remove(0);
            }
        }

        notifyDataSetChanged();
    }
    
    public void removeAll() {
        synchronized (mLock) {
            if (mData.size() <= 0) {
                return;
            }else{
                mData.clear();
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        // On an empty list every position returns null. A bad position on a non-empty list throws
        // IndexOutOfBoundsException.
        synchronized (mLock) {
            if (mData.size() <= 0) {
                return null;
            }

            return mData.get(position);
        }
    }
    /**
     * Null when no cards remain.
     */
    public CardModel getFirstCardModel(){
    	return (CardModel) getItem(0);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model's hashCode, so they are not guaranteed unique. This throws on an
        // empty list, because getItem returns null.
        return getItem(position).hashCode();
    }

    /**
     * Get the current context.
     *
     * @return The current valid context.
     */
    public Context getContext() {
        return mContext;
    }


}
