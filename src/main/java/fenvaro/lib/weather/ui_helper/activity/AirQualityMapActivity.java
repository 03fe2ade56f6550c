/*
 * Reuses AirQualityMapCard, handing it a ToolbarBinding built from this layout's root view,
 * buttons and map host, with the activity lifecycle. onPageSelected points the card at the city
 * before the extra map callback is queued. The listener set last on the fullscreen button closes
 * the activity.
 */
package fenvaro.lib.weather.ui_helper.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.airquality.ui.AirQualityMapCard;
import app.binding.weather.ToolbarBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

/**
 * The air-quality map of one city (intent extra "cityId") over the whole screen: the page's map card
 * over this screen's views, so it centres on the city and shows the stations of the visible area;
 * here the map takes gestures, and the fullscreen button returns to the page.
 */
public class AirQualityMapActivity extends AppCompatActivity {

    public AirQualityMapCard card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds._base_activity_air_quality_map);
        _GmsMapView mapHost = findViewById(ViewIds.base_google_map_GmsMapView);
        // The first child of the content frame is the root of the inflated layout.
        card = new AirQualityMapCard(new ToolbarBinding(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                findViewById(ViewIds.base_google_map_btn_fullscreen), findViewById(ViewIds.base_google_map_btn_reset), mapHost, 11), getLifecycle());
        // A missing extra gives city id 0.
        card.onPageSelected(getIntent().getIntExtra("cityId", 0));
        // Runs after the card's own map callback, which turns the gestures off for the page.
        mapHost.mapView.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            mapHost.hideProgressBar();
        });
        // Set after the card is built, so it replaces any listener the card put on the same
        // button. supportFinishAfterTransition plays the return transition when one was set up.
        findViewById(ViewIds.base_google_map_btn_fullscreen).setOnClickListener(v -> supportFinishAfterTransition());
    }
}
