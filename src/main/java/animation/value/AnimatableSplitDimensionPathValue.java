/*
 * Point property animated as two independent float values, one per axis. isStatic holds only when
 * both axes are static, and createAnimation pairs the two axes' float animations in a
 * SplitDimensionPathKeyframeAnimation.
 */
package animation.value;

import android.graphics.PointF;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.FloatKeyframeAnimation;
import animation.SplitDimensionPathKeyframeAnimation;
import app.animation.Keyframe;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue xDimension;
    public final AnimatableFloatValue yDimension;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue xAnimation, AnimatableFloatValue yAnimation) {
        this.xDimension = xAnimation;
        this.yDimension = yAnimation;
    }

    @Override
    public final boolean isStatic() {
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }

    @Override
    public final List<Keyframe<PointF>> getKeyframes() {
        // There is no single point keyframe list; the keyframes live in xDimension and yDimension.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // The casts hold because AnimatableFloatValue.createAnimation returns a
        // FloatKeyframeAnimation.
        return new SplitDimensionPathKeyframeAnimation((FloatKeyframeAnimation) this.xDimension.createAnimation(),
                (FloatKeyframeAnimation) this.yDimension.createAnimation());
    }
}
