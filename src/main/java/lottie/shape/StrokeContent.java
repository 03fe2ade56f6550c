/*
 * Draws one shape's stroke. The base class receives the cap, join, miter limit, opacity, width and
 * dash settings, while this class animates the stroke colour and an optional colour filter. Both
 * animations are added to the layer and notify this content. draw reads their current values into
 * the paint before handing off to the base draw. addValueCallback lets callers override the colour
 * or install a colour filter at run time.
 */
package lottie.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.ValueCallback;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.IntegerKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;

public final class StrokeContent extends BaseStrokeContent {

    public final String name;
    public final boolean hidden;
    /**
     * draw casts this to IntegerKeyframeAnimation, so the stroke colour must produce that type.
     */
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public ValueCallbackKeyframeAnimation colorFilterAnimation;

    public final BaseLayer layer;

    public StrokeContent(
            LottieDrawable drawable,
            BaseLayer layer,
            ShapeStroke stroke) {
        super(drawable, layer, stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(),
                stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());

        this.layer = layer;
        name = stroke.getName();
        hidden = stroke.isHidden();

        colorAnimation = stroke.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void addValueCallback(final ValueCallback callback, Object value) {
        super.addValueCallback(callback, value);

        // Keys are matched by identity against the LottieProperty constants.
        if (value == LottieProperty.COLOR) {
            colorAnimation.setValueCallback(callback);
        } else if (value == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is detached from the layer first, so repeated calls
            // leave at most one filter animation in place.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if(callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override public String getName() {
        return name;
    }

    @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke skips the base draw entirely.
        if (hidden) {
            return;
        }

        IntegerKeyframeAnimation kfAnim = (IntegerKeyframeAnimation) this.colorAnimation;

        // The colour is computed directly from the animation's interpolated progress and raw
        // progress rather than through getValue.
        paint.setColor(kfAnim.getValueForProgress(kfAnim.getInterpolatedProgress(), kfAnim.getProgress()));
        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
