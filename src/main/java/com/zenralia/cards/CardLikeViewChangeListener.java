package com.zenralia.cards;

/**
 * Listener reporting a like change for the card with the given id.
 */
public interface CardLikeViewChangeListener {

	public void onLike(boolean isLeft, int id);
}
