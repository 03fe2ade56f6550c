/*
 * Deletes the fragment's selected city. It removes the matching entry from the shared
 * CityListManager list, posts a list event, and asks the manager to delete the city data. If the
 * notification city preference pointed at the deleted id, it clears that preference and tells the
 * registered listeners.
 */
package app.onboarding;

import android.view.View;

import java.util.ArrayList;

import app.ui.location.TrendFragment;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import ui.prefs.UiPrefs;

public final class DeleteCityClickListener implements View.OnClickListener {
    public final LocationManagerFragment fragment;

    public DeleteCityClickListener(TrendFragment trendFragment) {
        this.fragment = trendFragment;
    }

    @Override
    public final void onClick(View view) {
        WeatherData weatherData = fragment.selectedCity;
        if (weatherData != null) {
            ArrayList<WeatherData> arrayList = CityListManager.cities;
            // The city is looked up by id, so the list's own entry is removed even when
            // selectedCity is a different instance.
            WeatherData findCity = CityListManager.findCity(weatherData.cityData.cityId);
            if (findCity != null) {
                boolean remove;
                ArrayList<WeatherData> arrayList2 = CityListManager.cities;
                synchronized (arrayList2) {
                    remove = arrayList2.remove(findCity);
                }
                // markRemoved and the event with code 4 run only when this call actually took the
                // entry out of the list.
                if (remove) {
                    findCity.markRemoved();
                    CityListManager.state.postValue(new CityListManager.CityListEvent(4));
                }
            }
            // This runs even when the city was not found in the shared list.
            CityListManager.deleteCity(weatherData.cityData);
            // Reset the notification city if it was the deleted one
            if (UiPrefs.NotiPrefs.pendingPushVersion == null) {
                // The cached id is read from preferences on first use and is -1 when the key is
                // unset.
                UiPrefs.NotiPrefs.pendingPushVersion = UiPrefs.getPrefs().getInt("noti.cityId", -1);
            }
            if (UiPrefs.NotiPrefs.pendingPushVersion.intValue() == weatherData.cityData.cityId) {
                UiPrefs.NotiPrefs.pendingPushVersion = -1;
                UiPrefs.getPrefs().edit().putInt("noti.cityId", -1).apply();
                // Each listener is called only when the stored city id matched the deleted one.
                for (UiPrefs.NotiPrefs.CityChangeListener listener : UiPrefs.NotiPrefs.listeners) {
                    listener.onCityChanged();
                }
            }
        }
    }
}
