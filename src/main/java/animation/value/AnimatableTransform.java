/*
 * Immutable bundle of the animatable properties of a transform: anchor point, position, scale,
 * rotation, skew, skew angle and three opacity values. Each field may be null, and toContent
 * returns null, so the bundle yields no drawable content of its own.
 */
package animation.value;

import android.graphics.PointF;

import com.airbnb.lottie.u_2;

import content.AnchorPointValue;
import content.Content;
import model.ContentModel;

public final class AnimatableTransform implements ContentModel {
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableKeyframeFactory scale;
    public final AnimatableFloatValue rotation;
    public final AnimatableKeyframeFactory skew;
    public final AnimatableFloatValue skewAngle;
    public final AnchorPointValue anchorPoint;
    public final AnimatableFloatValue opacity;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;

    public AnimatableTransform() {
        // Every property is null, for a transform that animates nothing.
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(AnchorPointValue anchorPoint, AnimatableValue<PointF, PointF> position, AnimatableKeyframeFactory scale, AnimatableFloatValue rotation, AnimatableKeyframeFactory skew, AnimatableFloatValue skewAngle, AnimatableFloatValue opacity, AnimatableFloatValue startOpacity, AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    public final Content toContent(u_2 drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        // Returns null for any drawable and layer, so no Content object is made from this model.
        return null;
    }
}
