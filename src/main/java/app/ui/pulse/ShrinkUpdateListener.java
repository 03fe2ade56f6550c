/*
 * Maps shrink progress to a falling scale, 1 - progress floored at minScale, and uses it as alpha
 * too; progress 0.7 with minScale 0.5 gives 0.5.
 */
package app.ui.pulse;

import android.animation.ValueAnimator;

public final class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseAnimator owner;

    public ShrinkUpdateListener(PulseAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator shrink) {
        float progress = shrink.getAnimatedFraction();
        float scale = Math.max(PulseAnimator.MAX_SCALE - progress, owner.minScale);
        float alpha = scale;
        owner.applyProgress(scale, alpha);
    }
}
