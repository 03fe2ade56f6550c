/*
 * Holds the animated start, end and offset values of one trim path. Each is registered with the
 * layer and observed by this content. Any change is forwarded to every listener added through
 * addListener. FillContent registers only for trims whose type is SIMULTANEOUSLY.
 */
package lottie.shape;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    /**
     * addListener appends without checking for duplicates, so a listener added twice is notified
     * twice.
     */
    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public final boolean hidden;
    public final ShapeTrimPath.Type type;
    public final FloatKeyframeAnimation start;
    public final FloatKeyframeAnimation end;
    public final FloatKeyframeAnimation offset;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        this.hidden = trimPath.isHidden();
        this.type = trimPath.getType();
        start = (FloatKeyframeAnimation) trimPath.getStart().createAnimation();
        end = (FloatKeyframeAnimation) trimPath.getEnd().createAnimation();
        offset = (FloatKeyframeAnimation) trimPath.getOffset().createAnimation();

        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);

        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    /**
     * Takes nothing from neighbouring contents.
     */
    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override public void onValueChanged() {
        // The indexed loop re-reads size each step, so a listener added during dispatch is also
        // called in this pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }
}
