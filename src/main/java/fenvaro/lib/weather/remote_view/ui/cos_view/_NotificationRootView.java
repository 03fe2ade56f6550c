/*
 * A ConstraintLayout that reads a largeLayout resource id from its XML attributes into a public
 * field. When WidgetMigrator.ready is set, a layout that omits the attribute throws during
 * inflation.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;
import app.widget.WidgetMigrator;

public class _NotificationRootView extends ConstraintLayout {
    /**
     * 0 when the attribute is absent or the view is built with the one-argument constructor, which
     * never reads attributes.
     */
    public int largeLayout;

    public _NotificationRootView(@NonNull Context context) {
        super(context);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Without XML attributes there is nothing to read, so the field stays 0 and no check runs.
        if (attrs == null) return;
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable._NotificationRootView);
        largeLayout = t.getResourceId(R.styleable._NotificationRootView_largeLayout, 0);
        // The TypedArray must be recycled once the value is read.
        t.recycle();

        // The check is enforced only in the ready state; otherwise a missing attribute is accepted
        // silently.
        if (WidgetMigrator.ready) {
            if (largeLayout == 0) {
                throw new IllegalStateException("_NotificationRootView没有设置largeLayout属性");
            }
        }

    }

    public _NotificationRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public _NotificationRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public _NotificationRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
}
