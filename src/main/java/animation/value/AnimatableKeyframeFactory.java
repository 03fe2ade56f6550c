/*
 * Keyframe-backed property whose integer type is fixed at construction and selects which keyframe
 * animation class createAnimation builds around the same stored keyframe list.
 */
package animation.value;

import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.DefaultKeyframeAnimation;
import animation.ListKeyframeAnimation;
import animation.ModeKeyframeAnimation;
import animation.PlainKeyframeAnimation;
import animation.SimpleKeyframeAnimation;
import app.AppGlobals;

public final class AnimatableKeyframeFactory extends BaseAnimatableValue {
    public final int type;

    public AnimatableKeyframeFactory(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }

    @Override
    public final BaseKeyframeAnimation<?, ?> createAnimation() {
        // Types 1, 3 and 4 all map to ModeKeyframeAnimation, with modes 0, 1 and 2. Any value
        // outside 0 to 5, negatives included, falls to DefaultKeyframeAnimation; for example, type
        // 3 yields a ModeKeyframeAnimation in mode 1.
        switch (type) {
            case 0:
                return new ListKeyframeAnimation((List) values);
            case 1:
                return new ModeKeyframeAnimation((List) values, 0);
            case 2:
                return new SimpleKeyframeAnimation((List) values);
            case 3:
                return new ModeKeyframeAnimation((List) values, 1);
            case 4:
                return new ModeKeyframeAnimation((List) values, 2);
            case 5:
                return new PlainKeyframeAnimation((List) values);
            default:
                return new DefaultKeyframeAnimation((List) values);
        }
    }

    @Override
    public final AppGlobals newInstance() {
        throw new UnsupportedOperationException();
    }
}
