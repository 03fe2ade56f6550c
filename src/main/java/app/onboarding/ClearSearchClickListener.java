/*
 * Clears the search field's text in place when tapped, and does nothing if the field returns no
 * text object.
 */
package app.onboarding;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

public final class ClearSearchClickListener implements View.OnClickListener {

    public final CitySearchActivityBase activity;

    public ClearSearchClickListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.searchInput.getText() != null) {
            activity.searchInput.getText().clear();
        }
    }
}
