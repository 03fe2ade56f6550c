/*
 * Layout helper for the earthquake card container.
 */
package fenvaro.app.weather;

import android.view.ViewGroup;

/**
 * Helpers for the home cards.
 */
public final class Utils {
    /**
     * The earthquake map card body is a map view, which has no height of its own inside the
     * card list: its container gets the map's fixed height.
     */
    public static void dealEarthQuake(ViewGroup container) {
        // 220 dp in pixels, e.g. 660 px at density 3.0; it is a minimum, so taller content still
        // grows the container.
        container.setMinimumHeight((int) (220 * container.getResources().getDisplayMetrics().density));
    }
}
