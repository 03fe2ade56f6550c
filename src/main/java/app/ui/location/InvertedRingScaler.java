/*
 * Shrinks the fragment's primary ring as progress rises, setting both scale axes to 1 - progress,
 * so progress 0.25 gives scale 0.75.
 */
package app.ui.location;

import app.util2.FloatAnimator;

public final class InvertedRingScaler extends FloatAnimator.AnimationUpdateListener {
    public final LocationWizardFragment fragment;

    public InvertedRingScaler(LocationWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.binding.ringPrimary.setScaleX(1 - progress);
        fragment.binding.ringPrimary.setScaleY(1 - progress);
    }
}
