/*
 * Shrinks the fragment's secondary ring as progress rises, setting both scale axes to 1 -
 * progress, so progress 0.4 gives scale 0.6.
 */
package app.ui.location;

import app.util2.FloatAnimator;

public final class InvertedSecondaryRingScaler extends FloatAnimator.AnimationUpdateListener {
    public final LocationWizardFragment fragment;

    public InvertedSecondaryRingScaler(LocationWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.binding.ringSecondary.setScaleX(1 - progress);
        fragment.binding.ringSecondary.setScaleY(1 - progress);
    }
}
