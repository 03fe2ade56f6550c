/*
 * Keeps the application context and two string-keyed maps, one of URL lists and one of arbitrary
 * objects, for callers to fill.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceCache {

    public final Context appContext;

    public final HashMap<String, ArrayList<String>> urlListCache = new HashMap<>();
    public final HashMap<String, Object> objectCache = new HashMap<>();

    public ResourceCache(Context context) {
        appContext = context.getApplicationContext();
    }
}
