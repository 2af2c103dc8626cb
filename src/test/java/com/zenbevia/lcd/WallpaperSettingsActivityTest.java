/*
 * Checks under Robolectric that settings-screen clicks start the right intents and that committed
 * preferences reach the wallpaper engine, by rendering frames at a fixed instant. setUp replays
 * every key through the change listener so statics left by an earlier test are overwritten.
 */
package com.zenbevia.lcd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.preference.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {
	private static final Date TIME = new GregorianCalendar(2026, 11, 16, 9, 41, 5).getTime();
	private static final String PAGE = "https://play.google.com/store/apps/details?id=com.zenbevia.lcd";
	private WallpaperSettingsActivity activity;
	private SharedPreferences.Editor prefs;
	private CustomWallpaper.LcdEngine engine;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(WallpaperSettingsActivity.class);
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
		prefs = stored.edit();
		// reset the wallpaper's statics
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			activity.onSharedPreferenceChanged(stored, screen.getPreference(i).getKey());
		engine = (CustomWallpaper.LcdEngine) Robolectric.setupService(CustomWallpaper.class).onCreateEngine();
	}

	private void click(String key) {
		activity.findPreference(key).performClick(activity.getPreferenceScreen());
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String states(PreferenceActivity screen) {
		String states = "";
		// One digit per key, 1 if enabled, in this order.
		for (String key : "color_set color waterfall_strings2 random_pixel_density".split(" "))
			states += screen.findPreference(key).isEnabled() ? 1 : 0;
		return states;
	}

	private static String row(int[][] lcd, int y) {
		String row = "";
		for (int[] column : lcd)
			row += column[y] == 0 ? ' ' : '#';
		// Trim drops blank ends, so only the span between lit cells is compared.
		return row.trim();
	}

	@Test
	public void opensWithStatesOfStoredSettings() {
		// 1010: colour set and string count enabled, custom colour and random density disabled.
		assertEquals("1010", states(activity));
	}

	@Test
	public void rateOpensMarketElseStorePage() {
		// With this on, a start fails unless an activity resolves it, so the first pass can only
		// reach the store page and the second the market.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (String uri : new String[] { PAGE, "market://details?id=com.zenbevia.lcd" }) {
			shadowOf(activity.getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
			click("rate");
			assertEquals(uri, next().getDataString());
		}
	}

	@Test
	public void shareOpensChooserOverText() {
		click("share");
		assertEquals(activity.getString(R.string.lwp_desc) + activity.getString(R.string.download) + " " + PAGE,
				next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensAppScreen() {
		click("more_apps");
		assertEquals("com.zenbevia.adv.ZenbeviaAppActivity", next().getComponent().getClassName());
	}

	@Test
	public void backClosesScreen() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void customColoursCheckBoxSwitchesFromColourSet() {
		prefs.putString("eye_candy", "Random").putInt("random_pixel_density", 100).putString("color_set", "FFFFFF|0000FF")
				.commit();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		engine.drawFrame(new Canvas(bitmap));
		// Density 100 lights every cell, yet pixel 7,7 lies in the gap and shows the white
		// background.
		assertEquals(Color.WHITE, bitmap.getPixel(7, 7));
		click("use_custom_colors");
		assertEquals("0101", states(activity));
		prefs.putInt("pixel_color", 0x80123456).commit();
		engine.drawFrame(new Canvas(bitmap));
		// The half-transparent stored colour is drawn fully opaque.
		assertEquals(0xFF123456, bitmap.getPixel(0, 0));
	}

	@Test
	public void effectModeAndOptionsReachFrame() {
		prefs.putString("eye_candy", "None").commit();
		// A 3-row grid puts the clock at row 1, so row 0 holds only the effect.
		assertEquals("", row(engine.frame(9, 3, TIME), 0));
		prefs.putString("eye_candy", "Waterfall").putInt("waterfall_chance", 0).commit();
		// A chance of 0 never starts a string.
		assertEquals("", row(engine.frame(9, 3, TIME), 0));
		prefs.remove("waterfall_chance").putInt("waterfall_strings2", 3).putBoolean("waterfall_overlap", false)
				.commit();
		// Ten frames each start one string until the cap of 3; lengths of at least 3 put each over
		// row 7.
		for (int i = 0; i < 9; i++)
			engine.frame(4, 40, TIME);
		// heads at rows 9, 8, 7, a column each
		assertEquals("###", row(engine.frame(4, 40, TIME), 7).replace(" ", ""));
	}

	@Test
	public void clockInDigitsElseBinary() {
		prefs.putString("eye_candy", "None").putBoolean("show_date", true).putString("date_format", "yyyy-MM-dd").commit();
		// The clock fills rows 10 to 14 and the date starts at 16, so row 18 is its third glyph
		// row, its ten characters spanning columns 0 to 38.
		assertEquals("### # # ### ### ###  #  ### ###  #  ###", row(engine.frame(40, 30, TIME), 18));
		prefs.putBoolean("clock_type", true).putBoolean("big_clock", true).putBoolean("black_clock", true).commit();
		int[][] lcd = engine.frame(40, 30, TIME);
		// Big binary digits 094105 start at column 9 with a 4-column pitch; row 23 is the lower
		// half of bit 0, set for 9, 1 and 5, at columns 13, 21 and 29.
		assertEquals("##      ##      ##", row(lcd, 23));
		assertEquals(Color.BLACK, lcd[29][23]);
	}

	@Test
	public void engineRedrawsAtFrameRateWhileVisible() {
		prefs.putInt("framerate", 0).commit();
		engine.onVisibilityChanged(true);
		var looper = shadowOf(Looper.getMainLooper());
		looper.runToNextTask();
		// Framerate 0 counts as 1, so the frame run here reposts itself a second later.
		assertEquals(SystemClock.uptimeMillis() + 1000, looper.getNextScheduledTaskTime().toMillis());
		engine.onVisibilityChanged(false);
		// Hiding removes the pending frame, leaving nothing scheduled.
		assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
	}
}
