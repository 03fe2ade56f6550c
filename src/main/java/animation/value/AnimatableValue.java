/*
 * Contract for an animatable property: its keyframes, an animation built from them, and whether it
 * is static.
 */
package animation.value;

import java.util.List;

import animation.BaseKeyframeAnimation;
import app.animation.Keyframe;

public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isStatic();
}
