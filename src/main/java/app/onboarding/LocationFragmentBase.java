/*
 * Drives the onboarding location step. While visible, it requests a location and watches the
 * location source status, and for each state it updates a status label, the locate text and a
 * subclass hook. Success or failure (states 3 and 4) sets locationReady, and the next idle state
 * (0) then moves on through openCitySearch instead of showing the permission explanation.
 * openCitySearch sends a user with no saved cities to city management with the search screen on
 * top, and anyone else to the main fragment.
 */
package app.onboarding;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.res.StringResources;
import app.ui.loading.BaseLoadingFragment;
import app.weather2.CityListManager;

import fenvaro.app.weather.weather_05.fragment.city_management.CitySearchActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class LocationFragmentBase extends BaseLoadingFragment<WeatherActivityBase> {
    public AppCompatTextView statusText;
    public AppCompatTextView locateText;
    public abstract void showPermissionExplanation();
    public abstract void showLocating();
    public abstract void showUpdating();
    public abstract void onLocateSucceeded();
    public abstract void onLocateFailed();

    @Override
    public final void onContentVisible() {
        // With cities already saved and the source idle, there is nothing to locate, so it moves
        // straight on without requesting a location or observing.
        if (CityListManager.getCityCount() > 0
                && CityListManager.SourceStatus.currentSource() == 0) {
            openCitySearch();
            return;
        }

        activity.requestLocation(false, false);
        // Registered with observeForever, so it stays active regardless of lifecycle until
        // onContentHidden removes it.
        CityListManager.SourceStatus.source.observeForever(stateObserver);
    }

    @Override
    public final void onContentHidden() {
        CityListManager.SourceStatus.source.removeObserver(stateObserver);
    }

    public final Observer<Integer> stateObserver = new Observer<Integer>() {
        @Override
        public final void onChanged(Integer state) {
            // 状态值本身不使用，总是读取当前的定位状态
            switch (CityListManager.SourceStatus.currentSource()) {
                // Idle after a finished attempt (locationReady true) moves on. Idle otherwise
                // means no attempt has completed, so the explanation is shown. The flag is cleared
                // either way, so one success or failure moves on only once.
                case 0:
                    if (statusText != null) {
                        statusText.setText("LOCATING_STATE_IDLE");
                    }
                    if (locationReady) {
                        openCitySearch();
                    } else {
                        // 把说明文字中的 AccuWeather 替换为应用名
                        locateText.setText(getResources().getString(StringResources.app_base_permission_msg_allow_location_explain).replace("AccuWeather", getResources().getString(StringResources.app_name)));
                        showPermissionExplanation();
                    }
                    locationReady = false;
                    break;
                case 1:
                    if (statusText != null) {
                        statusText.setText("LOCATING_STATE_LOCATING");
                    }
                    locateText.setText(StringResources.w_Manager_locating);
                    showLocating();
                    break;
                case 2:
                    if (statusText != null) {
                        statusText.setText("LOCATING_STATE_UPDATING");
                    }
                    locateText.setText(StringResources.w_common_updating_weather);
                    showUpdating();
                    break;
                case 3:
                    if (statusText != null) {
                        statusText.setText("LOCATING_STATE_CURRENTLY_SUCCEED");
                    }
                    // Both outcomes mark the attempt complete; the move on happens when the source
                    // later returns to 0.
                    locationReady = true;
                    locateText.setText(StringResources.w_Manager_locate_successful);
                    onLocateSucceeded();
                    break;
                case 4:
                    if (statusText != null) {
                        statusText.setText("LOCATING_STATE_CURRENTLY_FAILED");
                    }
                    locationReady = true;
                    locateText.setText(StringResources.w_Manager_locate_failed);
                    onLocateFailed();
                    break;
            }
        }
    };

    /**
     * Set by states 3 and 4 and consumed by state 0.
     */
    public boolean locationReady = false;

    public final void openCitySearch() {
        if (CityListManager.getCityCount() == 0) {
            // The management fragment replaces the current one and pending actions run before
            // CitySearchActivity starts over it.
            activity.replaceWithFragment(activity.createManagementFragment());
            activity.runPendingActions();
            startActivity(new Intent(activity, CitySearchActivity.class));
        } else {
            activity.showMainFragment();
        }
    }
}
