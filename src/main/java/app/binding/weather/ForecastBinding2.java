/*
 * Groups the views of a forecast screen under one root: a header and two rows from
 * CurrentRowBinding, six per-day ForecastBinding blocks, a toolbar binding, title and subtitle
 * texts, and a section layout. No lookup code is present, so the caller builds each nested binding
 * before passing it in. getRoot returns rootLayout.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;


public final class ForecastBinding2 implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CurrentRowBinding headerRow;

    public final CurrentRowBinding firstRow;

    public final CurrentRowBinding secondRow;

    public final ForecastBinding dayOne;

    public final ForecastBinding dayTwo;

    public final ForecastBinding dayThree;

    public final FontScaleTextView titleText;

    /**
     * A second ConstraintLayout apart from rootLayout; getRoot never returns it.
     */
    public final ConstraintLayout sectionLayout;

    public final FontScaleTextView subtitleText;

    public final ForecastBinding dayFour;

    public final ForecastBinding dayFive;

    public final ForecastBinding daySix;

    public final ToolbarBinding holder;

    /**
     * Stores every argument unchanged; the day blocks are split, with dayOne to dayThree before
     * the texts and section layout and dayFour to daySix after them, so positional callers must
     * keep that order.
     */
    public ForecastBinding2(
            ConstraintLayout rootLayout,
            CurrentRowBinding headerRow,
            CurrentRowBinding firstRow,
            CurrentRowBinding secondRow,
            ForecastBinding dayOne,
            ForecastBinding dayTwo,
            ForecastBinding dayThree,
            FontScaleTextView titleText,
            ConstraintLayout sectionLayout,
            FontScaleTextView subtitleText,
            ForecastBinding dayFour,
            ForecastBinding dayFive,
            ForecastBinding daySix,
            ToolbarBinding holder) {
        this.rootLayout = rootLayout;
        this.headerRow = headerRow;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.dayOne = dayOne;
        this.dayTwo = dayTwo;
        this.dayThree = dayThree;
        this.titleText = titleText;
        this.sectionLayout = sectionLayout;
        this.subtitleText = subtitleText;
        this.dayFour = dayFour;
        this.dayFive = dayFive;
        this.daySix = daySix;
        this.holder = holder;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
