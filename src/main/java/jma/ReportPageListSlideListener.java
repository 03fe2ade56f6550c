/*
 * Moves the list left by the root's width times progress: with a 1000 px root, progress 0.25 puts
 * it at -250, and progress 1 moves it fully off screen.
 */
package jma;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class ReportPageListSlideListener extends StaggeredAnimator.Segment {
    public final JmaReportPage page;

    public ReportPageListSlideListener(JmaReportPage page) {
        this.page = page;
    }

    @Override
    public final void applyProgress(float progress) {
        ((RecyclerView) page.binding.recyclerView).setTranslationX(page.binding.getRoot().getWidth() * -progress);
    }
}
