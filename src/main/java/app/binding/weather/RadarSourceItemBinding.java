/*
 * Inflates one radar-source row without attaching it and finds its logo, name and check-mark
 * views, throwing at once if any is missing. The caller attaches the returned root, as a list
 * adapter does with its row views.
 */
package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/** A row of the radar-source dialog: logo, name and check mark. */
public final class RadarSourceItemBinding implements ViewBinding {
    public final View root;
    public final AppCompatImageView logo;
    public final AppCompatTextView name;
    public final AppCompatImageView selected;

    public RadarSourceItemBinding(View root, AppCompatImageView logo, AppCompatTextView name, AppCompatImageView selected) {
        this.root = root;
        this.logo = logo;
        this.name = name;
        this.selected = selected;
    }

    public static RadarSourceItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the returned root is
        // the row itself.
        View root = inflater.inflate(R.layout._base_dialog_radar_source_item, parent, false);
        // The casts run before the null check. A null result casts without error, but a view of a
        // different class throws ClassCastException here.
        AppCompatImageView logo = (AppCompatImageView) ViewFinder.findChildViewById(R.id.base_radar_source_iv_logo, root);
        AppCompatTextView name = (AppCompatTextView) ViewFinder.findChildViewById(R.id.base_radar_source_tv_name, root);
        AppCompatImageView selected = (AppCompatImageView) ViewFinder.findChildViewById(R.id.base_radar_source_iv_selected, root);
        // Unlike the other bindings, this message names no id, because all three lookups finish
        // before any of them is checked.
        if (logo == null || name == null || selected == null) {
            throw new NullPointerException("Missing required view in radar source item");
        }
        return new RadarSourceItemBinding(root, logo, name, selected);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
