/*
 * Provides a details-style native ad, taking its primary, secondary and fallback keys from groups
 * 6322, 6323 and 6321, and always inflates the details content layout whatever the media ratio.
 */
package ads

import android.content.Context
import app.layout.LayoutIds

class NativeDetailsAd : NativeAdBase() {
    override fun getAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6322)
    }

    override fun getSecondaryAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6323)
    }

    override fun getFallbackAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6321)
    }

    override fun getLayoutForRatio(ratio: Float): Int {
        return LayoutIds.promotion_ads_layout_native_content_details_type
    }
}
