/*
 * A text view placed in layouts to mark where a clock goes. During XML inflation it checks its own
 * id against a fixed list of clock ids. It also reads a clockLayout resource id, which defaults to
 * widget_remote_text_clock. The id check throws only when WidgetMigrator.ready is set.
 */
package fenvaro.lib.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import app.widget.LayoutIds;
import cn.qhonor.ntdqzbthz.R;
import app.widget.WidgetMigrator;

public class _RemoteClockAnchorView extends AppCompatTextView {
    /**
     * Stays 0 for views made with the one-argument constructor, because that path never calls
     * init.
     */
    public int clockLayout;

    public _RemoteClockAnchorView(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) return;
        // 18 accepted ids: six formats (HH, MM, HHMM, MMDD, MMDD_EEEE, MMDD_EE), each in variants
        // _0, _1 and _2.
        int[] supportedIds = new int[]{
                ResourceIds.wrv_main_text_clock_HH_0,
                ResourceIds.wrv_main_text_clock_HH_1,
                ResourceIds.wrv_main_text_clock_HH_2,
                ResourceIds.wrv_main_text_clock_MM_0,
                ResourceIds.wrv_main_text_clock_MM_1,
                ResourceIds.wrv_main_text_clock_MM_2,
                ResourceIds.wrv_main_text_clock_HHMM_0,
                ResourceIds.wrv_main_text_clock_HHMM_1,
                ResourceIds.wrv_main_text_clock_HHMM_2,
                ResourceIds.wrv_main_text_clock_MMDD_0,
                ResourceIds.wrv_main_text_clock_MMDD_1,
                ResourceIds.wrv_main_text_clock_MMDD_2,
                ResourceIds.wrv_main_text_clock_MMDD_EEEE_0,
                ResourceIds.wrv_main_text_clock_MMDD_EEEE_1,
                ResourceIds.wrv_main_text_clock_MMDD_EEEE_2,
                ResourceIds.wrv_main_text_clock_MMDD_EE_0,
                ResourceIds.wrv_main_text_clock_MMDD_EE_1,
                ResourceIds.wrv_main_text_clock_MMDD_EE_2,
        };

        boolean valid = false;
        // Linear scan; the loop stops at the first match.
        for (int supportedId : supportedIds) {
            if (this.getId() == supportedId) {
                valid = true;
                break;
            }
        }

        // Outside the ready state an unlisted id is accepted, and clockLayout is still read.
        if (WidgetMigrator.ready) {
            if (!valid)
                throw new IllegalStateException("_RemoteClockAnchorView没有设置正确的id:" + getResources().getResourceName(this.getId()));
        }

        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable._RemoteClockAnchorView);
        // Falls back to widget_remote_text_clock when the XML gives no clockLayout.
        clockLayout = t.getResourceId(R.styleable._RemoteClockAnchorView_clockLayout, LayoutIds.widget_remote_text_clock);
        t.recycle();
    }

    public _RemoteClockAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public _RemoteClockAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
