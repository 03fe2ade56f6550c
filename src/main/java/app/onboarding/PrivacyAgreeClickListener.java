/*
 * Saves privacy consent, notifies every registered privacy listener, then ends the splash;
 * ClickGuard drops rapid repeat clicks.
 */
package app.onboarding;

import android.view.View;

import app.util2.ClickGuard;

import ui.prefs.UiPrefs;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final SplashFragment fragment;

    public PrivacyAgreeClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Written before the listeners run, so any listener that reads the preference sees it set.
        UiPrefs.getPrefs().edit().putBoolean("privacy.agreed?", true).apply();
        // 通知所有监听者隐私协议已同意
        for (UiPrefs.Privacy.Listener listener : UiPrefs.Privacy.listeners) {
            listener.onPrivacyAgreed();
        }
        fragment.finishSplash();
    }
}
