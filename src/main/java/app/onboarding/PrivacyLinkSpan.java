/*
 * Clickable span on the privacy policy title in the splash consent text; a tap opens the privacy
 * activity unless ClickGuard flags it as too fast.
 */
package app.onboarding;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util2.ClickGuard;

import net.fenvaro.android.xmlparser.PrivacyActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final SplashFragment fragment;

    public PrivacyLinkSpan(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        PrivacyActivity.start(fragment.activity);
    }
}
