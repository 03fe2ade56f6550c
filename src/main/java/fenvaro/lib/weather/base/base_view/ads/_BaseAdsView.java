/*
 * Base class for ad views that decides when the subclass hooks createAds and destroyAds run, and
 * keeps them to one create per destroy. A static set shared by all instances records every view
 * whose ads are currently created, and isCreatedAds checks it to block duplicate creation. When
 * ads may not be shown yet and GMS ads are not initialized, the view registers a listener. That
 * listener posts a retry onto the view's queue after initialization. destroyAdsInternal undoes
 * whatever creation registered and always drops the pending init listener.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import java.util.HashSet;

public abstract class _BaseAdsView extends _LifecycleAdsView {
    private static final String TAG = _BaseAdsView.class.getSimpleName();
    /**
     * Membership means createAds ran and destroyAds has not yet run for that view; the set also
     * holds a strong reference to every view in it until destroy.
     */
    public static final HashSet<_BaseAdsView> ATTACHED_SET = new HashSet<>();
    /**
     * Incremented once for each real create and each real destroy; nothing shown here reads them.
     */
    public static int createCount;
    public static int destroyCount;

    public _BaseAdsView(Context context) {
        super(context);
    }

    public _BaseAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _BaseAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Added while ads are live and removed on destroy; its handler is empty.
     */
    private final PromotionFunctionManager.OnPremiumStateChangeListener onPremiumStateChangeListener = new PromotionFunctionManager.OnPremiumStateChangeListener() {
        @Override
        public void onPremiumStateChanged() {
        }
    };

    private final PromotionFunctionManager.OnGmsAdsInitListener onGmsAdsInitListener = new PromotionFunctionManager.OnGmsAdsInitListener() {
        @Override
        public void onGmsAdsInit() {
            // The retry runs on the view's message queue; createAdsInternal checks shouldShowAds
            // and isCreatedAds again, so repeated notifications create ads at most once.
            post(new Runnable() {
                @Override
                public void run() {
                    createAdsInternal();
                }
            });
        }
    };

    @Override
    public void createAdsInternal() {
        if (isInEditMode()) {
            return;
        }
        // When ads are disallowed but GMS is already initialized, nothing is registered and no ads
        // are created.
        if (PromotionFunctionManager.shouldShowAds()) {
            if (!isCreatedAds()) {
                createCount++;

                createAds();
                // The view is recorded only after createAds returns, so a createAds that throws
                // leaves it unrecorded and a later call can try again.
                ATTACHED_SET.add(this);
                PromotionFunctionManager.premiumStateChangeListeners.add(onPremiumStateChangeListener);
            }
        } else {
            // wait for the GMS ads initialization, then create the ads
            if (!PromotionFunctionManager.gmsAdsInitialized) {
                PromotionFunctionManager.gmsAdsInitListeners.add(onGmsAdsInitListener);
            }
        }
    }

    @Override
    public void destroyAdsInternal() {
        if (isInEditMode()) {
            return;
        }
        // A view that was never created skips destroyAds, which keeps each destroyAds call paired
        // with one createAds.
        if (isCreatedAds()) {
            destroyCount++;

            destroyAds();
            ATTACHED_SET.remove(this);
            PromotionFunctionManager.premiumStateChangeListeners.remove(onPremiumStateChangeListener);
        }
        // Done even when no ads exist, so a GMS initialization that happens later no longer
        // reaches this view through the listener list.
        PromotionFunctionManager.gmsAdsInitListeners.remove(onGmsAdsInitListener);
    }

    public boolean isCreatedAds() {
        /*
         * 加入自身对象则加载广告，防止重复创建.
         * */
        for (_BaseAdsView v : ATTACHED_SET) {
            if (v == this) return true;
        }
        return false;
    }

    public abstract void createAds();

    public abstract void destroyAds();

}
