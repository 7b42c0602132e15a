/*
 * Holds the state behind one card: an image drawable, a URL, an MJPhoto, a first flag and three
 * optional callback slots. The constructors set only the drawable. Everything else comes through
 * setters, and each listener stays null until one is set.
 */
package com.zenralia.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenralia.entity.MJPhoto;

public class CardModel {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private Drawable cardImageDrawable;

	private OnCardDismissedListener mOnCardDismissedListener = null;
	private OnClickListener mOnClickListener = null;
	private OnRatingListener mOnRatingListener = null;

	/**
	 * When true, CardSimpleStackAdapter shows the guide image from the URL instead of the photo
	 * card.
	 */
	private boolean first;
	/**
	 * CardSimpleStackAdapter reads this before it checks first, so it must be set even on a guide
	 * card.
	 */
	private MJPhoto photo;

	public CardModel(Bitmap cardImage) {
		super();

		// With null Resources, the drawable uses the default density, not the display's.
		this.cardImageDrawable = new BitmapDrawable(null, cardImage);
	}

	public CardModel(Drawable cardImage) {
		super();

		this.cardImageDrawable = cardImage;
	}

	public CardModel() {
		// The cast makes the call pick the Drawable constructor over the Bitmap one, so the image
		// starts out null.
		this((Drawable) null);
	}

	public void setCardImageDrawable(Drawable cardImageDrawable) {
		this.cardImageDrawable = cardImageDrawable;
	}

	public void setOnCardDismissedListener(
			OnCardDismissedListener listener) {
		this.mOnCardDismissedListener = listener;
	}

	public CardModel.OnCardDismissedListener getOnCardDismissedListener() {
		return this.mOnCardDismissedListener;
	}

	public void setOnClickListener(OnClickListener listener) {
		this.mOnClickListener = listener;
	}

	public CardModel.OnClickListener getOnClickListener() {
		return this.mOnClickListener;
	}

	public void setOnRatingListener(OnRatingListener listener) {
		this.mOnRatingListener = listener;
	}

	public CardModel.OnRatingListener getRatingListener() {
		return this.mOnRatingListener;
	}

	public Drawable getCardImageDrawable() {
		return cardImageDrawable;
	}

	public interface OnCardDismissedListener {
		public void onDismiss(boolean like);
	}

	public interface OnClickListener {
		public void onClickListener();
	}

	public interface OnRatingListener {
		public void onRating(int rating);
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public MJPhoto getPhoto() {
		return photo;
	}

	public void setPhoto(MJPhoto photo) {
		this.photo = photo;
	}
}
