/*
 * Reports whether a network is connected, asking the application's connectivity service.
 */
package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

/** Whether the device has a connected network, asked of the application's connectivity service. */
public final class NetworkUtils {
    public static boolean isConnected() {
        // Reads the static application, which AbstractApplication.b() sets; if this is called
        // before that, app is null and the call throws NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) AbstractApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
