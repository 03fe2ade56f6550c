/*
 * Describes one animated segment: a start value and an end value spanning startFrame to endFrame,
 * with either one interpolator or separate x and y interpolators for points. Start and end
 * progress are derived lazily from the frames relative to the composition's k and l fields, then
 * memoized in public fields. getEndProgress builds on getStartProgress by adding the frame span
 * scaled by the same denominator. A keyframe with no composition, as the single-value constructor
 * builds, reports start progress 0 and end progress 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.LottieComposition;

import app.util.AppUtils;

public class Keyframe<T> {
    @RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY)
    public final LottieComposition composition;
    public final T startValue;
    /**
     * Not final, unlike startValue, so the end value can be assigned after construction.
     */
    public T endValue;
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Boxed and nullable: a null end frame makes getEndProgress report 1.
     */
    public Float endFrame;

    /**
     * Memoized by getStartProgress; Float.MIN_VALUE, the smallest positive float, marks it as not
     * yet computed.
     */
    public float startProgress = Float.MIN_VALUE;

    public float endProgress = Float.MIN_VALUE;

    @Nullable
    public PointF startPathPoint = null;
    @Nullable
    public PointF endPathPoint = null;

    public float cachedStartProgress = -3987645.8f;

    public float cachedEndProgress = -3987645.8f;

    public int cachedStartFrame = 784923401;

    public int cachedEndFrame = 784923401;

    /**
     * General constructor for values with at most one interpolator; the x and y interpolators stay
     * null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * For point values animated with separate x and y interpolators; the PointF arguments are cast
     * to T without a check.
     */
    public Keyframe(@NonNull LottieComposition composition, @Nullable PointF startValue, @Nullable PointF endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * No end frame and no main interpolator, so getEndProgress yields 1 and only the x and y
     * interpolators decide isLinear.
     */
    public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Holds one constant value: start and end are the same object, and with no composition the
     * progress range is 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY)
    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: with composition.k 0, composition.l 100 and startFrame 25, start progress
            // is 25 / 100 = 0.25.
            startProgress = (startFrame - composition.k) / (composition.l - composition.k);
        }
        return startProgress;
    }

    @RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY)
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Continuing the example, endFrame 75 gives a span of 50, so end progress is 0.25
                // + 50 / 100 = 0.75.
                float startProgress = getStartProgress();
                float frameRange = endFrame - startFrame;
                float progressRange = frameRange / (composition.l - composition.k);
                endProgress = startProgress + progressRange;
            }
        }
        return endProgress;
    }

    /**
     * True only when none of the three interpolators is set.
     */
    public final boolean isLinear() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        return AppUtils.newBuilderFromString("Keyframe{"
                + "startValue="
                + startValue
                + ", endValue="
                + endValue
                + ", startFrame="
                + startFrame
                + ", endFrame="
                + endFrame
                + ", interpolator="
                + interpolator
                + '}').toString();
    }
}
