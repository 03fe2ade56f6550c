/*
 * Contract for a splash ad: it is loaded for a position with a callback, checked with isLoaded and
 * isReady, then shown from a ShadowActivity with a secondary unit id.
 */
package ads.promotion

import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.tencent.shadow.core.runtime.ShadowActivity

interface SplashAdController : AdController {
    fun isReady(): Boolean

    fun isLoaded(): Boolean

    fun load(context: Context, adPosition: Int, listener: AdsHelper.SplashLoadCallback?)

    fun show(activity: ShadowActivity, secondaryUnitId: String, listener: AdsHelper.SplashShowCallback?)
}
