/*
 * Drives several timed segments from one ValueAnimator running from 0 to 1. Its duration is the
 * latest segment end. On each frame, the elapsed time is mapped onto every segment's own range
 * before that segment's applyProgress is called.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class StaggeredAnimator {
    public final ValueAnimator animator;
    public final HashSet<Segment> listeners;

    public int maxDuration = 0;

    public StaggeredAnimator() {
        listeners = new HashSet<>();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // For duration 600 and a segment from 200 to 400, time 300 gives 0.5, time 100
                // gives 0 and time 500 gives 1. A segment with equal start and end jumps from 0 to
                // 1 without dividing by zero.
                float time = animation.getAnimatedFraction() * animation.getDuration();
                for (Segment listener : listeners) {
                    float fraction;
                    if (time <= listener.start) fraction = 0;
                    else if (time >= listener.end) fraction = 1;
                    else
                        fraction = (time - listener.start) / (listener.end - listener.start);

                    // A null interpolator leaves the progress linear.
                    if (listener.interpolator != null) {
                        fraction = listener.interpolator.getInterpolation(fraction);
                    }

                    listener.applyProgress(fraction);
                }
            }
        });
    }

    /**
     * 添加一段需要动画的内容
     *
     * @param segment     添加Segment对象，用于回调部分进度的更新。
     * @param startMillis 基于总时长的相对开始时间，单位为毫秒
     * @param endMillis   基于总时长的相对结束时间，单位为毫秒
     */
    public final void addSegment(Segment segment, int startMillis, int endMillis, BaseInterpolator interpolator) {
        // Segments are kept by identity in a HashSet, so adding one again only updates its times.
        // maxDuration only grows, and segments are updated in no fixed order.
        listeners.add(segment);

        segment.start = startMillis;
        segment.end = endMillis;
        segment.interpolator = interpolator;

        this.maxDuration = Math.max(endMillis, this.maxDuration);
        animator.setDuration(this.maxDuration);
    }

    public abstract static class Segment {
        public int start, end;
        public TimeInterpolator interpolator;

        public abstract void applyProgress(float progress);
    }
}
