package app.onboarding;

import android.view.View;

/** Cancels a city delete: the city picked for deletion is forgotten. */
public final class CancelDeleteListener implements View.OnClickListener {
    public final LocationManagerFragment fragment;

    public CancelDeleteListener(LocationManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.selectedCity = null;
    }
}
