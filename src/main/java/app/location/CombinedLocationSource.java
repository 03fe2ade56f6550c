/*
 * Gathers location fixes from four providers at once and hands one result to this source's own
 * listener. start() resets the shared maps and flags, arms a 4-second timer and starts every
 * provider. Each provider report lands in the shared listener, which records it and calls
 * selectLocation. selectLocation decides whether a fix can be chosen yet, stops all providers, and
 * posts a LocationDelivery to the main looper. Once a result is posted, active is false, so later
 * reports are ignored until start() runs again.
 */
package app.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.weather2.AqiLevelConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class CombinedLocationSource extends LocationSource {
    public static final int NONE;
    /**
     * Order matters: index 0 is the preferred provider, and fallbacks are picked in list order.
     */
    public final ArrayList<LocationSource> providers;
    /**
     * Latest fix per provider; keyed by provider, so a repeat report replaces the earlier fix and
     * is not counted twice.
     */
    public final HashMap<LocationSource, Location> locations;
    /**
     * Providers that reported no fix; a set, so repeat reports count once.
     */
    public final HashSet<LocationSource> unavailableProviders;
    public final Handler handler;
    public final TimeoutRunnable timeoutTask;
    /**
     * True only between start() and the first delivery or stop(); selectLocation does nothing
     * while false.
     */
    public boolean active;
    /**
     * True until the 4-second timer fires or the preferred provider reports unavailable; while
     * true, a fallback fix is held back.
     */
    public boolean timeoutPending;

    public CombinedLocationSource() {
        providers = new ArrayList<LocationSource>();
        locations = new HashMap<LocationSource, Location>();
        unavailableProviders = new HashSet<LocationSource>();
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new TimeoutRunnable();
        // The platform "gps" provider goes first, so it is the preferred provider.
        providers.add(new PlatformLocationSource("gps"));
        boolean enabled = AqiLevelConfig.enabled;
        providers.add(new FusedLocationSource());
        providers.add(new PlatformLocationSource("network"));
        providers.add(new PlatformLocationSource("passive"));
        // One listener shared by all providers, so every report updates the same state and is
        // evaluated under the same lock.
        LocationSource.Listener listener = new LocationSource.Listener() {
            @Override
            public final void onUnavailable(LocationSource provider) {
                int none = CombinedLocationSource.NONE;
                Objects.toString(provider);
                unavailableProviders.add(provider);
                selectLocation(CombinedLocationSource.this);
            }

            @Override
            public final void onLocation(LocationSource provider, Location location) {
                int none = CombinedLocationSource.NONE;
                Objects.toString(provider);
                location.getLatitude();
                location.getLongitude();
                locations.put(provider, location);
                selectLocation(CombinedLocationSource.this);
            }
        };
        for (LocationSource provider : providers) {
            provider.listener = listener;
        }
    }

    static {
        NONE = 0;
    }

    // Prefers the first provider's fix; otherwise falls back to the first available fix
    // once every provider has answered or the initial timeout has passed.
    public static void selectLocation(CombinedLocationSource source) {
        LocationSource bestProvider;
        Location bestLocation;
        synchronized (source) {
            // Stops late reports from delivering a second result after stopAll().
            if (!source.active) {
                return;
            }
            bestProvider = source.providers.get(0);
            // Example: if gps has a fix, it wins at once, even when other providers answered
            // earlier.
            bestLocation = source.locations.get(bestProvider);
            if (bestLocation != null) {
                source.stopAll();
                source.handler.post(new LocationDelivery(source, bestLocation, bestProvider));
                return;
            }
            // All providers have answered, so nothing more is worth waiting for. Example: two
            // fixes plus two unavailable gives 2 + 2 >= 4.
            if (source.locations.size() + source.unavailableProviders.size() >= source.providers.size()) {
                if (!source.locations.isEmpty()) {
                    for (LocationSource provider : source.providers) {
                        bestLocation = source.locations.get(provider);
                        if (bestLocation != null) {
                            source.stopAll();
                            source.handler.post(new LocationDelivery(source, bestLocation, provider));
                            return;
                        }
                    }
                } else {
                    // No provider produced a fix, so a delivery with a null location is posted,
                    // which reports this source as unavailable.
                    source.stopAll();
                    source.handler.post(new LocationDelivery(source, null, null));
                }
                return;
            }
            if (source.timeoutPending) {
                // If the preferred provider has already given up, there is no reason to keep
                // waiting for the timer.
                source.timeoutPending = !source.unavailableProviders.contains(bestProvider);
            }
            if (source.timeoutPending) {
                return;
            }
            // With the wait over but no fix yet, delivery waits for the next report. Example: gps
            // reports unavailable at 1 s and a fused fix comes at 1.5 s; that fix is then
            // delivered right away.
            if (source.locations.size() <= 0) {
                return;
            }
            for (LocationSource provider : source.providers) {
                bestLocation = source.locations.get(provider);
                if (bestLocation != null) {
                    source.stopAll();
                    source.handler.post(new LocationDelivery(source, bestLocation, provider));
                    return;
                }
            }
        }
    }

    @Override
    public final void start() {
        if (!active) {
            active = true;
            locations.clear();
            unavailableProviders.clear();
            timeoutPending = true;
            // Clears a timer left over from an earlier run so only one timeout is pending.
            handler.removeCallbacks(timeoutTask);
            Handler handler = this.handler;
            Runnable timeoutTask = this.timeoutTask;
            boolean enabled = AqiLevelConfig.enabled;
            // After 4000 ms the timer drops timeoutPending, allowing any fix already collected to
            // be delivered.
            handler.postDelayed(timeoutTask, 4000);
            for (LocationSource provider : providers) {
                provider.start();
            }
        }
    }

    @Override
    public final void stop() {
        stopAll();
    }

    public final void stopAll() {
        active = false;
        timeoutPending = false;
        // Cancels the pending timeout so it cannot re-run selection after the result is chosen.
        handler.removeCallbacks(timeoutTask);
        for (LocationSource provider : providers) {
            provider.stop();
        }
    }

    /**
     * Ends the wait for the preferred provider and re-runs selection. Example: network has a fix
     * at 2 s, gps is silent; at 4 s this delivers the network fix.
     */
    private final class TimeoutRunnable implements Runnable {
        @Override
        public final void run() {
            timeoutPending = false;
            selectLocation(CombinedLocationSource.this);
        }
    }
}
