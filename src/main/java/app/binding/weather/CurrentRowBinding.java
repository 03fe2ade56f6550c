package app.binding.weather;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * Views of one city row of the management list (fragment_city_management_item).
 */
public final class CurrentRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CachedImageView deleteButton;
    public final CachedImageView handleButton;
    public final FrameLayout locateButton;
    public final CachedImageView iconView;
    public final CachedImageView locateIcon;
    public final CachedImageView locatingIcon;
    public final FontScaleTextView cityInfoText;
    public final FontScaleTextView cityNameText;

    public CurrentRowBinding(ConstraintLayout root, CachedImageView deleteButton, CachedImageView handleButton,
                             FrameLayout locateButton, CachedImageView iconView, CachedImageView locateIcon,
                             CachedImageView locatingIcon, FontScaleTextView cityInfoText, FontScaleTextView cityNameText) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.handleButton = handleButton;
        this.locateButton = locateButton;
        this.iconView = iconView;
        this.locateIcon = locateIcon;
        this.locatingIcon = locatingIcon;
        this.cityInfoText = cityInfoText;
        this.cityNameText = cityNameText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
