/*
 * Looks up drawables by resource id in a shared SparseArray while holding that array's lock, and
 * on a miss loads the drawable through ContextCompat from the application held in
 * WeatherUiGlobals, which must already be set.
 */
package app.res2;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import android.app.Application;

import androidx.core.content.ContextCompat;

/**
 * 常用资源缓存
 */
public final class DrawableCache {

	public static final SparseArray<Drawable> drawableCache = new SparseArray<>();

	public static Drawable getDrawable(int resId) {
		Drawable result;
		synchronized (drawableCache) {
			result = drawableCache.get(resId);
		}
		if (result == null) {
			Application application = WeatherUiGlobals.application;
			result = ContextCompat.getDrawable(application, resId);
		}
		return result;
	}
}
