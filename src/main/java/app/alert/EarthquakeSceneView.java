/*
 * Shows earthquakes for a bound city on a Google map that accepts gestures, together with a
 * scrollable list, keeping map markers and list selection in step. The constructor inflates the
 * layout, connects a SceneListAdapter to the RecyclerView and starts map setup, which completes
 * asynchronously. refresh and drawQuakes run only once both a quake source and the map exist.
 * drawQuakes draws a circle for every quake and a tagged marker for the strong ones, replaces the
 * adapter's items through a DiffUtil pass, then replays a pending focus request or, on a city
 * change, recenters the camera. Marker taps and row clicks go through selectQuake. focusQuake is
 * deferred through pendingQuake until the map is ready.
 */
package app.alert;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import app.weather.CityData;
import app.weather.GeoLocation;
import app.weather.QuakeSource;
import app.weather2.WeatherData;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.map.MapMarkerHelper;
import cards.BaseEarthquakeView;
import app.binding.weather.SceneBinding;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

public final class EarthquakeSceneView extends BaseEarthquakeView {
    public GoogleMap map;
    public final SceneBinding binding;
    public final Lifecycle lifecycle;
    /**
     * True only during a refresh that sees a new city id; it is reset after drawQuakes, so
     * data-update redraws never clear shapes or reposition the camera.
     */
    public boolean changed;
    public MapMarkerHelper markerHelper;
    public QuakeSource quake;
    public final SceneListAdapter adapter;
    /**
     * City id of the last refresh; the initial 0 makes a first bind to any other id count as a
     * change.
     */
    public int lastId;
    /**
     * Highlight marker added by selectQuake or focusQuake; adding a new one removes this one from
     * the helper and from the map.
     */
    public Marker selectedMarker;

