/*
 * Animates strings falling one row per draw call over a column-major grid, kept between calls:
 * each call advances and prunes them, may start one, then paints them.
 */
package com.zenbevia.candies;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EyeCandyWaterfall {
	private static boolean overlapping = true;
	private static int appearanceChance = 100, nrStrings = 100;
	private final Random random = new Random();
	// falling strings: column, head row, length
	private final List<int[]> strings = new ArrayList<>();

	public static void setOverlapping(boolean overlap) {
		overlapping = overlap;
	}

	public static void setAppearnceChance(int percent) {
		appearanceChance = percent;
	}

	public static void setNrStrings(int nr) {
		nrStrings = nr;
	}

	public void draw(int[][] lcd, int color) {
		int rows = lcd[0].length;
		List<Integer> free = new ArrayList<>();
		for (int x = 0; x < lcd.length; x++)
			free.add(x);
		// Walking backwards keeps indices valid while removing; the Integer cast removes by value,
		// so without overlap new strings avoid occupied columns.
		for (int i = strings.size() - 1; i >= 0; i--) {
			int[] s = strings.get(i);
			// The string goes once its tail, head minus length, passes the last row, or its column
			// exceeds a narrower grid.
			if (++s[1] - s[2] >= rows || s[0] >= lcd.length)
				strings.remove(i);
			else if (!overlapping)
				free.remove((Integer) s[0]);
		}
		if (strings.size() < nrStrings && !free.isEmpty() && random.nextInt(100) < appearanceChance)
			strings.add(new int[] { free.get(random.nextInt(free.size())), 0, 3 + random.nextInt(rows / 2 + 1) });
		for (int[] s : strings)
			for (int y = Math.max(0, s[1] - s[2] + 1); y <= Math.min(s[1], rows - 1); y++)
				lcd[s[0]][y] = color;
	}
}
