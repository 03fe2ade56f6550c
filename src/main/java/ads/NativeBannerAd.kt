/*
 * Provides a banner-style native ad, taking its primary, secondary and fallback keys from groups
 * 6325, 6326 and 6324, and always inflates the banner content layout whatever the media ratio.
 */
package ads

import android.content.Context
import app.layout.LayoutIds

class NativeBannerAd : NativeAdBase() {
    override fun getAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6325)
    }

    override fun getSecondaryAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6326)
    }

    override fun getFallbackAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6324)
    }

    override fun getLayoutForRatio(ratio: Float): Int {
        return LayoutIds.promotion_ads_layout_native_content_banner_type
    }

}
