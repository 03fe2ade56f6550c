/*
 * Subclasses override the empty hooks startLocating, onLocateFailed and onReleaseAds; the other
 * helpers are final. requestLocation is the entry point, and onRequestPermissionsResult and
 * onActivityResult call it again after the system round trips. showLocateDialogs and
 * settingsOpened carry its state across those trips. The overlay request keeps its callback in a
 * field until the matching activity result arrives.
 */
package fenvaro.lib.weather.ui_component.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.res.StringResources;
import app.ui.loading.AppSettingsClickListener;
import app.ui.loading.LocationRefuseCancelListener;
import app.ui.loading.LocationSettingsClickListener;
import app.ui.loading.NetworkNotConnectCancelListener;
import app.ui.loading.NetworkNotConnectClickListener;
import app.ui.loading.PermissionCancelListener;

/**
 * Activity base of the UI component library: fragment manager access, system bar style, the
 * overlay permission, the network check and the locating flow (network, permission and location
 * service, each with its dialog), which ends in {@link #startLocating()} or
 * {@link #onLocateFailed(String)}.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Request codes matched by the two result handlers. APP_SETTINGS and LOCATION_SETTINGS are
     * only compared here, so whatever opens those pages must start them with these codes for the
     * recheck to run.
     */
    public static final int REQUEST_APP_SETTINGS = 2201;
    public static final int REQUEST_LOCATION_SETTINGS = 2202;
    public static final int REQUEST_LOCATION_PERMISSION = 2203;
    public static final int REQUEST_OVERLAY_PERMISSION = 2204;

    /**
     * Holds the callback from requestOverlayPermission until the overlay result arrives; a second
     * request before then replaces the first callback.
     */
    public Runnable overlayPermissionCallback;
    /** Set while a settings page opened by a locating dialog is in front. */
    public boolean settingsOpened = false;
    /**
     * The showDialogs flag of the latest requestLocation call. It is kept so the permission result
     * and onPermissionRefused choose between dialogs and a direct failure the same way.
     */
    public boolean showLocateDialogs = false;

    public final FragmentManager i() {
        return getSupportFragmentManager();
    }

    /**
     * Empty hook that onDestroy calls before the superclass teardown.
     */
    public void onReleaseAds() {
    }

    /**
     * Empty hook. The reasons passed from this class are NetworkNotConnect,
     * RefuseToGrantPermission and RefuseToEnableLocationServices.
     */
    public void onLocateFailed(String reason) {
    }

    /**
     * Empty hook that requestLocation calls once network, permission and location service all
     * pass.
     */
    public void startLocating() {
    }

    public final void reportFailure(String reason) {
        onLocateFailed(reason);
    }

    /**
     * onActivityResult rechecks location after a settings page only while this flag is set, and
     * clears it when it does.
     */
    public final void onSettingsOpened() {
        settingsOpened = true;
    }

    public final DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Draws the content behind transparent status and navigation bars; the flags choose dark
     * icons for light backgrounds.
     */
    public final void setSystemBarStyle(boolean lightStatusBar, boolean lightNavigationBar) {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // These flags lay the content out under both bars without hiding them, so the layout
        // itself must leave room for the bars.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The light navigation bar flag exists only from API 26; below that the request is
        // dropped.
        if (lightNavigationBar && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * True when there is no connectivity service, no active network, or one that is not connected,
     * so a network that is still connecting also counts as an error.
     */
    public final boolean isNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public final boolean hasOverlayPermission() {
        // Below API 23 the overlay permission is granted at install, so this counts it as held.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this);
    }

    /** Opens the system overlay page; the callback runs when the user comes back. */
    public final void requestOverlayPermission(Runnable callback) {
        // onActivityResult runs this callback whatever the result code, so the callback has to
        // check hasOverlayPermission itself.
        overlayPermissionCallback = callback;
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY_PERMISSION);
    }

    public final boolean hasLocationPermission() {
        // Coarse alone is enough to pass.
        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isLocationServiceEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the network or the GPS provider counts; a null manager counts as disabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Checks the network, the location permission and the location service in turn. With
     * showDialogs each missing one is explained in a dialog whose buttons open the matching
     * settings page or report the refusal; without, it is reported at once. askPermission lets a
     * missing permission be requested from the system first.
     */
    public final void requestLocation(boolean showDialogs, boolean askPermission) {
        showLocateDialogs = showDialogs;
        // The checks stop at the first failure, so a device that is offline and lacks the
        // permission is only told about the network.
        if (isNetworkError()) {
            if (showDialogs) {
                new AlertDialog.Builder(this).setMessage(StringResources.app_base_permission_msg_network_unavailable)
                        .setPositiveButton(StringResources.co_ok, new NetworkNotConnectClickListener(this))
                        .setOnCancelListener(new NetworkNotConnectCancelListener(this)).show();
            } else {
                reportFailure("NetworkNotConnect");
            }
        } else if (!hasLocationPermission()) {
            // onRequestPermissionsResult calls back in with askPermission false, so a refusal goes
            // to onPermissionRefused instead of asking again in a loop.
            if (askPermission) {
                // Nothing more happens here; the answer arrives in onRequestPermissionsResult
                // under REQUEST_LOCATION_PERMISSION.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                onPermissionRefused();
            }
        } else if (!isLocationServiceEnabled()) {
            if (showDialogs) {
                new AlertDialog.Builder(this).setMessage(StringResources.app_base_permission_msg_open_location_service)
                        .setPositiveButton(StringResources.co_open_location_service, new LocationSettingsClickListener(this))
                        .setOnCancelListener(new LocationRefuseCancelListener(this)).show();
            } else {
                reportFailure("RefuseToEnableLocationServices");
            }
        } else {
            startLocating();
        }
    }

    /**
     * Chooses by the saved showLocateDialogs rather than by an argument, because it is also
     * reached from the permission callback, which has no flag of its own.
     */
    private void onPermissionRefused() {
        if (showLocateDialogs) {
            new AlertDialog.Builder(this).setMessage(StringResources.app_base_permission_msg_allow_location_explain_jump)
                    .setPositiveButton(StringResources.co_open_app_settings, new AppSettingsClickListener(this))
                    .setOnCancelListener(new PermissionCancelListener(this)).show();
        } else {
            reportFailure("RefuseToGrantPermission");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are ignored and the permission is read again, so granting only coarse
        // still counts. A grant reruns every check with askPermission false, so the network and
        // the location service are checked again.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (hasLocationPermission()) {
                requestLocation(showLocateDialogs, false);
            } else {
                onPermissionRefused();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // The field is cleared before the callback runs, so a callback that starts another
            // request keeps its new callback.
            Runnable callback = overlayPermissionCallback;
            overlayPermissionCallback = null;
            if (callback != null) {
                callback.run();
            }
        } else if ((requestCode == REQUEST_APP_SETTINGS || requestCode == REQUEST_LOCATION_SETTINGS) && settingsOpened) {
            // Back from a settings page a locating dialog opened: check again, without dialogs.
            settingsOpened = false;
            // With dialogs off, anything still missing is reported through onLocateFailed instead
            // of reopening the same dialog.
            requestLocation(false, false);
        }
    }

    @Override
    public void onDestroy() {
        // Runs the ad hook first, so subclasses release ads before the superclass destroys the
        // activity.
        onReleaseAds();
        super.onDestroy();
    }
}
