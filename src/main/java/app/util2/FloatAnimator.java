/*
 * Drives many sub-animations from one 0-to-1 ValueAnimator. Each listener has its own millisecond
 * window and optional interpolator. On every update the elapsed time is mapped to that listener's
 * own 0-to-1 progress. addAnimation registers a window and stretches the total duration to the
 * latest end.
 */
package app.util2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;

import java.util.HashSet;

/**
 * 描述：基于ValueAnimator实现的浮点动画，支持添加从0-1的子动画控制
 */
public final class FloatAnimator {
    /**
     * A HashSet, so listeners are called in no fixed order, and adding the same listener again
     * only replaces its window.
     */
    public final HashSet<AnimationUpdateListener> listeners = new HashSet<>();
    public final ValueAnimator animator;
    public int duration = 0;

    public FloatAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a duration of 1000 ms, a fraction of 0.5 and a window of 200–600, elapsed
                // is 500 and progress is 300/400 = 0.75.
                float alreadyRun = animation.getAnimatedFraction() * animation.getDuration();
                for (AnimationUpdateListener listener : listeners) {
                    // 开始前取0，结束后取1，中间按时间线性换算
                    float p;
                    // When start equals end, the first two branches catch every time, so the
                    // division below never divides by zero.
                    if (alreadyRun <= listener.start) {
                        p = 0;
                    } else if (alreadyRun >= listener.end) {
                        p = 1;
                    } else {
                        p = (alreadyRun - listener.start) / (listener.end - listener.start);
                    }
                    if (listener.interpolator != null) {
                        // The interpolator reshapes the already clamped local progress, not the
                        // overall fraction.
                        p = listener.interpolator.getInterpolation(p);
                    }
                    listener.onProgress(p);
                }
            }
        });
    }

    public abstract static class AnimationUpdateListener {
        public int start; // 动画起始时间，单位：ms
        public int end; // 动画结束时间，单位：ms
        public TimeInterpolator interpolator; // 可以控制不同子动画的变化

        public abstract void onProgress(float progress);
    }

    public final void addAnimation(AnimationUpdateListener listener, int start, int end, BaseInterpolator interpolator) {
        if (listener != null) {
            listeners.add(listener);
            listener.start = start;
            listener.end = end;
            listener.interpolator = interpolator;
        }
        // Runs even for a null listener, so the total length becomes the largest end ever passed.
        duration = Math.max(end, duration);
        animator.setDuration(duration);
    }
}
