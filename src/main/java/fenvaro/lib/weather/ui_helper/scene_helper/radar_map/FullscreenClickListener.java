package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import android.view.View;

import app.resources.AppGlobals;

public final class FullscreenClickListener implements View.OnClickListener {

    /**
     * The callback argument is not stored.
     */
    public FullscreenClickListener(fenvaro.lib.weather.ui_helper.scene_helper.radar_map.FullscreenCallback fullscreenCallback) {
    }

    @Override
    public final void onClick(View v) {
        // Taps inside the rapid-click window return before anything else runs.
        if (AppGlobals.isRapidClick()) return;
        // FullscreenCallback declares no members to invoke, so this path always fails
        throw null;
    }
}
