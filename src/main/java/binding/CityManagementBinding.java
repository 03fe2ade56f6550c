/*
 * View binding for a city management screen that holds eleven views handed in by its caller; it
 * looks nothing up and inflates nothing itself, so the caller must supply every view already built
 * and placed under root. getRoot returns root, the view the host shows, and the other fields give
 * direct access to the buttons, unit texts, locate icons, list and title.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

/**
 * Views of the city management screen (fragment_city_management), all handed in by the caller.
 */
public final class CityManagementBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout locateButton;
    public final CFTextView celsiusText;
    public final CFTextView fahrenheitText;
    public final CachedImageView locateIcon;
    public final CachedImageView locatingIcon;
    public final RecyclerView recyclerView;
    public final MarqueeTextView locateText;
    public final CachedImageView addButton;
    public final CachedImageView backButton;
    public final MarqueeTextView titleText;

    /**
     * No argument is checked, so a null passed here stays null in its field.
     */
    public CityManagementBinding(ConstraintLayout root, ConstraintLayout locateButton, CFTextView celsiusText,
                                 CFTextView fahrenheitText, CachedImageView locateIcon, CachedImageView locatingIcon,
                                 RecyclerView recyclerView, MarqueeTextView locateText, CachedImageView addButton,
                                 CachedImageView backButton, MarqueeTextView titleText) {
        this.root = root;
        this.locateButton = locateButton;
        this.celsiusText = celsiusText;
        this.fahrenheitText = fahrenheitText;
        this.locateIcon = locateIcon;
        this.locatingIcon = locatingIcon;
        this.recyclerView = recyclerView;
        this.locateText = locateText;
        this.addButton = addButton;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        // The same root given to the constructor, so it is a ConstraintLayout even though View is
        // declared.
        return root;
    }
}
