/*
 * Provides an exit-style native ad, taking its primary, secondary and fallback keys from groups
 * 6319, 6320 and 6318, as the medium ads do, and always inflates the exit content layout.
 */
package ads

import android.content.Context
import app.layout.LayoutIds

class NativeExitAd : NativeAdBase(){
    override fun getAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6320)
    }

    override fun getFallbackAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6318)
    }

    override fun getLayoutForRatio(ratio: Float): Int {
        return LayoutIds.promotion_ads_layout_native_content_exit_type
    }

}
