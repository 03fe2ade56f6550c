/*
 * Starts a location request on the host activity and sets pendingLocate. The fragment then offers
 * the primary city's alias picker on the next success status. Fast repeat clicks are dropped.
 */
package app.onboarding;

import android.view.View;

import app.util2.ClickGuard;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class LocateClickListener implements View.OnClickListener {
    public final LocationManagerFragment fragment;

    public LocateClickListener(LocationManagerFragment locationManagerFragment) {
        this.fragment = locationManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        LocationManagerFragment locationManagerFragment = this.fragment;
        ((BaseFragmentActivity) locationManagerFragment.activity).requestLocation(true, true);
        locationManagerFragment.pendingLocate = true;
    }
}
