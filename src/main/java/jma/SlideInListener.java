/*
 * Animator segment that shifts the page's list left by progress times the headerView width: 0
 * leaves it in place, 1 moves it one full width to the left.
 */
package jma;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class SlideInListener extends StaggeredAnimator.Segment {
    public final EarthquakePage page;
    public SlideInListener(EarthquakePage page) {
        this.page = page;
    }

    @Override
    public void applyProgress(float progress) {
        ((RecyclerView) page.binding.footerView).setTranslationX(-progress * ((_HelperRootView) page.binding.headerView).getWidth());
    }
}
