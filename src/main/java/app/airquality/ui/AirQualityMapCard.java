/*
 * Shows a map of air-quality stations around the selected city. The constructor wires the reset
 * and fullscreen buttons and runs initMap on the main thread, posting it there if needed. Once the
 * map is ready, both the ready callback and onPageSelected clear the markers and recenter on the
 * city. When the camera goes idle, the visible bounds become a request URL, the loader parses
 * stations from the response, and a marker is added for each station with a non-negative aqi. map
 * and mapMarkers stay null until the map is ready.
 */
package app.airquality.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import android.app.ActivityOptions;

import app.airquality.AirStation;
import app.airquality.ResultLoader;
import app.resources.AppGlobals;
import app.weather.CityData;
import app.weather.WeatherSnapshot;
import app.weather2.WeatherData;
import fenvaro.lib.weather.ui_helper.activity.AirQualityMapActivity;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;
import app.binding.weather.ToolbarBinding;
import app.map.MapMarkerHelper;
import pages.PageListener;

import java.io.InputStream;
import java.util.ArrayList;

public final class AirQualityMapCard extends PageListener {

    public GoogleMap map;
    public MapMarkerHelper mapMarkers;

    /**
     * City for the current page, set by onPageSelected; null when no city exists at that index.
     */
    public CityData cityData;

    /**
     * Registered only in onMapReady, so mapMarkers is set whenever this runs; it fires after any
     * camera move settles, including the programmatic moves from moveTo.
     */
    public final GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            Pair<LatLng, LatLng> pair = mapMarkers.getVisibleBounds();
            String url = AirStation.buildBoundsUrl(pair.first.latitude, pair.first.longitude, pair.second.latitude, pair.second.longitude);
            dataLoader.load(url, loaderCallback);
        }
    };

    public final ResultLoader<ArrayList<AirStation>> dataLoader = new ResultLoader<>();
    public final ResultLoader.Callback loaderCallback = new ResultLoader.Callback() {
        @Override
        public Object parseStream(InputStream input) throws Exception {
            return AirStation.parseStations(input);
        }

        @Override
        public void onNoResult() {
            int value = DEFAULT_VALUE;
        }

        @Override
        public void onResult(Object data) {
            ArrayList<AirStation> stations = (ArrayList<AirStation>) data;
            int value = DEFAULT_VALUE;
            stations.size();
            for (int i = 0; i < stations.size(); i++) {
                AirStation item = stations.get(i);
                // Stations with a negative aqi get no marker. Each marker gets a colour and a
                // label from the aqi, a string resource picked through colorFor in mode 0, and the
                // station name.
                if (item.aqi >= 0) {
                    mapMarkers.addMarker(item.latitude, item.longitude,
                            WeatherSnapshot.temperatureColor(item.aqi), WeatherSnapshot.formatValue(item.aqi),
                            ((Context) context).getString(WeatherSnapshot.themeColor(WeatherSnapshot.colorFor(0, item.aqi))),
                            item.stationName);
                }
            }
        }
    };

    public final ToolbarBinding binding;
    public final Lifecycle lifecycle;
    public final FragmentActivity context;

    public AirQualityMapCard(ToolbarBinding binding, Lifecycle lifecycle) {
        this.binding = binding;
        this.lifecycle = lifecycle;
        this.context = (FragmentActivity) binding.getRoot().getContext();
        ((AppCompatImageView) binding.resetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores double taps.
                if (AppGlobals.isRapidClick()) return;

                // Does nothing until both a city and a ready map exist.
                if (cityData != null && map != null) {
                    mapMarkers.moveTo(cityData.latitude, cityData.longitude, true);
                }
            }
        });
        ((AppCompatImageView) binding.fullscreenButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.isRapidClick()) return;

                if (cityData != null && map != null) {
                    // Passes the city id and shares the map view and both buttons as transition
                    // elements under the given names, which the opened screen must use to match
                    // them.
                    Intent intent = new Intent(context, AirQualityMapActivity.class);
                    intent.putExtra("cityId", cityData.cityId);
                    Bundle options = ActivityOptions.makeSceneTransitionAnimation(context,
                            new Pair<View, String>((_GmsMapView) binding.gmsMapView, "base_google_map_GmsMapView"),
                            new Pair<View, String>((AppCompatImageView) binding.fullscreenButton, "base_google_map_btn_fullscreen"),
                            new Pair<View, String>((AppCompatImageView) binding.resetButton, "base_google_map_btn_reset")
                    ).toBundle();
                    ((Context) context).startActivity(intent, options);
                }
            }
        });
        // getMapAsync and the lifecycle attach run on the main thread; a call from another thread
        // is posted there.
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
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Station markers reload on camera idle, so data updates and visibility changes need no
     * handling here.
     */
    @Override
    public final void onDataUpdated(int index, int flags) {

    }

    @Override
    public final void onVisible() {

    }

    @Override
    public final void onHidden() {

    }

    @Override
    public final void onPageSelected(int index) {
        // Clears the old city's markers and moves the camera; the move ends in a camera-idle event
        // that loads stations for the new area.
        WeatherData data = AppGlobals.adConfig.findCity(index);
        this.cityData = data == null ? null : data.cityData;
        if (cityData != null && map != null) {
            mapMarkers.clearMarkers();
            mapMarkers.moveTo(cityData.latitude, cityData.longitude, false);
        }
    }

    @Override
    public final void applyTheme(int textColor, int secondaryTextColor, float textScale) {
        ((_GmsMapView) binding.gmsMapView).setProgressBarDark(false);
    }

    public final void initMap() {
        MapView mapView = ((_GmsMapView) binding.gmsMapView).mapView;
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                mapMarkers = new MapMarkerHelper((_GmsMapView) binding.gmsMapView, map);
                map.setOnCameraIdleListener(cameraIdleListener);
                // With gestures off, the camera moves only through moveTo.
                map.getUiSettings().setAllGesturesEnabled(false);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.setOnMarkerClickListener(new MarkerClickListener());
                // Recenters on a city chosen before the map was ready.
                if (cityData != null && map != null) {
                    mapMarkers.clearMarkers();
                    mapMarkers.moveTo(cityData.latitude, cityData.longitude, false);
                }
            }
        });
        _GmsMapView mapHost = (_GmsMapView) binding.gmsMapView;
        // Attaches the lifecycle only once, even if initMap runs again.
        if (mapHost.lifecycleHelper.boundLifecycle == null) {
            mapHost.lifecycleHelper.attachLifecycle(lifecycle);
        }
    }

}
