/*
 * Handles taps on the screen's header locate button: a tap that ClickGuard reports as fast is
 * ignored, otherwise the activity is asked for a location with both flags true and the fragment's
 * pendingLocate is set.
 */
package app.ui.location;

import android.view.View;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import app.util2.ClickGuard;

public final class ShowActivityClickListener implements View.OnClickListener {

    public final TrendFragment fragment;

    public ShowActivityClickListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        BaseFragmentActivity activity = (BaseFragmentActivity) this.fragment.activity;
        activity.requestLocation(true, true);
        this.fragment.pendingLocate = true;
    }
}
