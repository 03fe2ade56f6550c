/*
 * Keeps the page's two views and its back handling in step with each slide: both views show and
 * back is disabled while sliding, then visible decides which view stays and whether back is
 * enabled.
 */
package jma;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final EarthquakePage page;
    public SlideAnimatorListener(EarthquakePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled slide settles the same way as a finished one.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // visible true leaves rootLayout shown and the list gone; false does the opposite.
        page.binding.rootLayout.setVisibility(page.visible ? View.VISIBLE : View.GONE);
        ((RecyclerView) page.binding.footerView).setVisibility(page.visible ? View.GONE : View.VISIBLE);
        page.backCallback.setEnabled(page.visible);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.binding.rootLayout.setVisibility(View.VISIBLE);
        ((RecyclerView) page.binding.footerView).setVisibility(View.VISIBLE);
        page.backCallback.setEnabled(false);
    }
}
