/*
 * Shows earthquakes for one bound city on a small Google map inside a card, with map gestures
 * turned off. The constructor inflates the layout and starts map setup, which completes
 * asynchronously. bindData looks up the city's quake source and refresh draws once both the source
 * and the map exist, so whichever arrives last triggers the first drawing. refresh compares the
 * city id with the last drawn one to decide whether drawQuakes clears the helper's shapes,
 * outlines a 700 km area around the city and moves the camera. Later data updates for the same
 * city only add markers.
 */
package app.alert;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import app.weather.CityData;
import app.weather.QuakeSource;
import app.weather.GeoLocation;
import app.weather2.WeatherData;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.binding.weather.CardBinding;
import app.map.MapMarkerHelper;
import cards.BaseEarthquakeView;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

public final class EarthquakeCardView extends BaseEarthquakeView {
    /**
     * Null until the map-ready callback runs; drawQuakes and refresh do nothing while it is null.
     */
    public GoogleMap map;
    public final CardBinding binding;
    public final Lifecycle lifecycle;
    /**
     * True only during a refresh whose city id differs from lastId; refresh resets it after
     * drawQuakes returns, so redraws from onDataUpdated never clear shapes or move the camera.
     */
    public boolean changed = false;
    public MapMarkerHelper markerHelper;
    public QuakeSource quake;
    /**
     * City id of the last refresh; starting at 0 means a first bind to any other id counts as a
     * change.
     */
    public int lastId = 0;

    public EarthquakeCardView(@NonNull FrameLayout container, @NonNull Lifecycle lifecycle) {
        super();
        View root = LayoutInflater.from(container.getContext()).inflate(LayoutIds._base_view_earthquake_card, container, false);
        container.addView(root);
        int mapViewId = ViewIds.base_google_map_GmsMapView;
        _GmsMapView gmsMapView = (_GmsMapView) ViewFinder.findChildViewById(mapViewId, root);
        // The map view is required; without it construction fails at once, with the resource name
        // in the message.
        if (gmsMapView == null) {
            String resourceName = root.getResources().getResourceName(mapViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new CardBinding((_HelperRootView) root, gmsMapView, 6);
        this.lifecycle = lifecycle;
        setRootView(binding.getRoot());
        // getMapAsync has to be called on the main thread, so from any other thread a task is
        // posted to the main looper instead of calling initMap here.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initMap();
        } else {
            new Handler(Looper.getMainLooper()).post(new DeferredRefreshTask(this));
        }
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void applyLayout(int t, int h, float c) {
        ((_GmsMapView) binding.gmsMapView).setProgressBarDark(false);
    }

    @Override
    public final void onDataUpdated(int cityId, int fields, boolean fromServer) {
        // Bit 0x100 is the same value, 256, that drawQuakes checks and requests; updates for other
        // cities or other fields are ignored.
        if ((fields & 0x100) != 0) {
            if (quake != null) {
                if (((WeatherData) quake).cityData.cityId == cityId) drawQuakes();
            }
        }
    }

    @Override
    public final void bindData(int cityId) {
        // If the map is not ready yet, refresh returns without drawing and the map-ready callback
        // refreshes later.
        quake = AppGlobals.adConfig.findCity(cityId);
        refresh();
    }

    public final void initMap() {
        _GmsMapView gmsMapView = (_GmsMapView) binding.gmsMapView;
        gmsMapView.mapView.getMapAsync(new CardMapListener());
        // Attaches the lifecycle only when none is bound yet, so a second initMap call does not
        // rebind it.
        if (gmsMapView.lifecycleHelper.boundLifecycle == null) {
            gmsMapView.lifecycleHelper.attachLifecycle(lifecycle);
        }
    }

    public final void drawQuakes() {
        if (quake != null && map != null) {
            // When the 256 data is missing, updateWeatherData is called for that flag and drawing
            // continues with the list currently present.
            if (((WeatherData) quake).getMissingFlags(new int[]{256}) != 0) {
                ((WeatherData) quake).updateWeatherData(new int[0], 256);
            }
            // Only on a city change: the helper's shapes are cleared and a red 700 km outline is
            // drawn around the city.
            if (changed) {
                markerHelper.clear();
                if (AppGlobals.initialized) {
                    CityData cityData = ((WeatherData) quake).cityData;
                    CircleOptions options = new CircleOptions();
                    options.center(new LatLng(cityData.latitude, cityData.longitude));
                    options.clickable(false);
                    options.radius(700_000); // In meters
                    options.strokeWidth(1);
                    options.strokeColor(0xFFFF0000);
                    map.addCircle(options);
                }
            }
            CityData cityData = ((WeatherData) quake).cityData;
            ArrayList<GeoLocation> quakeList = ((WeatherData) quake).getAirQualityList();
            // Set when the city changed and a quake of magnitude 4.5 or more lies within 700 km of it
            boolean strongQuakeNearby = false;
            if (changed) {
                for (GeoLocation quake : quakeList) {
                    // Example: a 4.8 quake 300 km away sets the flag; a 6.0 quake 800 km away or a
                    // 4.4 quake 100 km away does not.
                    if (quake.radius >= 4.5 && quake.distanceTo(cityData) < 700_000) {
                        strongQuakeNearby = true;
                        break;
                    }
                }
            }
            {
                for (GeoLocation quake : quakeList) {
                    // strongQuakeNearby can only be true on a city change, so circles are drawn
                    // only on that pass.
                    if (strongQuakeNearby) {
                        if (quake.distanceTo(cityData) < 700_000) {
                            // Fill keeps the low 24 bits of maxZoom with alpha 0x19, about 10%
                            // opacity, e.g. 0xFF3366CC becomes 0x193366CC. Radius grows
                            // exponentially: magnitude 5 gives (32 + 10) * 1000 = 42,000 m.
                            markerHelper.addCircle(
                                    quake.latitude,
                                    quake.longitude,
                                    quake.maxZoom,
                                    0x19000000 | (quake.maxZoom & 0xFFFFFF),
                                    (Math.pow(2, quake.radius) + 10) * 1000
                            );
                        }
                    }
                    // Every quake of 4.5 or more gets a marker on every pass, labeled with one
                    // decimal, e.g. 4.56 as "4.6".
                    if (quake.radius >= 4.5) {
                        markerHelper.addMarker(quake.latitude, quake.longitude, quake.maxZoom, String.format(Locale.US, "%.1f", quake.radius), quake.timeZone, quake.countryCode);
                    }
                }
            }
            if (changed) {
                // Zooms to level 5 on the city when a strong nearby quake was found, otherwise to
                // the world-scale level 1.
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(cityData.latitude, cityData.longitude), strongQuakeNearby ? 5f : 1f);
                map.moveCamera(cu);
            }
            if (AppGlobals.initialized) {
                String name = cityData.name;
            }
        }
    }

    public final void refresh() {
        if (quake != null && map != null) {
            // Example: lastId 12 and a source for city 40 set changed; a later refresh for city 40
            // leaves it false.
            changed = (lastId != ((WeatherData) quake).cityData.cityId);
            lastId = ((WeatherData) quake).cityData.cityId;
            drawQuakes();
            changed = false;
        }
    }

    /**
     * Stores the map and helper, disables all gestures and the toolbar so the card map stays
     * static, then refreshes because bindData may already have run.
     */
    private final class CardMapListener implements OnMapReadyCallback {

        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            map = googleMap;
            markerHelper = new MapMarkerHelper((_GmsMapView) binding.gmsMapView, googleMap);
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            map.setOnMarkerClickListener(new CardMarkerClickListener());
            refresh();
        }
    }
}
