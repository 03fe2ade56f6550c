/*
 * Grows the fragment's primary ring by setting both scale axes to the progress, from 0 (hidden) up
 * to full size at 1.
 */
package app.ui.location;

import app.util2.FloatAnimator;

public final class PrimaryRingScaler extends FloatAnimator.AnimationUpdateListener {
    public final LocationWizardFragment fragment;

    public PrimaryRingScaler(LocationWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.binding.ringPrimary.setScaleX(progress);
        fragment.binding.ringPrimary.setScaleY(progress);
    }
}
