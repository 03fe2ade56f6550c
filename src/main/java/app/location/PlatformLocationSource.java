/*
 * Asks one Android LocationManager provider for a single fix, with a 10-second timer that reports
 * unavailable if none comes. start() checks that the provider is enabled and that the matching
 * permission is granted: fine for "gps" and coarse for the others. A fix or the timeout both call
 * stopListening() first, so at most one of them reaches the listener per start(). When the check
 * fails, the timeout is posted at once, so the listener still hears back asynchronously.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;
import app.weather2.AqiLevelConfig;
import app.weather2.WeatherApiState;
import androidx.core.content.ContextCompat;

public final class PlatformLocationSource extends LocationSource {
    /**
     * Platform provider name such as "gps", "network" or "passive"; it selects the permission
     * check in start().
     */
    public final String providerName;
    public final LocationManager locationManager;
    public final Handler handler;
    public final PlatformListener platformListener;
    public final PlatformTimeoutRunnable timeoutTask;
    /**
     * Guards against a second request while one is pending; cleared by stopListening().
     */
    public boolean active;

    public PlatformLocationSource(String providerName) {
        handler = new Handler(Looper.getMainLooper());
        platformListener = new PlatformListener();
        timeoutTask = new PlatformTimeoutRunnable();
        active = false;
        this.providerName = providerName;
        Context context = (Context) WeatherApiState.context;
        locationManager = (LocationManager) context.getSystemService("location");
    }

    @Override
    public final void stop() {
        stopListening();
    }

    @Override
    public final void start() {
        if (!active) {
            boolean enabled = false;
            active = true;
            // Removes a timer left from an earlier run before arming a new one.
            handler.removeCallbacks(timeoutTask);
            boolean providerEnabled = locationManager.isProviderEnabled(providerName);
            if (providerEnabled) {
                // The "gps" provider needs fine permission; every other name needs coarse. A check
                // result of 0 means granted.
                if (providerName.equals("gps")) {
                    int check = ContextCompat.checkSelfPermission(WeatherApiState.context, "android.permission.ACCESS_FINE_LOCATION");
                    enabled = check == 0;
                } else {
                    int check = ContextCompat.checkSelfPermission(WeatherApiState.context, "android.permission.ACCESS_COARSE_LOCATION");
                    enabled = check == 0;
                }
            }
            if (enabled) {
                // Asks for one update, delivered on the handler's main looper, so it cannot run at
                // the same time as the timeout task.
                locationManager.requestSingleUpdate(providerName, platformListener, handler.getLooper());
                boolean configEnabled = AqiLevelConfig.enabled;
                handler.postDelayed(timeoutTask, 10000);
            } else {
                // A disabled provider or missing permission is reported as unavailable on the next
                // main-loop turn.
                handler.post(timeoutTask);
            }
        }
    }

    /**
     * Resets active so start() can run again, cancels the timer and drops the platform listener; a
     * no-op if nothing is pending.
     */
    public final void stopListening() {
        active = false;
        handler.removeCallbacks(timeoutTask);
        locationManager.removeUpdates(platformListener);
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppUtils.newBuilderFromString("_SdkLocationUtils-");
        builder.append(providerName);
        return builder.toString();
    }

    private final class PlatformListener implements LocationListener {
        @Override
        public final void onProviderDisabled(String provider) {
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onLocationChanged(Location location) {
            // Cancels the timer before forwarding, so unavailable is not reported after a fix.
            stopListening();
            LocationSource.Listener listener = PlatformLocationSource.this.listener;
            if (listener != null) {
                listener.onLocation(PlatformLocationSource.this, location);
            }
        }
    }

    private final class PlatformTimeoutRunnable implements Runnable {
        @Override
        public final void run() {
            // Stops the request so a late fix cannot arrive after unavailable has been reported.
            stopListening();
            LocationSource.Listener listener = PlatformLocationSource.this.listener;
            if (listener != null) {
                listener.onUnavailable(PlatformLocationSource.this);
            }
        }
    }
}
