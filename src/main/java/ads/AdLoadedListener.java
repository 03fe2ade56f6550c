/*
 * Receives a native ad loaded for one view container and decides whether to show it, replace an
 * earlier ad with it or discard it. The owner's adsByContainer map holds the ad wrapper shown in
 * each container, and pendingContainers holds containers still waiting for their first ad. This
 * listener updates both before owner.inflateAdView lays the ad out with the request id and
 * callback.
 */
package ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import adcallback.BannerAdListener;
import adholder.AdContainer;
import admob.AdViewWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ViewGroup container;
    public final NativeAdBase owner;
    public final int requestId;
    public final BannerAdListener callback;

    public AdLoadedListener(ViewGroup container, NativeAdBase owner, int requestId, BannerAdListener callback) {
        this.container = container;
        this.owner = owner;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdBase owner = this.owner;
        ViewGroup viewContainer = this.container;
        NativeAd nativeAd1 = nativeAd;
        int requestId = this.requestId;
        BannerAdListener callback = this.callback;
        if (viewContainer != null) {
            if (owner.adsByContainer.containsKey(viewContainer)) {
                AdContainer existingAd = (AdContainer) owner.adsByContainer.get(viewContainer);
                owner.pendingContainers.remove(viewContainer);
                AdViewWrapper adViewWrapper = new AdViewWrapper(nativeAd1);
                owner.adsByContainer.put(viewContainer, adViewWrapper);
                // The previous ad is destroyed only after the map points at the new wrapper, and
                // it is kept when the loader handed back the same ad object.
                if (existingAd != null && !Intrinsics.areEqual(existingAd.getAd(), nativeAd1)) {
                    existingAd.destroy();
                }
                owner.inflateAdView(viewContainer, nativeAd1, adViewWrapper, requestId, callback);
            } else if (!owner.pendingContainers.contains(viewContainer)) {
                // A container found in neither record has dropped its request, so the fresh ad is
                // destroyed instead of shown.
                nativeAd1.destroy();
            } else {
                owner.pendingContainers.remove(viewContainer);
                AdViewWrapper adViewWrapper2 = new AdViewWrapper(nativeAd1);
                owner.adsByContainer.put(viewContainer, adViewWrapper2);
                owner.inflateAdView(viewContainer, nativeAd1, adViewWrapper2, requestId, callback);
            }
        }
    }
}
