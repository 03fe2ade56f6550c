/*
 * Handles the add-city button of LocationManagerFragment. Fast repeat clicks are ignored. When 10
 * non-primary cities already exist, a long toast reports the maximum instead. Otherwise the
 * activity runs its pending actions and the city search screen opens.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.res.StringResources;
import app.util2.ClickGuard;
import fenvaro.app.weather.weather_05.fragment.city_management.CitySearchActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class AddCityClickListener implements View.OnClickListener {
    public final LocationManagerFragment fragment;

    public AddCityClickListener(LocationManagerFragment locationManagerFragment) {
        this.fragment = locationManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        LocationManagerFragment locationManagerFragment = this.fragment;
        // otherCount comes from the fragment's last updateCounts call. Primary cities aren't part
        // of it, so 10 other cities block adding even when a located city also exists.
        if (!(locationManagerFragment.otherCount < 10)) {
            String str = WeatherAppBase.storeUrlPrefix;
            // The previous toast is cancelled so repeated taps replace it instead of queuing. The
            // new toast is stored so the next tap can cancel it in turn.
            Toast toast = locationManagerFragment.toast;
            if (toast != null) {
                toast.cancel();
            }
            Toast makeText = Toast.makeText(locationManagerFragment.activity, StringResources.w_Manager_max_city_count, 1);
            locationManagerFragment.toast = makeText;
            makeText.show();
            return;
        }
        BaseFragmentActivity activity = locationManagerFragment.activity;
        ((WeatherActivityBase) activity).runPendingActions();
        locationManagerFragment.startActivity(new Intent(activity, CitySearchActivity.class));
    }
}
