/*
 * Keyframe-backed float property; createAnimation wraps the stored keyframe list in a
 * FloatKeyframeAnimation.
 */
package animation.value;

import java.util.ArrayList;
import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.FloatKeyframeAnimation;
import app.AppGlobals;

public final class AnimatableFloatValue extends BaseAnimatableValue {
    public AnimatableFloatValue(ArrayList keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation((List) values);
    }

    @Override
    public final AppGlobals newInstance() {
        // This class has only the list constructor, so the base class's pooled-object path has
        // nothing to create and rejects the call.
        throw new UnsupportedOperationException();
    }
}
