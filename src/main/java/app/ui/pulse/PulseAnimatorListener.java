/*
 * Switches from expand to shrink: at a repeat, if the owner is running and not stopped, expand is
 * cancelled and shrink starts; each expand start cancels any running shrink.
 */
package app.ui.pulse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final PulseAnimator owner;

    public PulseAnimatorListener(PulseAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if(!owner.stopped && owner.running) {
            owner.expandAnimator.cancel();
            owner.shrinkAnimator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.shrinkAnimator.cancel();
    }
}
