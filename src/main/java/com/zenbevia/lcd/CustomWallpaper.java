/*
 * Runs a live wallpaper engine that, while visible, redraws at the set frame rate: the chosen
 * effect fills a fresh cell grid, the clock is written over it, and lit cells are painted as
 * 8-pixel squares on the background. Settings are statics reread every frame.
 */
package com.zenbevia.lcd;

import java.util.Date;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zenbevia.candies.EyeCandyRandom;
import com.zenbevia.candies.EyeCandyWaterfall;

public class CustomWallpaper extends WallpaperService {
	// a cell's side in pixels, the last one a gap
	static final int CELL = 8;
	private static String eyeCandy = "Waterfall", bgColor = "0x99aa99", pxColor = "0xcc00", colorSet = "000000|00CC00";
	private static int framerate = 10;
	private static boolean useCustomColors;

	public static void setEyeCandy(String mode) {
		eyeCandy = mode;
	}

	public static void setFramerate(int fps) {
		framerate = fps;
	}

	public static void setBgColor(String color) {
		bgColor = color;
	}

	public static void setPxColor(String color) {
		pxColor = color;
	}

	public static void setUseCustomColors(boolean use) {
		useCustomColors = use;
	}

	public static void setColorSet(String set) {
		colorSet = set;
	}

	// background and pixel colour
	static int[] colors() {
		// Custom colours carry a leading 0x that substring drops; the colour set is already a
		// bg|px hex pair.
		String[] pair = (useCustomColors ? bgColor.substring(2) + "|" + pxColor.substring(2) : colorSet).split("\\|");
		// Parsing as long accepts eight hex digits beyond int range; the OR forces full alpha, so
		// 80123456 paints as FF123456.
		return new int[] { (int) Long.parseLong(pair[0], 16) | 0xFF000000,
				(int) Long.parseLong(pair[1], 16) | 0xFF000000 };
	}

	@Override
	public Engine onCreateEngine() {
		return new LcdEngine();
	}

	class LcdEngine extends Engine implements Runnable {
		private final Handler handler = new Handler();
		private final EyeCandyRandom random = new EyeCandyRandom();
		private final EyeCandyWaterfall waterfall = new EyeCandyWaterfall();
		private final Paint paint = new Paint();

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Dropping the pending frame first keeps one redraw chain.
			handler.removeCallbacks(this);
			if (visible)
				run();
		}

		@Override
		public void run() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				drawFrame(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
			// It reschedules even without a canvas; a rate of 0 counts as 1, one frame a second,
			// and 10 gives 100 ms.
			handler.postDelayed(this, 1000 / Math.max(framerate, 1));
		}

		void drawFrame(Canvas canvas) {
			canvas.drawColor(colors()[0]);
			int[][] lcd = frame(canvas.getWidth() / CELL, canvas.getHeight() / CELL, new Date());
			for (int x = 0; x < lcd.length; x++)
				for (int y = 0; y < lcd[x].length; y++)
					if (lcd[x][y] != 0) {
						paint.setColor(lcd[x][y]);
						// With CELL 8, drawing to 7 fills pixels 0 to 6 and leaves pixel 7 as
						// background, the gap between cells.
						canvas.drawRect(x * CELL, y * CELL, (x + 1) * CELL - 1, (y + 1) * CELL - 1, paint);
					}
		}

		// each cell's colour, 0 if unlit
		int[][] frame(int columns, int rows, Date now) {
			int[][] lcd = new int[columns][rows];
			int color = colors()[1];
			if (eyeCandy.equals("Waterfall"))
				waterfall.draw(lcd, color);
			else if (eyeCandy.equals("Random"))
				random.draw(lcd, color);
			WriteClass.write(lcd, color, now);
			return lcd;
		}
	}
}
