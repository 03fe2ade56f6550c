/*
 * Grows the fragment's secondary ring by setting both scale axes to the progress, from 0 (hidden)
 * up to full size at 1.
 */
package app.ui.location;

import app.util2.FloatAnimator;

public final class SecondaryRingScaler extends FloatAnimator.AnimationUpdateListener {
    public final LocationWizardFragment fragment;

    public SecondaryRingScaler(LocationWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.binding.ringSecondary.setScaleX(progress);
        fragment.binding.ringSecondary.setScaleY(progress);
    }
}
