package fenvaro.lib.weather.ui_helper.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;

import app.map.MapMarkerHelper;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.weather.CityData;
import app.weather2.WeatherData;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

/**
 * The air-quality map of one city (intent extra "cityId") over the whole screen: the reset button
 * moves the map back to the city, the fullscreen button returns to the page.
 */
public class AirQualityMapActivity extends AppCompatActivity {

    public CityData cityData;
    public GoogleMap map;
    public MapMarkerHelper markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds._base_activity_air_quality_map);
        WeatherData data = AppGlobals.adConfig == null ? null
                : AppGlobals.adConfig.findCity(getIntent().getIntExtra("cityId", 0));
        cityData = data == null ? null : data.cityData;
        _GmsMapView mapHost = findViewById(ViewIds.base_google_map_GmsMapView);
        mapHost.lifecycleHelper.attachLifecycle(getLifecycle());
        mapHost.mapView.getMapAsync(googleMap -> {
            map = googleMap;
            markers = new MapMarkerHelper(mapHost, googleMap);
            mapHost.hideProgressBar();
            moveToCity(false);
        });
        findViewById(ViewIds.base_google_map_btn_reset).setOnClickListener(v -> moveToCity(true));
        findViewById(ViewIds.base_google_map_btn_fullscreen).setOnClickListener(v -> supportFinishAfterTransition());
    }

    public void moveToCity(boolean animate) {
        if (markers != null && cityData != null) {
            markers.moveTo(cityData.latitude, cityData.longitude, animate);
        }
    }
}
