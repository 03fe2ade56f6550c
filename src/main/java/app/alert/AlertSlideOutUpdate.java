/*
 * Slides the alert list and empty text left by progress times the detail panel's width, so width
 * 1080 at progress 0.25 gives -270, and at progress 1 they sit a full panel width off-screen.
 */
package app.alert;

import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class AlertSlideOutUpdate extends StaggeredAnimator.Segment {
    public final AlertSceneHelper helper;

    public AlertSlideOutUpdate(AlertSceneHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void applyProgress(float progress) {
        this.helper.binding.alertList.setTranslationX(-((float) this.helper.binding.mainPanel.getWidth()) * progress);
        this.helper.binding.emptyText.setTranslationX(-((float) this.helper.binding.mainPanel.getWidth()) * progress);
    }
}
