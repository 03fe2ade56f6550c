/*
 * Banner ad slot that tracks whether its banner is actually showing and reflects that state in its
 * own padding and in an optional listener. createAds builds a BannerLoadCallback that points back
 * to this view. When a banner loads, onBannerCreated sets the flag, applies the stored top and
 * bottom padding and notifies the listener. destroyAds releases the banner, undoes that state if
 * it was set, and clears the callback's view reference. After that, a late load result has no
 * effect on the view.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import adscallback.AdsLoadCallback;

import cn.qhonor.ntdqzbthz.R;

import adsmodel.AdContainer;

public class LargeBannerAdsView extends _BaseAdsView {
    private static final String TAG = LargeBannerAdsView.class.getSimpleName();

    public LargeBannerAdsView(Context context) {
        super(context);
        init();
    }

    public LargeBannerAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LargeBannerAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LargeBannerAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    public String scenario() {
        return "";
    }

    /**
     * Set only by onBannerCreated and cleared only by onBannerDestroyed; it controls whether the
     * stored padding is applied.
     */
    private boolean isAdsCreated = false;
    private int paddingTop;
    private int paddingBottom;
    private void invalidateTopBottomPadding() {
        // Left and right padding are always forced to 0; for example, with stored values 16 and 8,
        // the padding is (0,0,0,0) before a banner loads and (0,16,0,8) after.
        setPadding(0, isAdsCreated ? paddingTop : 0, 0, isAdsCreated ? paddingBottom : 0);
    }

    /**
     * Values given before a banner loads are only stored; they take effect when onBannerCreated
     * calls invalidateTopBottomPadding.
     */
    public void setTopBottomPaddings(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        if (isAdsCreated) {
            invalidateTopBottomPadding();
        }
    }

    /**
     * The callback from the latest createAds; destroyAds reads it to cut the link back to this
     * view.
     */
    private BannerLoadCallback currentCallback;

    @Override
    public void createAds() {
        // Replaces the reference each time createAds runs; only the callback held here is detached
        // by destroyAds.
        currentCallback = new BannerLoadCallback(this);
        AdsHelper helper = AdsHelper.Companion.getInstance(WeatherAppBase.instance);
        Context context = getContext();
        String scenario = scenario();
        BannerLoadCallback callback = currentCallback;
        // nothing is loaded when no ad source is configured
        if (!helper.adSources.isEmpty()) {
            // Converted from a dimension resource to whole pixels and passed to the loader along
            // with a MATCH_PARENT width and a 0 height argument.
            int closePadding = context.getResources()
                    .getDimensionPixelOffset(R.dimen.promotion_ads_banner_close_padding);
            // The placement id 202 must match the one used in destroyAds.
            helper.loadBannerAdFromSources(
                    context,
                    helper.adSources.listIterator(),
                    this,
                    202,
                    scenario,
                    LayoutParams.MATCH_PARENT,
                    0,
                    closePadding,
                    callback
            );
        }
    }

    @Override
    public void destroyAds() {
        // Any Throwable is swallowed, so destroyAds never throws to its caller; if one step
        // throws, the steps after it are skipped.
        try {
            AdsHelper.getInstance(WeatherAppBase.instance).destroyBannerAd(this, 202);
            // Only a view that reported a banner gets the destroyed event, so the listener always
            // sees created before destroyed.
            if (isAdsCreated) {
                onBannerDestroyed();
            }
            if (currentCallback != null) {
                // With view cleared, a load that completes after destroy reaches onAdLoaded with
                // null and does nothing.
                currentCallback.view = null;
                currentCallback = null;
            }
        } catch (Throwable ignored) {
        }
    }

    @SuppressWarnings("all")
    public static final class BannerLoadCallback implements AdsLoadCallback<AdContainer> {
        public LargeBannerAdsView view;

        public BannerLoadCallback(LargeBannerAdsView view) {
            this.view = view;
        }

        @Override
        public void onAdLoaded(AdContainer container) {
            if (view != null) {
                view.onBannerCreated();
            }

        }

        @Override
        public void onAdFailed(String error) {
        }
    }

    public boolean isAdsCreated() {
        return isAdsCreated;
    }

    private BannerCreatedListener onBannerCreatedListener;

    public void setOnBannerCreatedListener(BannerCreatedListener l) {
        this.onBannerCreatedListener = l;
    }

    /**
     * The flag is set before the padding is recalculated because invalidateTopBottomPadding reads
     * it.
     */
    private void onBannerCreated() {
        isAdsCreated = true;
        invalidateTopBottomPadding();
        if (onBannerCreatedListener != null) onBannerCreatedListener.onBannerCreated2();
    }

    private void onBannerDestroyed() {
        isAdsCreated = false;
        invalidateTopBottomPadding();
        if (onBannerCreatedListener != null) onBannerCreatedListener.onBannerDestroyed2();
    }

    /**
     * Receives the pair of events raised when the banner appears and when it is destroyed; the
     * listener set most recently replaces any earlier one.
     */
    public interface BannerCreatedListener {

        void onBannerCreated2();

        void onBannerDestroyed2();

    }

}
