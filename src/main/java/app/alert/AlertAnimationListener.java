/*
 * Keeps the alert scene's panes and back handling in step with slideAnimator. At the start of a
 * slide, the list, the empty text and the detail panel are all shown and back is disabled. At the
 * end, only the side chosen by detailVisible stays shown, and back is enabled only while the
 * detail is.
 */
package app.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlertAnimationListener extends AnimatorListenerAdapter {
    public final AlertSceneHelper helper;

    public AlertAnimationListener(AlertSceneHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled slide is settled exactly as a finished one.
        this.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.helper.binding.mainPanel.setVisibility(helper.detailVisible ? 0 : 8);
        this.helper.binding.alertList.setVisibility(helper.detailVisible ? 8 : 0);
        this.helper.binding.emptyText.setVisibility(helper.detailVisible ? 8 : 0);
        this.helper.backCallback.setEnabled(helper.detailVisible);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.helper.binding.mainPanel.setVisibility(0);
        this.helper.binding.alertList.setVisibility(0);
        this.helper.binding.emptyText.setVisibility(0);
        this.helper.backCallback.setEnabled(false);
    }
}
