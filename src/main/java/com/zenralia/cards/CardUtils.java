/*
 * Returns |y - (max - min)| / (max - min); max 100, min 0 and y 30 give 0.7.
 */
package com.zenralia.cards;

public class CardUtils {

	public static float functionNormalize(int maxPosition, int minPosition,
			int yPosition) {
		int range = maxPosition - minPosition;
		yPosition = yPosition - range;
		return Math.abs((float) yPosition / range);
	}

}
