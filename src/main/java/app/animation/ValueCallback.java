package app.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.e0_2;

/**
 * Supplies a value for an animation frame. Subclasses may override
 * {@link #getValueInternal(FrameInfo)} to compute the value from the frame info.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ValueCallback<T> {
    @Nullable
    public T value;
    public final FrameInfo<T> frameInfo = new FrameInfo<>();

    /**
     * Creates a callback that only returns the given value.
     */
    public ValueCallback(@Nullable e0_2 value) {
        // Unchecked cast to T. A mismatched type only fails later, where the value is used as T.
        this.value = (T) value;
    }

    public ValueCallback() {
        this.value = null;
    }

    // Overwrites the single shared FrameInfo on every call. Subclasses must not keep the instance
    // past getValueInternal, and concurrent calls share it.
    public final T setFrameInfo(final float startFrame, final float endFrame, @NonNull T startValue, @NonNull T endValue,
                     final float linearKeyframeProgress, final float interpolatedKeyframeProgress, final float overallProgress) {
        FrameInfo<T> info = this.frameInfo;
        info.startFrame = startFrame;
        info.endFrame = endFrame;
        info.startValue = startValue;
        info.endValue = endValue;
        info.linearKeyframeProgress = linearKeyframeProgress;
        info.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        info.overallProgress = overallProgress;
        return getValueInternal(info);
    }

    @Nullable
    public T getValueInternal(FrameInfo<T> frameInfo) {
        return value;
    }
}
