/*
 * Clears the fragment's selectedCity when the Cancel button of the delete confirmation is tapped.
 */
package app.onboarding;

import android.view.View;

import app.ui.location.TrendFragment;

/**
 * Cancel button of the delete confirmation: the city picked for deletion is let go.
 */
public final class CancelDeleteListener implements View.OnClickListener {
    public final LocationManagerFragment fragment;

    /**
     * The TrendFragment passed in is stored as the fragment whose selection is cleared.
     */
    public CancelDeleteListener(TrendFragment trendFragment) {
        this.fragment = trendFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.selectedCity = null;
    }
}
