/*
 * Keeps one marker and one circle per exact latitude and longitude pair on a GoogleMap, and moves
 * or reads the camera. The two maps record what was drawn, so that adding at a position already
 * used removes the old map object instead of stacking a second one. clear empties both maps and
 * the GoogleMap together, which keeps them in step. The _GmsMapView is held but not used by the
 * methods here.
 */
package app.map;

import android.util.Pair;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

/**
 * Draws markers and circles on a map, one marker and one circle per position (keyed by latitude and
 * longitude).
 */
public final class MapMarkerHelper {

    public final _GmsMapView mapView;
    public final GoogleMap map;
    /**
     * Keys compare the boxed doubles exactly, so 48.1 and 48.10000001 are two positions, each with
     * its own marker.
     */
    public final HashMap<Pair<Double, Double>, Marker> markers = new HashMap<>();
    public final HashMap<Pair<Double, Double>, Circle> circles = new HashMap<>();

    public MapMarkerHelper(_GmsMapView mapView, GoogleMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    /**
     * The maps are emptied as well as the GoogleMap, so a later add at an old position finds no
     * stale object to remove.
     */
    public void clear() {
        markers.clear();
        circles.clear();
        map.clear();
    }

    /**
     * Has the same effect as clear, so circles are removed too.
     */
    public void clearMarkers() {
        clear();
    }

    public void addCircle(double lat, double lon, int strokeColor, int fillColor, double radius) {
        // put returns the circle that was stored for this position, if any; it is removed from the
        // map only after the new one is drawn and stored.
        Circle old = circles.put(new Pair<>(lat, lon), map.addCircle(new CircleOptions().center(new LatLng(lat, lon)).radius(radius)
                .strokeColor(strokeColor).strokeWidth(2f).fillColor(fillColor)));
        if (old != null) {
            old.remove();
        }
    }

    /** A marker whose colour gives its hue; label heads the title, the snippet holds title and text. */
    public Marker addTaggedMarker(double lat, double lon, int color, String label, String title, String snippet, Object tag) {
        // Only the hue is used, so the colour's saturation and brightness are lost: opaque red
        // 0xFFFF0000 gives hue 0 and the default red pin.
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                .icon(BitmapDescriptorFactory.defaultMarker(hsv[0]))
                .title(label + " " + title).snippet(snippet));
        // A null marker is not stored and no tag is set, and the null is handed back to the
        // caller.
        if (marker != null) {
            marker.setTag(tag);
            // Replacing a marker at the same position removes the earlier pin, so at most one
            // marker stays per position.
            Marker old = markers.put(new Pair<>(lat, lon), marker);
            if (old != null) {
                old.remove();
            }
        }
        return marker;
    }

    public Marker addMarker(double lat, double lon, int color, String label, String title, String snippet) {
        return addTaggedMarker(lat, lon, color, label, title, snippet, null);
    }

    public void moveTo(double lat, double lon, boolean animate) {
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        }
    }

    /** South-west and north-east corners of the visible part of the map. */
    public Pair<LatLng, LatLng> getVisibleBounds() {
        // Reads the projection at the moment of the call, so the result can be out of date while
        // the camera is still animating.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        return new Pair<>(bounds.southwest, bounds.northeast);
    }
}
