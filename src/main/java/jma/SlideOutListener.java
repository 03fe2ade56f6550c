/*
 * Animator segment that brings binding.rootLayout in from the right: progress 0 offsets it by the
 * headerView width, 0.5 by half, and 1 puts it in place.
 */
package jma;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class SlideOutListener extends StaggeredAnimator.Segment {
    public final EarthquakePage page;
    public SlideOutListener(EarthquakePage page) {
        this.page = page;
    }

    @Override
    public void applyProgress(float progress) {
        page.binding.rootLayout.setTranslationX((1.f - progress) * ((_HelperRootView) page.binding.headerView).getWidth());
    }
}
