/*
 * Holds final references to the views of an hourly item: two cached images, marquee title,
 * subtitle, name, time and date texts, and font-scaled temperature and unit texts. The constructor
 * stores them as given and getRoot returns the ConstraintLayout root. No lookup code is present,
 * so the caller must resolve every view before building the binding.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

public final class HourlyItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CachedImageView iconImage;

    public final CachedImageView backgroundImage;

    public final MarqueeTextView titleText;

    public final MarqueeTextView subtitleText;

    public final MarqueeTextView nameText;

    public final FontScaleTextView tempText;

    public final FontScaleTextView unitText;

    public final MarqueeTextView timeText;

    public final MarqueeTextView dateText;

    /**
     * Assigns each argument directly with no null checks, so a null passed here stays null in its
     * field.
     */
    public HourlyItemBinding(
            ConstraintLayout rootLayout,
            CachedImageView iconImage,
            CachedImageView backgroundImage,
            MarqueeTextView titleText,
            MarqueeTextView subtitleText,
            MarqueeTextView nameText,
            FontScaleTextView tempText,
            FontScaleTextView unitText,
            MarqueeTextView timeText,
            MarqueeTextView dateText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.tempText = tempText;
        this.unitText = unitText;
        this.timeText = timeText;
        this.dateText = dateText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
