/*
 * Lights each cell of the grid independently with a chance of density percent, leaving unpicked
 * cells untouched; density is shared by all instances.
 */
package com.zenbevia.candies;

import java.util.Random;

public class EyeCandyRandom {
	private static int density = 50;
	private final Random random = new Random();

	public static void setDensity(int percent) {
		density = percent;
	}

	public void draw(int[][] lcd, int color) {
		for (int[] column : lcd)
			for (int y = 0; y < column.length; y++)
				if (random.nextInt(100) < density)
					column[y] = color;
	}
}
