/*
 * Maps the three card ratings to int codes; fromValue reverses the mapping and returns null for an
 * unknown code.
 */
package com.zenralia.cards;

/**
 * 无，喜欢，不喜欢
 */
public class CardLikes {
	public static enum Like {
		None(0), Liked(1), Disliked(2);

		public final int value;

		private Like(int value) {
			this.value = value;
		}

		public static Like fromValue(int value) {
			for (Like like : Like.values()) {
				if (like.value == value) {
					return like;
				}
			}
			return null;
		}
	}
}
