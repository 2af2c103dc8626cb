/*
 * Writes the time and optionally the date into the cell grid, starting a third of the way down, as
 * 3x5 digit glyphs or as binary columns of HHmmss; each writer returns the row where the next line
 * starts.
 */
package com.zenbevia.lcd;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.graphics.Color;

public class WriteClass {
	public static boolean bigBinary, blackBinary;
	public static String dateType = "dd/MM/yy";
	private static boolean showTime = true, showDate, binary;
	// 3x5 cells, the top left one in bit 14, row by row
	private static final String CHARS = "0123456789:/-";
	private static final int[] GLYPHS = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF,
			0x7249, 0x7BEF, 0x7BCF, 0x410, 0x12A4, 0x1C0 };

	public static void setTime(boolean show) {
		showTime = show;
	}

	public static void setDate(boolean show) {
		showDate = show;
	}

	public static void setClockType(boolean isBinary) {
		binary = isBinary;
	}

	static void write(int[][] lcd, int color, Date now) {
		int y = lcd[0].length / 3;
		if (showTime)
			y = binary ? writeBinary(lcd, blackBinary ? Color.BLACK : color, new SimpleDateFormat("HHmmss").format(now), y)
					: write(lcd, color, new SimpleDateFormat("HH:mm").format(now), y);
		if (showDate)
			write(lcd, color, new SimpleDateFormat(dateType).format(now), y);
	}

	private static int write(int[][] lcd, int color, String text, int y) {
		// Each character takes 4 columns, 3 plus a gap, so text is centred; 09:41 in 40 columns
		// starts at (40-20+1)/2 = 10.
		int x = (lcd.length - 4 * text.length() + 1) / 2;
		for (char c : text.toCharArray()) {
			// Characters missing from CHARS give -1 and stay blank but still advance.
			int i = CHARS.indexOf(c);
			for (int bit = 0; bit < 15; bit++)
				if (i >= 0 && (GLYPHS[i] >> 14 - bit & 1) == 1)
					set(lcd, x + bit % 3, y + bit / 3, color);
			x += 4;
		}
		return y + 6;
	}

	// a column a digit, lowest bit at the bottom
	private static int writeBinary(int[][] lcd, int color, String digits, int y) {
		int size = bigBinary ? 2 : 1;
		int x = (lcd.length - 11 * size) / 2;
		// Each set bit is a size-by-size block, bit 3 on top, with digits and bits 2*size apart,
		// hence 11*size columns and 8*size rows.
		for (int d = 0; d < 6; d++)
			for (int bit = 0; bit < 4; bit++)
				if ((digits.charAt(d) - '0' >> bit & 1) == 1)
					for (int i = 0; i < size * size; i++)
						set(lcd, x + 2 * size * d + i % size, y + 2 * size * (3 - bit) + i / size, color);
		return y + 8 * size;
	}

	private static void set(int[][] lcd, int x, int y, int color) {
		// Cells outside the grid are skipped, so text wider than the grid is clipped.
		if (x >= 0 && x < lcd.length && y >= 0 && y < lcd[x].length)
			lcd[x][y] = color;
	}
}
