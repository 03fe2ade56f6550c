/*
 * Contract for an interstitial ad that is loaded for a position with a load callback, checked
 * through isLoaded, isReady and checkAvailable, and shown from a ShadowActivity.
 */
package ads.promotion

import adshow.AdShowListener
import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.tencent.shadow.core.runtime.ShadowActivity

interface InterstitialAdController : AdController {
    fun isLoaded(): Boolean

    fun release()

    fun isReady(): Boolean

    fun load(context: Context, adPosition: Int, listener: AdsHelper.InterstitialLoadCallback?)

    fun checkAvailable(context: Context): Boolean

    fun show(activity: ShadowActivity, listener: AdShowListener)
}
