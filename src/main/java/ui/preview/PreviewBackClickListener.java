/*
 * Handles a tap on the preview title by running the host activity's back action, unless ClickGuard
 * flags the tap as a rapid repeat.
 */
package ui.preview;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.util2.ClickGuard;

public final class PreviewBackClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    public PreviewBackClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        ((WeatherActivityBase) this.fragment.activity).onBackPressed();
    }
}
