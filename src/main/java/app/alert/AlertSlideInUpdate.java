/*
 * Slides the detail panel in from the right: translationX runs from the panel's full width to
 * zero, so width 1080 at progress 0.25 gives 810.
 */
package app.alert;

import android.view.View;

import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class AlertSlideInUpdate extends StaggeredAnimator.Segment {
    public final AlertSceneHelper helper;

    public AlertSlideInUpdate(AlertSceneHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void applyProgress(float progress) {
        View mainPanel = this.helper.binding.mainPanel;
        mainPanel.setTranslationX((1.0F - progress) * (float) mainPanel.getWidth());
    }
}
