/*
 * Base for animatable values whose single collection serves one of two roles, chosen by the
 * constructor. With a keyframe list (mode 0) it backs getKeyframes, isStatic and a values=
 * toString. With no argument (mode 1) it is an ArrayDeque pool of AppGlobals objects used through
 * obtain and recycle, and newInstance fills misses.
 */
package animation.value;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

import app.AppGlobals;
import app.animation.Keyframe;
import util.Chars;

public abstract class BaseAnimatableValue implements AnimatableValue {
    public final Collection values;
    public final int mode;

    public BaseAnimatableValue(List values) {
        this.mode = 0;
        this.values = values;
    }

    public BaseAnimatableValue() {
        this.mode = 1;
        char[] chars = Chars.TABLE;
        this.values = new ArrayDeque(20);
    }

    @Override
    public final List getKeyframes() {
        return (List)this.values;
    }

    /**
     * Static when there are no keyframes, or exactly one keyframe whose isLinear is true; two or
     * more keyframes are never static.
     */
    @Override
    public final boolean isStatic() {
        return ((List)this.values).isEmpty()
                || (((List)this.values).size() == 1 && ((Keyframe)((List)this.values).get(0)).isLinear());
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                StringBuilder builder = new StringBuilder();
                // An empty list prints as the empty string.
                if (!values.isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(((List<?>)values).toArray()));
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public abstract AppGlobals newInstance();

    /**
     * Reuses a pooled object when the queue is non-empty, otherwise asks the subclass for a new
     * one; the cast needs the collection to be a Queue, which the no-argument constructor
     * provides.
     */
    public final AppGlobals obtain() {
        AppGlobals dedicatedResourceLoader = (AppGlobals)((Queue)this.values).poll();
        if (dedicatedResourceLoader == null) {
            dedicatedResourceLoader = this.newInstance();
        }

        return dedicatedResourceLoader;
    }

    public final void recycle(AppGlobals dedicatedResourceLoader) {
        // The pool keeps at most 20 entries.
        if (((Queue)this.values).size() < 20) {
            ((Queue)this.values).offer(dedicatedResourceLoader);
        }
    }

}
