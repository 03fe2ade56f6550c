/*
 * Click handler for the premium upgrade entry. It ignores clicks that ClickGuard flags as too
 * fast; otherwise it opens the promotion page from the fragment's activity.
 */
package weather.settings;

import android.view.View;

import app.util2.ClickGuard;

public final class PlatinumClickListener implements View.OnClickListener {
    public final PromotionFragment fragment;

    public PlatinumClickListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        PromotionFragment.jumpToPlatinumPage(fragment.activity);
    }
}
