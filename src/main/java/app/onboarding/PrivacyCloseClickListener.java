/*
 * Close button on the privacy panel: forwards the click to the activity's back handling, ignoring
 * clicks that ClickGuard reports as too fast.
 */
package app.onboarding;

import android.view.View;

import app.util2.ClickGuard;

public final class PrivacyCloseClickListener implements View.OnClickListener {
    public final SplashFragment fragment;

    public PrivacyCloseClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        fragment.activity.onBackPressed();
    }
}
