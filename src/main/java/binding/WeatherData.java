/*
 * View binding of the settings dialog frame, which a static inflate builds from the layout after
 * checking that all four child views exist; the public constructor lets a caller wrap views it
 * already has.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

/**
 * Binding of the settings dialog frame (_base_view_settings_dialog) and of the wheel rows put in
 * it. For the frame, first is the off/cancel button, second the OK button, third the content
 * LinearLayout and fourth the title.
 */
public final class WeatherData implements ViewBinding {
    public final ConstraintLayout root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final int kind;

    public WeatherData(ConstraintLayout root, View first, View second, View third, View fourth, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    public static WeatherData inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the frame comes back unattached and the caller adds it to
        // parent itself.
        View view = inflater.inflate(R.layout._base_view_settings_dialog, parent, false);
        // The order of these ids fixes which view becomes first, second, third and fourth.
        int[] ids = {R.id.base_settings_dialog_btn_off, R.id.base_settings_dialog_btn_ok,
                R.id.base_settings_dialog_div_items, R.id.base_settings_dialog_tv_title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // A missing view fails at once with its resource name instead of leaving a null
                // field.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The cast needs the layout's top view to be a ConstraintLayout, and inflate always sets
        // kind to 0.
        return new WeatherData((ConstraintLayout) view, views[0], views[1], views[2], views[3], 0);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
