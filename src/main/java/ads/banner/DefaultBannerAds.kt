/*
 * Declares a banner provider that adds nothing to AdsBaseProvider.
 */
package ads.banner

import ads.provider.AdsBaseProvider

class DefaultBannerAds : AdsBaseProvider() {


}
