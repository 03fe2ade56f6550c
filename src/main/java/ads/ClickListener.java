/*
 * Routes a view click to one action chosen by kind, with target as the object that action works
 * on. Kind 0 reports an ad click, kind 1 signals completion, kind 2 opens the privacy screen from
 * the target activity, and any other value calls dismiss on the target.
 */
package ads;

import android.view.View;

import adcallback.AdsLoadCallback;
import adcallback.BannerAdListener;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public final class ClickListener implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public ClickListener(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }

    @Override
    public void onClick(View view) {
        // The target must have the type its kind expects, or the cast throws ClassCastException;
        // only kinds 0 and 1 accept a null target.
        switch (this.kind) {
            case 0:
                BannerAdListener bannerAdListener = (BannerAdListener) this.target;
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClick();
                    return;
                }
                return;
            case 1:
                AdsLoadCallback adsLoadCallback = (AdsLoadCallback) this.target;
                if (adsLoadCallback != null) {
                    adsLoadCallback.onComplete();
                    return;
                }
                return;
            case 2:
                Object obj = this.target;
                AbstractLaunchActivity activity = (AbstractLaunchActivity) obj;
                PrivacyActivity.launch(activity);
                return;
            default:
                ((androidx.appcompat.app.f_2) this.target).dismiss();
                return;
        }
    }
}
