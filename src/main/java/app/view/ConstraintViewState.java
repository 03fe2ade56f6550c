/*
 * Abstract per-view constraint state: a view id, tag, visibility and a map of custom attributes.
 * Subclasses must supply clone, XML attribute loading, attribute name collection and custom-value
 * application; copyFrom copies the four shared fields.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

import app.motion.CustomVariable;

public abstract class ConstraintViewState {
    public HashMap<String, ConstraintAttribute> customAttributes;
    /**
     * -1 marks an unset value here and in visibility.
     */
    public int viewId = -1;
    public String tag = null;
    public int visibility = -1;

    public static float toFloat(Number number) {
        // A Float is unboxed directly; any other Number goes through its string form, so Integer 3
        // becomes "3" and parses to 3.0f.
        return number instanceof Float ? ((Float) number).floatValue() : Float.parseFloat(number.toString());
    }

    public abstract void addAttributeNames(HashSet<String> hashSet);

    @Override
    public abstract ConstraintViewState clone();

    public abstract void loadFromAttributes(Context context, AttributeSet attributeSet);

    public ConstraintViewState() {
    }

    public ConstraintViewState copyFrom(ConstraintViewState constraintViewState) {
        this.viewId = constraintViewState.viewId;
        this.visibility = constraintViewState.visibility;
        this.tag = constraintViewState.tag;
        // The reference is assigned, so both objects share one map afterwards.
        this.customAttributes = constraintViewState.customAttributes;
        return this;
    }

    /**
     * Does nothing unless a subclass overrides it, while applyValues must be implemented.
     */
    public void applyIntValues(HashMap<String, Integer> hashMap) {
    }

    public abstract void applyValues(HashMap<String, CustomVariable> hashMap);
}
