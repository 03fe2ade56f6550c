/*
 * Feeds each frame of the endless expand animation to the owner's applyProgress, with scaling
 * fixed at MAX_SCALE (1) and the animated fraction as second argument.
 */
package app.ui.pulse;

import android.animation.ValueAnimator;

public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseAnimator owner;

    public ExpandUpdateListener(PulseAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator expand) {
        float progress = expand.getAnimatedFraction();
        float scale = PulseAnimator.MAX_SCALE;
        owner.applyProgress(scale, progress);
    }
}
