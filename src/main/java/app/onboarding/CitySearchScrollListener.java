/*
 * Hides the soft keyboard whenever the results list actually scrolls vertically. Horizontal-only
 * scrolls and layout passes that report a dy of 0 leave the keyboard open.
 */
package app.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.weather2.CityNode;

public final class CitySearchScrollListener extends RecyclerView.OnScrollListener {

    public final CitySearchActivityBase activity;

    public CitySearchScrollListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            CityNode rootNode = CitySearchActivityBase.rootNode;
            this.activity.hideKeyboard();
        }
    }
}
