/*
 * Holds the row's root layout and its folder-name label, so a list holder can set the folder name
 * on one city folder entry without looking the view up again.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * Views of one row of the city folder tree (fragment_city_folder_item).
 */
public final class FragmentCityFolderItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FontScaleTextView tvCityFolderName;

    public FragmentCityFolderItemBinding(ConstraintLayout root, FontScaleTextView tvCityFolderName) {
        this.root = root;
        this.tvCityFolderName = tvCityFolderName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
