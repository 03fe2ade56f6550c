/*
 * Gets a fix from the Play services fused location client and reports it, or reports that no fix
 * is available. start() picks the request type from the granted permission and arms a 10-second
 * timer. The callback forwards the first location of each result; an empty result or a missing
 * location posts the timeout task instead. The timeout task stops updates and reports unavailable.
 * Updates keep arriving until stop() or the timeout runs, so the owner is expected to call stop()
 * once it has a result.
 */
package app.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.weather2.AqiLevelConfig;
import app.weather2.WeatherApiState;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public final class FusedLocationSource extends LocationSource {
    public final FusedLocationProviderClient client;
    public final Handler handler;
    public final FusedCallback locationCallback;
    public final FusedTimeoutRunnable timeoutTask;
    /**
     * Set at the start of start() and cleared by stop() or the timeout; while true, repeat start()
     * calls do nothing.
     */
    public boolean active;

    public FusedLocationSource() {
        client = LocationServices.getFusedLocationProviderClient(WeatherApiState.context);
        handler = new Handler(Looper.getMainLooper());
        locationCallback = new FusedCallback();
        timeoutTask = new FusedTimeoutRunnable();
        active = false;
    }

    @Override
    public final void stop() {
        active = false;
        handler.removeCallbacks(timeoutTask);
        client.removeLocationUpdates(locationCallback);
    }

    @Override
    public final void start() {
        if (!active) {
            boolean fineGranted = false;
            boolean coarseGranted = false;
            active = true;
            // Removes a timer left from an earlier run before arming a new one.
            handler.removeCallbacks(timeoutTask);
            int fineCheck = ContextCompat.checkSelfPermission(WeatherApiState.context, "android.permission.ACCESS_FINE_LOCATION");
            // A permission check result of 0 means the permission is granted.
            if (fineCheck == 0) {
                fineGranted = true;
            }
            if (fineGranted) {
                LocationRequest request = LocationRequest.create()
                    .setPriority(100)
                    .setWaitForAccurateLocation(true);
                // Callbacks run on the main looper, the same thread as the timeout handler.
                client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
                boolean enabled = AqiLevelConfig.enabled;
                // If no usable fix arrives within 10000 ms, the timeout task reports unavailable.
                // A fix does not cancel this timer; only stop() or the timeout itself does.
                handler.postDelayed(timeoutTask, 10000);
                return;
            }
            int coarseCheck = ContextCompat.checkSelfPermission(WeatherApiState.context, "android.permission.ACCESS_COARSE_LOCATION");
            if (coarseCheck == 0) {
                coarseGranted = true;
            }
            if (coarseGranted) {
                // With coarse permission only, the default request settings are used.
                LocationRequest request = LocationRequest.create();
                client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
                boolean enabled = AqiLevelConfig.enabled;
                handler.postDelayed(timeoutTask, 10000);
                int priority = request.getPriority();
                return;
            }
            // With neither permission, posting the timeout reports unavailable on the next
            // main-loop turn instead of during start().
            handler.post(timeoutTask);
        }
    }

    @Override
    public final String toString() {
        return "_GmsLocationUtils-PRIORITY_HIGH_ACCURACY";
    }

    private final class FusedCallback extends LocationCallback {
        @Override
        public final void onLocationResult(LocationResult result) {
            // An empty result is treated like a timeout, which ends updates and reports
            // unavailable.
            if (result.getLocations().isEmpty()) {
                handler.post(timeoutTask);
                return;
            }
            // Only the first location in the batch is forwarded.
            Location location = result.getLocations().get(0);
            if (location == null) {
                handler.post(timeoutTask);
                return;
            }
            LocationSource.Listener listener = FusedLocationSource.this.listener;
            if (listener != null) {
                listener.onLocation(FusedLocationSource.this, location);
            }
        }
    }

    private final class FusedTimeoutRunnable implements Runnable {
        @Override
        public final void run() {
            // Clears the same state as stop() before reporting, so the listener can call start()
            // again.
            active = false;
            handler.removeCallbacks(timeoutTask);
            client.removeLocationUpdates(locationCallback);
            LocationSource.Listener listener = FusedLocationSource.this.listener;
            if (listener != null) {
                listener.onUnavailable(FusedLocationSource.this);
            }
        }
    }
}
