/*
 * Carries one chosen result from CombinedLocationSource to that source's listener when posted on
 * the main looper. A null location means no provider produced a fix.
 */
package app.location;

import android.location.Location;

import java.util.Objects;

public final class LocationDelivery implements Runnable {
    public final CombinedLocationSource source;
    public final Location location;
    public final LocationSource provider;

    public LocationDelivery(CombinedLocationSource source, Location location, LocationSource provider) {
        this.source = source;
        this.location = location;
        this.provider = provider;
    }

    @Override
    public final void run() {
        Location loc = location;
        if (loc == null) {
            LocationSource.Listener listener = source.listener;
            if (listener != null) {
                // The combined source, not the original provider, is named as the reporting
                // source.
                listener.onUnavailable(source);
            }
            int none = CombinedLocationSource.NONE;
        } else {
            LocationSource.Listener listener = source.listener;
            if (listener != null) {
                // The listener sees the combined source as the origin; the provider field is kept
                // only with this object.
                listener.onLocation(source, loc);
            }
            int none = CombinedLocationSource.NONE;
            Objects.toString(provider);
            location.getLatitude();
            location.getLongitude();
        }
    }
}