    public EarthquakeSceneView(@NonNull ViewGroup container, @NonNull Lifecycle lifecycle) {
        super();
        changed = false;
        lastId = 0;
        View root = LayoutInflater.from(container.getContext()).inflate(LayoutIds._base_view_earthquake_scene, container, false);
        container.addView(root);
        int viewId = ViewIds.base_earthquake_RecyclerView;
        // Both the RecyclerView and the map view are required; viewId keeps the id of whichever
        // lookup failed so the exception below names it.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(viewId, root);
        if (recyclerView != null) {
            viewId = ViewIds.base_google_map_GmsMapView;
            _GmsMapView gmsMapView = (_GmsMapView) ViewFinder.findChildViewById(viewId, root);
            if (gmsMapView != null) {
                _HelperRootView rootView = (_HelperRootView) root;
                binding = new SceneBinding(rootView, recyclerView, gmsMapView, 6);
                this.lifecycle = lifecycle;
                setRootView(rootView);
                // The adapter keeps a reference to this view so its row clicks can reach
                // selectQuake.
                adapter = new SceneListAdapter(container.getContext(), this);
                recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                // Map setup must run on the main thread, so from another thread it is posted to
                // the main looper.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    initMap();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            initMap();
                        }
                    });
                }
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void applyLayout(int primaryColor, int secondaryColor, float textScale) {
        // These values reach only rows created after this call; darkTheme is always set to false
        // here.
        adapter.primaryColor = primaryColor;
        adapter.secondaryColor = secondaryColor;
        adapter.textScale = textScale;
        adapter.darkTheme = false;
        ((_GmsMapView) binding.gmsMapView).setProgressBarDark(false);
    }

    @Override
    public final void onDataUpdated(int cityId, int fields, boolean fromServer) {
        // Redraws only for bit 0x100, which is 256, the flag drawQuakes requests, and only when
        // the update is for the bound city.
        if ((fields & 0x100) != 0) {
            if (quake != null) {
                if (((WeatherData) quake).cityData.cityId == cityId) drawQuakes();
            }
        }
    }

    @Override
    public final void bindData(int cityId) {
        quake = AppGlobals.adConfig.findCity(cityId);
        refresh();
    }

    public final void initMap() {
        _GmsMapView gmsMapView = (_GmsMapView) binding.gmsMapView;
        gmsMapView.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                map = googleMap;
                markerHelper = new MapMarkerHelper((_GmsMapView) binding.gmsMapView, googleMap);
                map.getUiSettings().setMapToolbarEnabled(false);
                // Unlike the card, gestures stay enabled and zoom buttons are shown.
                map.getUiSettings().setZoomControlsEnabled(true);
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(@NonNull Marker marker) {
                        marker.showInfoWindow();
                        // Only markers tagged with a GeoLocation select a quake; for any other
                        // marker, returning false lets the map run its default click handling as
                        // well.
                        if (marker.getTag() instanceof GeoLocation) {
                            GeoLocation location = (GeoLocation) marker.getTag();
                            int index = adapter.indexOf(location);
                            selectQuake(EarthquakeSceneView.this, location, index);
                            ((RecyclerView) binding.recyclerView).scrollToPosition(index);
                            return true;
                        }
                        return false;
                    }
                });
                // Draws right away in case bindData ran before the map was ready.
                refresh();
            }
        });
        if (gmsMapView.lifecycleHelper.boundLifecycle == null) {
            gmsMapView.lifecycleHelper.attachLifecycle(lifecycle);
        }
    }

    public final void focusQuake(GeoLocation quake) {
        // Without a map the request is kept in pendingQuake, and drawQuakes replays it once the
        // map exists and data is drawn.
        if (map == null) {
            pendingQuake = quake;
        } else {
            pendingQuake = null;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(quake.latitude, quake.longitude), 7));
            // Markers are keyed by their latitude and longitude pair. A highlight marker in
            // 0xFFFF3333 is added only when no marker sits at that exact position, e.g. for a
            // quake below 4.5, which drawQuakes gives no marker.
            if (!markerHelper.markers.containsKey(new Pair<>(quake.latitude, quake.longitude))) {
                Marker marker = markerHelper.addTaggedMarker(
                        quake.latitude, quake.longitude,
                        0xFFFF3333,
                        String.format(Locale.US, "%.1f", quake.radius),
                        quake.timeZone,
                        quake.countryCode,
                        quake
                );
                // The previous highlight is removed from the helper's map by its position and, if
                // found there, from the Google map.
                if (selectedMarker != null && marker != selectedMarker) {
                    Marker removed = markerHelper.markers.remove(
                            new Pair<>(
                                    selectedMarker.getPosition().latitude,
                                    selectedMarker.getPosition().longitude
                            )
                    );
                    if (removed != null) removed.remove();
                }
                selectedMarker = marker;
            }
            // Unlike selectQuake, this always zooms to 7 and also scrolls the list to the quake's
            // row.
            int index = adapter.indexOf(quake);
            ((RecyclerView) binding.recyclerView).scrollToPosition(index);
            setSelectedItem(quake, index);
        }
    }

    public final void drawQuakes() {
        if (quake != null && map != null) {
            if (((WeatherData) quake).getMissingFlags(new int[]{256}) != 0) {
                ((WeatherData) quake).updateWeatherData(new int[0], 256);
            }
            // Only on a city change are the helper's shapes cleared and the 700 km outline drawn
            // around the city.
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
            // Example: a 5.2 quake 400 km away sets the flag, giving zoom 5 later; with none, the
            // camera goes to zoom 1.
            if (changed) {
                for (GeoLocation geoLocation : quakeList) {
                    if (geoLocation.radius >= 4.5 && geoLocation.distanceTo(cityData) < 700_000) {
                        strongQuakeNearby = true;
                        break;
                    }
                }
            }
            for (GeoLocation quake : quakeList) {
                // Every quake gets a circle, unlike the card, which draws them only on a pass with
                // a strong nearby quake. Radius is (2^radius + 10) km, e.g. 4.0 gives 26 km; fill
                // keeps maxZoom's low 24 bits at alpha 0x19.
                markerHelper.addCircle(
                        quake.latitude,
                        quake.longitude,
                        quake.maxZoom,
                        0x19000000 | (quake.maxZoom & 0xFFFFFF),
                        (Math.pow(2, quake.radius) + 10) * 1000
                );
                if (quake.radius >= 4.5) {
                    // Markers are tagged with the quake so a marker tap can find its row through
                    // adapter.indexOf.
                    markerHelper.addTaggedMarker(quake.latitude, quake.longitude, quake.maxZoom, String.format(Locale.US, "%.1f", quake.radius), quake.timeZone, quake.countryCode, quake);
                }
            }
            // The old contents are copied into oldItems before items is replaced, because the diff
            // callback compares the two lists; the diff runs synchronously without move detection.
            adapter.oldItems.clear();
            adapter.oldItems.addAll(adapter.items);
            adapter.items.clear();
            adapter.items.addAll(quakeList);
            DiffUtil.calculateDiff(adapter.diffCallback, false).dispatchUpdatesTo(adapter);
            // A pending focus wins over the city-change camera move, so a request made before the
            // map was ready is not overridden.
            if (pendingQuake != null) {
                focusQuake(pendingQuake);
            } else if (changed) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(cityData.latitude, cityData.longitude), strongQuakeNearby ? 5f : 1f);
                map.moveCamera(cu);
            }
        }
    }

    public final void refresh() {
        if (quake != null && map != null) {
            // Example: lastId 0 and city 17 give changed true; a second refresh for 17 gives
            // false.
            changed = (lastId != ((WeatherData) quake).cityData.cityId);
            lastId = ((WeatherData) quake).cityData.cityId;
            drawQuakes();
            changed = false;
        }
    }

    public final void setSelectedItem(GeoLocation quake, int index) {
        // Selecting the same quake again does nothing. Otherwise the previous row is notified so
        // it collapses and the new row so it expands, each located by notifyItemIfChanged in case
        // the index is stale.
        if (!quake.equals(adapter.selectedQuake)) {
            GeoLocation lastQuake = adapter.selectedQuake;
            int lastIndex = adapter.selectedIndex;
            adapter.selectedQuake = quake;
            adapter.selectedIndex = index;
            if (lastQuake != null) adapter.notifyItemIfChanged(lastQuake, lastIndex);
            adapter.notifyItemIfChanged(adapter.selectedQuake, adapter.selectedIndex);
        }
    }

    /**
     * Static entry used by marker taps and row clicks; it dereferences view.map, so the map must
     * be ready. It also drops any pending focus request.
     */
    public static void selectQuake(EarthquakeSceneView view, GeoLocation quake, int index) {
        view.pendingQuake = null;
        CameraPosition cp = view.map.getCameraPosition();
        CameraUpdate cu;
        // Zooms in to 7 only when the camera is farther out; at 7 or closer it just pans, keeping
        // the user's zoom.
        if (cp.zoom < 7f) {
            cu = CameraUpdateFactory.newLatLngZoom(new LatLng(quake.latitude, quake.longitude), 7f);
        } else {
            cu = CameraUpdateFactory.newLatLng(new LatLng(quake.latitude, quake.longitude));
        }
        view.map.animateCamera(cu);
        // Same highlight handling as focusQuake: a marker is added only if none sits at this
        // position, and it replaces the previous highlight.
        if (!view.markerHelper.markers.containsKey(new Pair<>(quake.latitude, quake.longitude))) {
            Marker marker = view.markerHelper.addTaggedMarker(
                    quake.latitude, quake.longitude,
                    0xFFFF3333,
                    String.format(Locale.US, "%.1f", quake.radius),
                    quake.timeZone,
                    quake.countryCode,
                    quake
            );
            if (view.selectedMarker != null && marker != view.selectedMarker) {
                Marker removed = view.markerHelper.markers.remove(
                        new Pair<>(
                                view.selectedMarker.getPosition().latitude,
                                view.selectedMarker.getPosition().longitude
                        )
                );
                if (removed != null) removed.remove();
            }
            view.selectedMarker = marker;
        }
        view.setSelectedItem(quake, index);
    }

    /**
     * Concrete adapter carrying the back reference that clickListener casts to reach this view.
     */
    static final class SceneListAdapter extends EarthquakeListAdapter {
        final EarthquakeSceneView sceneView;

        SceneListAdapter(Context context, EarthquakeSceneView sceneView) {
            super(context);
            this.sceneView = sceneView;
        }
    }

    /**
     * Set by focusQuake while the map is missing; cleared by focusQuake once applied and by
     * selectQuake.
     */
    public GeoLocation pendingQuake;
}
