package com.zenralia.cards;

/**
 * Listener told which like button to highlight while the top card moves: likeOrDislike 0 is like,
 * 1 is dislike, and checked false clears both.
 */
public interface CardLikeViewChangeListener {

	public void onLike(boolean checked, int likeOrDislike);
}
