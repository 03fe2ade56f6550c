/*
 * Process-wide mutable state (application, preferences, init flag) set elsewhere and read
 * directly, for example by DrawableCache.getDrawable.
 */
package app.res2;

import android.content.SharedPreferences;

import android.app.Application;

import app.util2.TagLogger;

public final class WeatherUiGlobals {
	public static boolean initialized;

	public static Application application;
	public static SharedPreferences preferences;

	public final static TagLogger log = new TagLogger("WeatherUiComponent");
}
