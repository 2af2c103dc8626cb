/*
 * Shows the wallpaper's preference screen from an XML resource, keeps dependent rows enabled or
 * disabled to match the current mode and color choice, and pushes each changed setting into static
 * members of the wallpaper, clock and effect classes so the running wallpaper picks it up.
 * onCreate looks up the preferences and wires click listeners. onResume registers the change
 * listener and resyncs enabled states, and onPause unregisters it, so setting changes are
 * forwarded only between those two calls. The rate, share and more-apps rows launch other
 * activities, and ad calls are made only when the connectivity check passes.
 */
package com.zenbevia.lcd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zenbevia.adv.ZenbeviaAppActivity;
import com.zenbevia.adv.helpers.InternetChecker;
import com.zenbevia.candies.EyeCandyRandom;
import com.zenbevia.candies.EyeCandyWaterfall;
import com.zenbevia.util.CustomDebug;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class WallpaperSettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
	private Preference mwaterfall_strings2;
	private Preference mrandom_pixel_density;
	private Preference mpixel_color;
	private Preference mcolor;
	private Preference mcolor_set;
	private Preference mRateApp;
	private Preference mShareApp;
	private Preference mMoreApp;
	CheckBoxPreference chkbox;

	/**
	 * Built during field initialization with this activity as its context, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Exposed through getPrefsName for other classes; this activity never reads preferences under
	 * this name itself.
	 */
	private static final String PREFS_NAME = "CustomWallpaperSettings";

	public static String getPrefsName() {
		return PREFS_NAME;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		CustomDebug.showLogE(getString(R.string.dev_id) + "- "
				+ getString(R.string.app_id));

		StartAppSDK.init(this, getString(R.string.dev_id),
				getString(R.string.app_id), true);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.settings);
		setContentView(R.layout.wallpaper_settings);

		if (InternetChecker.isConectInternet(this))
			StartAppAd.showSlider(this);

		// Keys must match those in the settings XML, because findPreference returns null for an
		// unknown key and the later setStatus calls would then throw a NullPointerException.
		mrandom_pixel_density = findPreference("random_pixel_density");
		mwaterfall_strings2 = findPreference("waterfall_strings2");
		mpixel_color = findPreference("pixel_color");
		mcolor = findPreference("color");
		mcolor_set = findPreference("color_set");

		// other button preference
		mRateApp = findPreference("rate");
		mShareApp = findPreference("share");
		mMoreApp = findPreference(getString(R.string.settings_more_apps_key));

		// listening
		mRateApp.setOnPreferenceClickListener(this);
		mShareApp.setOnPreferenceClickListener(this);
		mMoreApp.setOnPreferenceClickListener(this);

		// The cast requires the use_custom_colors entry to be a CheckBoxPreference. The click
		// listener lets the color rows change state at the moment the box is toggled.
		chkbox = (CheckBoxPreference) findPreference("use_custom_colors");
		chkbox.setOnPreferenceClickListener(this);

	}

	void share() {
		String packageName_mine = getPackageName();// getting package name

		// The leading space separates the link from the download text that comes before it in the
		// message.
		String store_link = " https://play.google.com/store/apps/details?id="
				+ packageName_mine;
		String subject = getString(R.string.app_name);
		String message = getString(R.string.lwp_desc)
				+ getString(R.string.download) + store_link;

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.share_using)));
	}

	void rate() {
		String packageName_mine = getPackageName();
		try {
			// The market scheme opens the store app. If no activity handles it,
			// ActivityNotFoundException is caught and the same page is opened as a web URL
			// instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + packageName_mine)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ packageName_mine)));

		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String pkey = preference.getKey();
		CustomDebug.showLogD(pkey);
		// The more-apps key comes from a string resource, while the other keys are matched as
		// literals.
		if (pkey.equals(getString(R.string.settings_more_apps_key))) {

			startActivity(new Intent(this, ZenbeviaAppActivity.class));
		} else if (pkey.equals("rate"))
			rate();
		else if (pkey.equals("share"))
			share();
		else if (pkey.equals("use_custom_colors")) {
			// The checkbox toggles before this listener runs, so isChecked already holds the new
			// state. For example, checking the box enables color and pixel_color and disables
			// color_set.
			setStatus(mcolor_set, !chkbox.isChecked());
			setStatus(mcolor, chkbox.isChecked());
			setStatus(mpixel_color, chkbox.isChecked());
		}

		// Returning true marks the click as handled.
		return true;
	}

	private void setStatus(Preference pref, boolean enabled) {
		pref.setEnabled(enabled);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start listening for preference changes
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Resyncs the enabled states, because preferences may have changed while the activity was
		// paused.
		setStatus(mcolor_set, !chkbox.isChecked());
		setStatus(mcolor, chkbox.isChecked());
		setStatus(mpixel_color, chkbox.isChecked());

		// The comparisons are case-sensitive. With no stored value, the default "waterfall"
		// matches neither branch, so both mode-specific rows are disabled.
		String mode = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("eye_candy", "waterfall");
		if (mode.equals("Waterfall")) {
			setStatus(mwaterfall_strings2, true);
			setStatus(mrandom_pixel_density, false);
		} else if (mode.equals("Random")) {
			setStatus(mrandom_pixel_density, true);
			setStatus(mwaterfall_strings2, false);
		} else {
			setStatus(mwaterfall_strings2, false);
			setStatus(mrandom_pixel_density, false);
		}

		// Ad lifecycle calls are made only when the device is online, the same condition used in
		// onPause and onBackPressed.
		if (InternetChecker.isConectInternet(this))
			startAppAd.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop listening for preference changes
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		
		if (InternetChecker.isConectInternet(this))
			startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		if (InternetChecker.isConectInternet(this))
			startAppAd.onBackPressed();
		super.onBackPressed();

	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (key.equals("eye_candy")) {
			String mode = sharedPreferences.getString("eye_candy", "waterfall");
			// The wallpaper receives the new mode first, and then the same enable rules as in
			// onResume are applied.
			CustomWallpaper.setEyeCandy(mode);
			if (mode.equals("Waterfall")) {
				setStatus(mwaterfall_strings2, true);
				setStatus(mrandom_pixel_density, false);
			} else if (mode.equals("Random")) {
				setStatus(mrandom_pixel_density, true);
				setStatus(mwaterfall_strings2, false);
			} else {
				setStatus(mwaterfall_strings2, false);
				setStatus(mrandom_pixel_density, false);
			}
		} else if (key.equals("show_clock")) {
			WriteClass.setTime(sharedPreferences.getBoolean(key, true));
		} else if (key.equals("show_date")) {
			WriteClass.setDate(sharedPreferences.getBoolean(key, false));
		} else if (key.equals("framerate")) {
			CustomWallpaper.setFramerate(sharedPreferences.getInt(key, 10));
		} else if (key.equals("clock_type")) {
			WriteClass.setClockType(sharedPreferences.getBoolean(key, false));
		} else if (key.equals("color")) {
			// A color change takes effect only while custom colors are on. The int is sent as "0x"
			// plus its hex text, so 0x99aa99 becomes "0x99aa99", and an int with the alpha bits
			// set, such as 0xff99aa99, yields all eight digits.
			if (sharedPreferences.getBoolean("use_custom_colors", false)) {
				CustomWallpaper.setBgColor("0x"
						+ Integer.toHexString(sharedPreferences.getInt(key, 0)));
			}
		} else if (key.equals("pixel_color")) {
			if (sharedPreferences.getBoolean("use_custom_colors", false)) {
				CustomWallpaper.setPxColor("0x"
						+ Integer.toHexString(sharedPreferences.getInt(key,
								0xcc00)));
			}
		} else if (key.equals("big_clock")) {
			// These fields are assigned directly rather than through setters.
			WriteClass.bigBinary = sharedPreferences.getBoolean(key, false);
		} else if (key.equals("black_clock")) {
			WriteClass.blackBinary = sharedPreferences.getBoolean(key, false);
		} else if (key.equals("date_format")) {
			WriteClass.dateType = sharedPreferences.getString(key, "dd/MM/yy");
		} else if (key.equals("random_pixel_density")) {
			EyeCandyRandom.setDensity(sharedPreferences.getInt(key, 50));
		} else if (key.equals("waterfall_overlap")) {
			EyeCandyWaterfall.setOverlapping(sharedPreferences
					.getBoolean(key, true));
		} else if (key.equals("waterfall_chance"))
			EyeCandyWaterfall.setAppearnceChance(sharedPreferences.getInt(key, 100));
		else if (key.equals("waterfall_strings2"))
			EyeCandyWaterfall.setNrStrings(sharedPreferences.getInt(key, 100));
		else if (key.equals("use_custom_colors")) {
			// Turning custom colors on pushes both stored colors at once, and turning them off
			// restores the preset color set. The background default here is 0x99aa99, whereas the
			// color branch above uses 0.
			CustomWallpaper.setUseCustomColors(sharedPreferences.getBoolean(
					key, false));
			if (sharedPreferences.getBoolean(key, false)) {
				CustomWallpaper.setPxColor("0x"
						+ Integer.toHexString(sharedPreferences.getInt(
								"pixel_color", 0xcc00)));
				CustomWallpaper.setBgColor("0x"
						+ Integer.toHexString(sharedPreferences.getInt("color",
								0x99aa99)));
			} else {
				CustomWallpaper.setColorSet(sharedPreferences.getString(
						"color_set", "000000|00CC00"));
			}
		} else if (key.equals("color_set")) {
			// The preset set is applied only while custom colors are off, which mirrors the guards
			// in the color branches.
			if (!sharedPreferences.getBoolean("use_custom_colors", false))
				CustomWallpaper.setColorSet(sharedPreferences.getString(key,
						"000000|00CC00"));
		}

	}
}
