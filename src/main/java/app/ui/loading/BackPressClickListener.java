/*
 * Click handler that calls the owning fragment's activity onBackPressed, ignoring any click for
 * which ClickGuard.isFastClick() returns true.
 */
package app.ui.loading;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.util2.ClickGuard;

public final class BackPressClickListener implements View.OnClickListener {
    public final BaseLoadingFragment<?> fragment;

    public BackPressClickListener(BaseLoadingFragment<?> baseLoadingFragment) {
        this.fragment = baseLoadingFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            ((ComponentActivity) this.fragment.activity).onBackPressed();
        }
    }
}
