/*
 * Moves and enlarges the location icon as the pulse advances, with the pulse view following it.
 */
package app.ui.location;

import app.util2.FloatAnimator;

public final class PulseIconMover extends FloatAnimator.AnimationUpdateListener {
    public final LocationWizardFragment fragment;

    public PulseIconMover(LocationWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        // getTop ignores translationY, so this centre stays fixed across frames and the offset
        // never compounds.
        float center = fragment.binding.locationIcon.getTop() + fragment.binding.locationIcon.getHeight()/2f;
        float bottom = fragment.binding.rootView.getHeight()/2f;
        // E.g. icon centre 300 and root height 1000 give (500 - 300) / 2 = 100 at full progress.
        float delta = (bottom - center)/2f * progress;

        // half of the extra height the icon gains when scaled up
        float pulseDelta = fragment.binding.locationIcon.getHeight() * 0.20000005f / 2f * progress;

        fragment.binding.locationIcon.setTranslationY(delta);
        fragment.binding.pulseView.setTranslationY(pulseDelta + delta);

        float scale = 0.20000005f * progress + 1;
        fragment.binding.locationIcon.setScaleX(scale);
        fragment.binding.locationIcon.setScaleY(scale);
    }
}
