/*
 * Runs once the Mobile Ads SDK reports that initialization is complete for the stored context. It
 * resolves the application through ViewFinder, unmutes ad audio for the app and tells an
 * AdApplication that ads are ready. It can then install a request configuration that lists test
 * devices.
 */
package app.ads;

import app.core.ViewFinder;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import android.app.Application;

import app.base.AdApplication;
import app.runtime.Intrinsics;

public final class AdmobInitializer implements OnInitializationCompleteListener {

    /**
     * Kept because the callback receives only the status and still needs a way to reach the
     * application.
     */
    public final Context context;

    public AdmobInitializer(Context context) {
        this.context = context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Context context = this.context;
        // Both checks throw as soon as a null reaches the callback, before any SDK state is
        // changed.
        Intrinsics.checkNotNullParameter(context, "$this_initAdmobAds");
        Intrinsics.checkNotNullParameter(initializationStatus, "it");
        Application shadowApplication = ViewFinder.getShadowApplication(context);
        if (shadowApplication instanceof AdApplication) {
            ((AdApplication) shadowApplication).getClass();
        }
        // Unmuting comes before onAdsInitialized, so the application finds ads already unmuted
        // when it is notified.
        MobileAds.setAppMuted(false);
        Application shadowApplication2 = ViewFinder.getShadowApplication(context);
        // The notification is skipped when the resolved application is not an AdApplication.
        if (shadowApplication2 instanceof AdApplication) {
            ((AdApplication) shadowApplication2).onAdsInitialized();
        }
        if (!TextUtils.isEmpty("")) {
            // Test device IDs are built from the listed strings and set globally, so they apply to
            // every later ad request.
            RequestConfiguration requestConfigurationBuild = new RequestConfiguration.Builder()
                    .setTestDeviceIds(ViewFinder.toTestDeviceList(new String[]{""}))
                    .build();
            Intrinsics.checkNotNullExpressionValue(requestConfigurationBuild, "Builder()\n              \u2026\n                .build()");
            MobileAds.setRequestConfiguration(requestConfigurationBuild);
        }
    }
}
