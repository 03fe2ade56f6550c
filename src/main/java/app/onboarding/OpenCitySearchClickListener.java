/*
 * Click listener that moves a location fragment on to city search or the main screen, ignoring
 * clicks that ClickGuard reports as too fast.
 */
package app.onboarding;

import android.view.View;

import app.util2.ClickGuard;

public final class OpenCitySearchClickListener implements View.OnClickListener {
    public final LocationFragmentBase fragment;

    public OpenCitySearchClickListener(LocationFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        fragment.openCitySearch();
    }
}
