/*
 * Builds one shape's fill outline from its keyframed path animation, which is registered with the
 * layer so that each value change redraws the drawable. setContents collects trim paths of the
 * simultaneous type into trimPaths and hands any shape modifiers to the path animation. getPath
 * rebuilds the cached path only after a change has cleared pathDirty, applying the even-odd rule
 * and the collected trims.
 */
package lottie.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;

import shapemodel.ShapeFill;

import java.util.ArrayList;
import java.util.List;

public final class FillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {

    public final Path path = new Path();
    public final LottieDrawable drawable;

    public final boolean hidden;

    public final CompoundTrimPathContent trimPaths;
    public final ShapeKeyframeAnimation pathAnimation;

    /**
     * When true, getPath returns path unchanged. It is set after a build and cleared by
     * onValueChanged.
     */
    public boolean pathDirty;

    public FillContent(
            LottieDrawable drawable,
            BaseLayer layer,
            ShapeFill fill) {
        trimPaths = new CompoundTrimPathContent(0);

        hidden = fill.hidden;
        this.drawable = drawable;

        pathAnimation = new ShapeKeyframeAnimation((List) fill.pathData.keyframes);
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Also called by each trim path this content listens to, so trim changes force a rebuild
        // too.
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<ShapeModifier> shapeModifiers = null;
        int size = contentsBefore.size();

        for (int i = 0; i < size; i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trim = (TrimPathContent) content;
                trimPaths.contents.add(trim);
                trim.addListener(this);
            } else if (content instanceof ShapeModifier) {
                // The list stays null when there are no modifiers, and the animation receives that
                // null.
                if (shapeModifiers == null) {
                    shapeModifiers = new ArrayList<>();
                }
                shapeModifiers.add((ShapeModifier) content);
            }
        }

        pathAnimation.shapeModifiers = shapeModifiers;
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // A hidden fill caches an empty path, so it stays empty until the next value change.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        Path animPath = (Path) pathAnimation.getValue();
        // With no path value yet, path is left empty and pathDirty stays false, so the next call
        // tries again.
        if (animPath == null) {
            return path;
        }

        path.set(animPath);
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.apply(path);

        pathDirty = true;
        return path;
    }
}
