/*
 * Shows a tapped marker's info window and returns true, consuming the tap so the map skips its
 * default handling.
 */
package app.alert;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class CardMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    @Override
    public final boolean onMarkerClick(@NonNull Marker marker) {
        marker.showInfoWindow();
        return true;
    }
}
