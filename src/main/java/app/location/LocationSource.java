/*
 * Base for location providers: start() begins a request, and results or unavailability go to the
 * listener field.
 */
package app.location;

import android.location.Location;

public abstract class LocationSource {
    /**
     * Set by the owner before start(); callbacks are skipped while it is null.
     */
    public Listener listener;

    public interface Listener {
        void onLocation(LocationSource source, Location location);
        void onUnavailable(LocationSource source);
    }

    public abstract void start();
    public abstract void stop();
}
