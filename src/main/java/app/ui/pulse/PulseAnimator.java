/*
 * Holds the two animators behind a pulsing effect and leaves drawing to subclasses through
 * applyProgress. The expand animator repeats a one-second linear 0-to-1 run without end; the
 * shrink animator runs once for 350 ms. PulseAnimatorListener switches from expand to shrink on
 * repeat while running is true and stopped is false.
 */
package app.ui.pulse;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class PulseAnimator {
    static final float MAX_SCALE = 1f;

    public boolean running = false;
    public float minScale;

    public final ValueAnimator expandAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);

    {
        // expand (forever)
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.setDuration(1000);
        expandAnimator.setRepeatCount(ValueAnimator.INFINITE);
        expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
        expandAnimator.addListener(new PulseAnimatorListener(this));

        // shrink (accelerate-decelerate)
        shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkAnimator.setDuration(350);
        shrinkAnimator.addUpdateListener(new ShrinkUpdateListener(this));
    }

    public abstract void applyProgress(float scaling, float alpha);

    public boolean stopped;
}
